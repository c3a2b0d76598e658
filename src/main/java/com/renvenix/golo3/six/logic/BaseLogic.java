/*
 * Base for logic classes built on PropertyObservable. Each instance creates and owns one
 * GoloInterface from the given context and delegates request cancelling and context access to it.
 */
package com.renvenix.golo3.six.logic;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;

public class BaseLogic extends PropertyObservable {

	public GoloInterface goloInterface;

	public BaseLogic(Context context) {
		goloInterface = new GoloInterface(context);
	}

	public void cannelRequest() {
		L.d(BaseLogic.class.getSimpleName(), "cannelRequest", "logic:=" + this);
		goloInterface.cancelRequest();
	}

	public void setContext(Context context) {
        goloInterface.setContext(context);
	}

	public Context getContext() {
		return goloInterface.getContext();
	}

}

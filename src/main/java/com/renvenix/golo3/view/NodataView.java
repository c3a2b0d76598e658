/*
 * Builds an empty-state view from a data-bound layout, with chainable setters for the hint text, a
 * retry click on the whole view and an optional action button; build() returns the root.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding;
import com.renvenix.golo3.tools.StringUtils;

public class NodataView {
	SixNoDataLayoutBinding binding;

	public NodataView(Context context) {
		LayoutInflater li = LayoutInflater.from(context);
		binding = DataBindingUtil.inflate(li, R.layout.six_no_data_layout, null, false);
	}

	public NodataView msg(int tipmsg){
		binding.txtHint.setText(tipmsg);
		return this;
	}

	public NodataView msg(String tipmsg){
		binding.txtHint.setText(tipmsg);
		return this;
	}

	public NodataView tryClick(View.OnClickListener listener){
		// A null listener leaves any earlier click listener in place.
		if(listener!=null){
			binding.getRoot().setOnClickListener(listener);
		}
		return this;
	}

	public NodataView btnMsg(String msg, View.OnClickListener listener){
		// The button is set up only when both a non-empty label and a listener are given;
		// otherwise it keeps its layout defaults.
		if(!StringUtils.isEmpty(msg) && listener != null){
			binding.txtEvaluate.setVisibility(View.VISIBLE);
			binding.txtEvaluate.setText(msg);
			binding.txtEvaluate.setOnClickListener(listener);
		}
		return this;
	}

	public View build(){
		return binding.getRoot();
	}
}

/*
 * Adds loading and load-failure states to BaseActivity by handing them to a LoadView placed in
 * bodyLayout. A failure can show a NodataView with a message, given directly or taken from a code
 * through Utils.getMsg, and a retry listener.
 */
package com.renvenix.golo3.six.control;

import android.view.View;

import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;

public class BaseWithLoadingViewActivity extends BaseActivity {

    private LoadView loadView;

    public void showLoadingView(int resId) {
        showLoadingView(getString(resId));
    }

    public void showLoadingView(String text) {
        checkLoadView();
        loadView.showLoadingView(text);
    }

    public void dismissLoadView() {
        checkLoadView();
        loadView.dismissLoadView();
    }

    public void loadFail(int code, View.OnClickListener onClickListener) {
        loadFail(Utils.getMsg(code), onClickListener);
    }

    public void loadFail(String msg, View.OnClickListener onClickListener) {
        loadFail(new NodataView(this).msg(msg).tryClick(onClickListener).build());
    }

    public void loadFail(View loadView) {
        checkLoadView();
        this.loadView.loadFail(loadView);
    }

    /**
     * Creates the LoadView on first use; bodyLayout must already be set by an initView call, or
     * this throws.
     */
    void checkLoadView() {
        if (loadView == null) {
            if (bodyLayout == null) {
                throw new NullPointerException("please init view");
            }
            loadView = new LoadView(this, bodyLayout);
        }
    }
}

/*
 * A plain Dialog on the given context that adds no behaviour of its own.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 带"不再提醒"选项的提示框
 */
public class CheckBoxNotifyDialog extends Dialog {

    public CheckBoxNotifyDialog(Context context) {
        super(context);
    }
}

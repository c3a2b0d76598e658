/*
 * A prompt dialog whose views are looked up in onCreate, so setTitle, setCancelButton,
 * setSubmitButton, setClose and setFAQ work only once the dialog has been created, for example
 * after show(). Before that the view fields are null. Any click on cancel, submit or close first
 * dismisses the dialog and then reports to the listener, if there is one.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 提示对话框: 标题文字, 取消与确定两个按钮, 可选的"常见问题"链接和关闭按钮。
 * 确定按钮把 setSubmitButton 给出的编号交给 onSumit。
 */
public class SuggestedDialog extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void onSumit(int id);

        void onCancel();

        void onClose();
    }

    private final DialogListener listener;
    /**
     * Stays 0 until setSubmitButton is called.
     */
    private int submitId;
    private TextView titleView;
    private Button cancelButton;
    private Button submitButton;
    private TextView faqView;
    private View closeView;

    public SuggestedDialog(Context context, DialogListener listener) {
        this(context, 0, listener);
    }

    public SuggestedDialog(Context context, int dialogType, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.diag_suggested_dialog);
        titleView = (TextView) findViewById(R.id.suggested_title);
        cancelButton = (Button) findViewById(R.id.suggested_cancel);
        submitButton = (Button) findViewById(R.id.suggested_submit);
        faqView = (TextView) findViewById(R.id.suggested_faq);
        closeView = findViewById(R.id.suggested_close);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /**
     * Writes to the layout's title view, not the window title, because the window has no title
     * bar.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setCancelButton(int resId) {
        cancelButton.setText(resId);
    }

    /**
     * The id is passed back through onSumit, so one listener can tell which action was confirmed.
     */
    public void setSubmitButton(int resId, int id) {
        submitButton.setText(resId);
        submitId = id;
    }

    /** 显示右上角的关闭按钮 */
    public void setClose() {
        closeView.setVisibility(View.VISIBLE);
    }

    /** 显示"常见问题"链接 */
    public void setFAQ(View.OnClickListener onClickListener) {
        faqView.setVisibility(View.VISIBLE);
        // FAQ clicks go only to the given listener; they do not dismiss the dialog or reach the
        // DialogListener.
        faqView.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on every click, even when the listener is null.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == submitButton) {
            listener.onSumit(submitId);
        } else if (v == cancelButton) {
            listener.onCancel();
        } else {
            listener.onClose();
        }
    }
}

/*
 * Shows a title-less confirmation dialog built from the diag_my_dialog layout; both buttons share
 * one click handler that passes the clicked view's id to the listener.
 */
package com.mibevik.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 诊断模块的确认框: 一段提示和"确定"、"取消"两个按钮, 点击后把按钮ID交给监听者。
 */
public class MyDialog extends Dialog implements View.OnClickListener {
	private TextView messageView;
	private DialogClickListener listener;

	public interface DialogClickListener {
		void onBtnClick(int vId);
	}

	public MyDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.diag_my_dialog);
		messageView = (TextView) findViewById(R.id.dialog_message);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/**
	 * messageView exists only after onCreate, which Dialog runs on first show, so the message is
	 * set after show().
	 */
	public void setDialogMessage(String message) {
		messageView.setText(message);
	}

	public void setListener(DialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With a listener set, the dialog stays open and the listener decides what happens;
		// without one, either button simply dismisses it.
		if (listener != null) {
			listener.onBtnClick(v.getId());
		} else {
			dismiss();
		}
	}
}

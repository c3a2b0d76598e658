/*
 * A plain dialog that shows one vehicle record and takes GLS text; both buttons end in onClick,
 * which hands the clicked view's ID to the listener. With a listener set, closing the dialog is
 * left to that listener; without one, any button just dismisses. The views are looked up in
 * onCreate, which Dialog runs on the first show(), so show() must come before any setter or
 * getGLS.
 */
package com.renvenix.golo3.vin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * VIN保养查询框: 显示选中的车型，输入行驶里程(GLS)，点击按钮后把按钮ID交给监听者。
 */
public class VINDialog extends Dialog implements View.OnClickListener {

	private TextView tvXSMC, tvCJ, tvCX, tvNK;
	private EditText edtGLS;
	private View btnCancel;
	private VINDialogClickListener listener;

	public interface VINDialogClickListener {
		void onBtnClick(int vId);
	}

	public VINDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vin_dialog);
		tvXSMC = (TextView) findViewById(R.id.tv_vin_xsmc);
		tvCJ = (TextView) findViewById(R.id.tv_vin_cj);
		tvCX = (TextView) findViewById(R.id.tv_vin_cx);
		tvNK = (TextView) findViewById(R.id.tv_vin_nk);
		edtGLS = (EditText) findViewById(R.id.edt_vin_gls);
		btnCancel = findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	public void setDialogButtonCancelVisible(boolean visible) {
		btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setXSMC(String xsmc) {
		tvXSMC.setText(xsmc);
	}

	public void setCJ(String cj) {
		// Each labelled setter writes "label: value" and turns a null value into an empty string,
		// so a null CJ shows only the label and colon.
		tvCJ.setText(getContext().getString(R.string.vin_label_cj) + ": " + (cj == null ? "" : cj));
	}

	public void setCX(String cx) {
		tvCX.setText(getContext().getString(R.string.vin_label_cx) + ": " + (cx == null ? "" : cx));
	}

	public void setNK(String nk) {
		tvNK.setText(getContext().getString(R.string.vin_label_nk) + ": " + (nk == null ? "" : nk));
	}

	public void setGLS(String gls) {
		edtGLS.setText(gls);
	}

	/**
	 * 输入的行驶里程，去掉首尾空格
	 */
	public String getGLS() {
		return edtGLS.getText().toString().trim();
	}

	public void setListener(VINDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onBtnClick(v.getId());
		} else {
			dismiss();
		}
	}
}

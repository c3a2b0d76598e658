/*
 * Title-less dialog whose options are radio buttons built by setArray, each with its index as id.
 * Checking one closes the dialog and passes that index to the listener.
 */
package com.renvenix.golo3.vin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.golo3.R;

/**
 * 单选框: 列出多项，选中一项后关闭并把它的序号交给监听者。
 */
public class RadioDialog extends Dialog {

	private RadioGroup radioGroup;
	private RadioDialogItemCheckListener listener;

	public interface RadioDialogItemCheckListener {
		void onItemCheck(int vId);
	}

	public RadioDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radio_dialog);
		// radioGroup exists only after onCreate, so setArray must be called once the dialog has
		// been created, e.g. after show().
		radioGroup = (RadioGroup) findViewById(R.id.rdg_dialog);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons carry their index as id.
				if (checkedId < 0) {
					// A negative id comes from a cleared check, which is not an option, so nothing
					// is reported.
					return;
				}
				dismiss();
				if (listener != null) {
					listener.onItemCheck(checkedId);
				}
			}
		});
	}

	/**
	 * 选项，按顺序编号 0..n-1
	 */
	public void setArray(String[] array) {
		// The old options are removed first, so calling this again replaces the list.
		radioGroup.removeAllViews();
		for (int i = 0; i < array.length; i++) {
			RadioButton button = new RadioButton(getContext());
			button.setId(i);
			button.setText(array[i]);
			button.setTextColor(0xff333333);
			radioGroup.addView(button);
		}
	}

	public void setListener(RadioDialogItemCheckListener listener) {
		this.listener = listener;
	}
}

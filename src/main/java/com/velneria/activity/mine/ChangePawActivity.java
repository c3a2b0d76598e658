/*
 * Lets the user set a new password: two fields are checked on the device, then sent through
 * PersonalInformationInterface.modifyPassword, and the server's result code picks the message
 * shown. onCreate binds the fields and a title bar with one right-hand menu item, and tapping that
 * item reaches rightClick with index 0, which runs ModifyPassWordOperate. The request callback
 * posts to the UI thread, where it dismisses the progress dialog opened before the call and closes
 * the screen only on code 0.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.GoloProgressDialog;

public class ChangePawActivity extends BaseActivity{
    /**
     * New password input; its text and length are checked together with the confirmation field
     * before any request is sent.
     */
    private EditText paw;
    private EditText pwd_confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one-entry array creates a single right menu item, so its index in rightClick is 0.
        initView(R.drawable.six_back, R.string.change_password, R.layout.change_paw, new int[]{R.string.complete});
        paw = (EditText)findViewById(R.id.paw);
        pwd_confirm = (EditText)findViewById(R.id.pwd_confirm);
    }

    /**
     * Title bar right menu click; index 0 submits the new password.
     */
    @Override
    protected void rightClick(int operate, View view) {
        super.rightClick(operate, view);
        switch (operate) {
            case 0:
                ModifyPassWordOperate();
                break;
        }
    }

    private void ModifyPassWordOperate() {
        // Checks run in a fixed order and stop at the first failure: either field empty, then
        // either shorter than 6, then either longer than 20, then the two texts differing. For
        // example, "abc12" in both fields shows pwd_short, while "abcdef" and "abcdeg" reach the
        // equality test and show psw_not_same.
        if ("".equals(paw.getText().toString())
                || "".equals(pwd_confirm.getText().toString())) {
            Toast.makeText(this, R.string.psw_not_null, Toast.LENGTH_SHORT)
                    .show();
        } else if (paw.length() < 6 || pwd_confirm.length() < 6) {
            Toast.makeText(this, R.string.pwd_short, Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (paw.length() > 20 || pwd_confirm.length() > 20) {
                Toast.makeText(this, R.string.pwd_long, Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (paw.getText().toString().equals(pwd_confirm.getText().toString())) {
                    // This dialog is dismissed in the callback for every code, including codes
                    // that no case handles.
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    // Both the password and its confirmation are sent, and at this point they are
                    // equal.
                    new PersonalInformationInterface(context).modifyPassword(paw.getText().toString(),
                            pwd_confirm.getText().toString(),"3",new BaseInterface.HttpResponseEntityCallBack() {

                                @Override
                                public void onResponse(final int code, String msg, Object arg2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GoloProgressDialog.dismissProgressDialog(context);
                                            // Only code 0 finishes the activity. Codes 30001,
                                            // 30002, 30003 and 110202 each show their own message
                                            // and keep the screen open, and any other code shows
                                            // nothing.
                                            switch (code) {
                                                case 0:
                                                    showToast(R.string.modify_success);
                                                    finishActivity();
                                                    break;
                                                case 30001:
                                                    showToast(R.string.password_illegal);
                                                    break;
                                                case 30002:
                                                    showToast(R.string.user_not_exist);
                                                    break;
                                                case 30003:
                                                    showToast(R.string.Password_error);
                                                    break;
                                                case 110202:
                                                    showToast(R.string.modify_failed);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }

                            });
                } else {
                    Toast.makeText(this, R.string.psw_not_same,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}

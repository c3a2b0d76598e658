/*
 * Click handlers bound through data binding to LoginActivity's layout; they open the
 * account-password, register or SMS-code login screens.
 */
package com.velneria.activity.login;

import android.app.Dialog;
import android.view.View;

import com.velneria.view.BottomDiag;

public class LoginHanlder {
    LoginActivity loginActivity;
    BottomDiag diag;
    public LoginHanlder(LoginActivity loginActivity){
        this.loginActivity=loginActivity;
        diag=new BottomDiag(loginActivity,new BottomDiag.OnButtomItemCliclListener(){
            @Override
            public void onBottomItemClick(Dialog diag, int position) {
                // Position 0 opens AccountPswLoginActivity and position 1 opens RegistActivity;
                // any other position does nothing.
                switch(position){
                    case 0:
                        loginActivity.skipActivity(AccountPswLoginActivity.class);
                        break;
                    case 1:
                        loginActivity.skipActivity(RegistActivity.class);
                        break;
                }
            }
        });
    }
    /**
     * 显示更多选项*/
    public void moreClick(View view){
       // The dialog is built once in the constructor and reused on every click.
       diag.show();
    }
    public void userSmsCodeClick(View view){
            loginActivity.skipActivity(SmsCodeLoginActivity.class);
    }
}

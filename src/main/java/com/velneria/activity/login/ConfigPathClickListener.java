/*
 * Click listener that sets the app's configuration URL path to the String stored as the clicked
 * view's tag, then clears the table through a new ConfigLogic.
 */
package com.velneria.activity.login;

import android.view.View;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;

class ConfigPathClickListener implements View.OnClickListener{

    final AccountPswLoginActivity activity;

    ConfigPathClickListener(AccountPswLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String or null; any other type throws ClassCastException.
        ApplicationConfig.setCurConfigUrlPath((String)v.getTag());
        new ConfigLogic().clearTable();
    }
}

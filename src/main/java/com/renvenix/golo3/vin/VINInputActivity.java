/*
 * Takes a VIN typed by the user and opens VINActivity with it in upper case; in the seller app it
 * also sets that VIN as this activity's result.
 */
package com.renvenix.golo3.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;

// 代理商VIN查询
public class VINInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.car_vin, R.layout.activity_vin_input, R.drawable.titlebar_sure_icon);

        initUI();
    }

    void initUI() {
        edt_input = (EditText) findViewById(R.id.edt_vin);

        // A TransformationMethod changes only how the text is shown, so getText still returns the
        // case as typed; rightClick upper-cases it itself.
        edt_input.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    protected void rightClick(int index) {
        String vin = edt_input.getText().toString();

        // An empty entry shows a prompt, and nothing is started.
        if (StringUtils.isEmpty(vin)) {
            Toast.makeText(this, R.string.car_pl_vin, Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent(this,
                    VINActivity.class);
            intent.putExtra("vin", vin.toUpperCase());

            startActivity(intent);
            // Result code 1 equals Activity.RESULT_FIRST_USER; the activity is not finished here,
            // so the caller receives the result only when this screen later closes.
            if (ApplicationConfig.SELLER_APP_ID.equals(ApplicationConfig.APP_ID)) {
                intent = new Intent();
                intent.putExtra("vin", vin.toUpperCase());
                setResult(1, intent);
            }

        }
    }
}

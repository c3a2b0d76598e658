/*
 * Lets the user change one emergency contact number held in an SmsNotifyEntitiy that the caller
 * passes in, sends the change through CarNotifySettingLogic, and hands the updated entity back as
 * the activity result. onCreate reads the index and the entity from the intent, registers for
 * event 6 and wires the save button. onMessageReceive handles event 6 and is the only place that
 * writes the new number into the entity, so the local copy changes only after the request reports
 * code 0.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;

import java.util.Map;

public class UpdateEmergencyContactActivity extends BaseActivity {
    SixUpdateEmergencyContactLayoutBinding binding;
    CarNotifySettingLogic carNotifySettingLogic;
    SmsNotifyEntitiy smsNotifyEntitiy;
    String contact;
    /**
     * Index of the contact inside the entity, read from the "position_contact" extra; it is -1
     * when the extra is absent.
     */
    int position_contact;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        position_contact = intent.getIntExtra("position_contact", -1);
        smsNotifyEntitiy = (SmsNotifyEntitiy) intent.getSerializableExtra("data");
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Registers for event 6, the one event onMessageReceive treats as the result of the update
        // request.
        carNotifySettingLogic.addListener(this, 6);

        binding = DataBindingUtil.inflate(inflater, R.layout.six_update_emergency_contact_layout, null, false);
        initView(R.drawable.six_back, R.string.sms_contact, binding.getRoot());
        // The number before editing is kept so the request can send it as "old_mobile" next to the
        // new one.
        contact = smsNotifyEntitiy.getContact(position_contact);
        binding.contact.setText(contact);

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.save: {
                        String phone = binding.contact.getText().toString();
                        // Checks run in order: phone format first, then whether the entity already
                        // holds the number. A request is sent only when both pass, behind a
                        // progress dialog that the result handler dismisses.
                        if (!Utils.isMobileNO2Contact(phone)) {
                            showToast(R.string.phone_format_error);
                        } else if (smsNotifyEntitiy.isContains(phone)) {
                            showToast(R.string.contact_is_exits);
                        } else {
                            showProgressDialog(getString(com.chad.library.R.string.loading));
                            Map<String, String> params = new ArrayMap<>();
                            params.put("item_id", String.valueOf((smsNotifyEntitiy.item_id)));
                            params.put("mobile", phone);
                            params.put("old_mobile",contact);
                            // The serial number comes from the car currently selected in the
                            // shared VehicleLogic instance.
                            params.put("serial_no", Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getSerial_no());
                            carNotifySettingLogic.updateEmergencyContact(params);
                        }
                    }
                    break;
                }
            }
        });

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof CarNotifySettingLogic) {
            switch (eventID) {
                case 6: {
                    dismissProgressDialog();
                    // args[0] is parsed from its string form as the result code, and 0 counts as
                    // success.
                    int code = Integer.valueOf(args[0].toString());
                    if (code == 0) {
                        // The number is read from the text field again at result time, so the
                        // entity gets whatever the field shows now.
                        smsNotifyEntitiy.replaceContact(position_contact, binding.contact.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("data", smsNotifyEntitiy);
                        // The caller gets the changed entity back under "data", the same key it
                        // used to pass it in.
                        setResult(RESULT_OK, intent);
                        finishActivity();
                        showToast(R.string.save_successful);
                    } else {
                        showToast(R.string.save_fail);
                    }
                }
                break;
            }
        }
    }
}

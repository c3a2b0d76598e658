/*
 * Lists the car's SMS notification settings: SmsNotifyPresenter loads the data and calls back
 * through SmsNotifyContract.View to show loading, failure or the list, and takes back an entity
 * edited on another screen.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvenix.golo3.R;
import com.velneria.RecyclerViewNoRefreshActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.presenter.vehicle.SmsNotifyPresenter;

import java.util.List;

public class VehicleSmsNotifySettingActivity extends RecyclerViewNoRefreshActivity implements SmsNotifyContract.View {

    public static final int INTENT_EMERGENCY_CONTACT_REQUEST_CODE = 100;
    SmsNotifyContract.Presenter presenter;
    SmsNotifyAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.sms_notify_setting, 0);

        presenter = new SmsNotifyPresenter(this);
        // Starts the load; the presenter reports back through the view methods below.
        presenter.getSmsData();
    }

    @Override
    public void showLoadView(boolean isShow) {
        if (isShow)
            showLoadingView(com.chad.library.R.string.loading);
        else dismissLoadView();
    }

    @Override
    public void showLoadFail(String errorMsg) {
        // Shows the presenter's message with no retry action.
        loadFail(errorMsg, null);
    }

    @Override
    public void refreshAdvert(List<SmsNotifyEntitiy> datas) {
        // Created once and given the presenter so rows can reach it; later calls only swap the
        // data.
        if (adapter == null) {
            adapter = new SmsNotifyAdapter(this, presenter, datas);
            setAdapter(adapter);
        } else
            adapter.setNewData(datas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 100 is used: the entity in its "data" extra goes
        // to the presenter's replectEntity.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == INTENT_EMERGENCY_CONTACT_REQUEST_CODE) {
                    SmsNotifyEntitiy smsNotifyEntitiy = (SmsNotifyEntitiy) data.getSerializableExtra("data");
                    ((SmsNotifyPresenter) presenter).replectEntity(smsNotifyEntitiy);
                }
                break;
        }
    }
}

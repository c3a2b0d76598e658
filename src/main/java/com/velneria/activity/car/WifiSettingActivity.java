/*
 * Shows the car's Wi-Fi settings: WifiPresenter loads the state and then calls loadOldModeView to
 * choose between two layouts. Old mode gets a serial number row and the name-and-password button;
 * new mode adds a hotspot switch, whose changes go to presenter.setWIfiHot, and a reset button.
 * The name-and-password button opens WiFiManagerActivity, and reset asks for confirmation before
 * presenter.resetWifi.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixWifiSettingBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.velneria.activity.mine.WiFiManagerActivity;
import com.velneria.presenter.wifi.WifiPresenter;
import com.velneria.presenter.wifi.WifiSettingContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity extends BaseWithLoadingViewActivity implements WifiSettingContract.View {

    List<BaseView> baseViews;
    SixWifiSettingBinding binding;
    CarCord carCord;
    CheckBox toggleButton;
    WifiSettingContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a local of type WifiPresenter so its carCord field can be read; the contract
        // type stored in the field doesn't expose it.
        WifiPresenter presenter = new WifiPresenter(this);
        carCord = presenter.carCord;
        this.presenter = presenter;
        binding = DataBindingUtil.inflate(inflater, R.layout.six_wifi_setting, null, false);
        initView(R.drawable.six_back, R.string.golo_wifi, binding.getRoot());
        loadData();
    }

    void loadData() {
        presenter.loadData();
    }

    @Override
    public void showLoadView(boolean isShow) {
        if (isShow)
            showLoadingView(com.chad.library.R.string.loading);
        else dismissLoadView();
    }

    @Override
    public void showLoadFail(String errorMsg) {
        // Shows a generic load-failed text instead of errorMsg, with a retry that reloads.
        loadFail(getString(com.chad.library.R.string.load_failed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadOldModeView(boolean isOld) {
        if (isOld) {
            // Rows are built only while baseViews is empty, so a repeated mode report doesn't add
            // them again, nor does it rebuild for the other mode.
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add(new BaseView(this).title(R.string.serial_no).goneGuide().content(carCord.getSerial_no()));
                BaseViewUtils.addItems(this, baseViews, binding.items, null);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        } else {
            if (baseViews == null || baseViews.isEmpty()) {
                baseViews = new ArrayList<>();
                baseViews.add(new BaseView(this).title(R.string.serial_no).goneGuide().content(carCord.getSerial_no()));
                baseViews.add(new BaseView(this).title(R.string.wifi_hot).goneGuide().content(R.layout.six_switch_btn));
                // Row index 1's content is the switch layout, cast to CheckBox.
                toggleButton = (CheckBox) baseViews.get(1).getContentView();
                // Any change of state, by the user or through setCheck, reaches
                // presenter.setWIfiHot.
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.setWIfiHot(isChecked);
                    }
                });
                BaseViewUtils.addItems(WifiSettingActivity.this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(int position, View view) {
                        switch (position) {
                            case 1:
                                // Tapping row 1 anywhere flips the switch, which then goes through
                                // the listener above.
                                toggleButton.setChecked(!toggleButton.isChecked());
                                break;
                        }
                    }
                });
                binding.resetWifiNameAndPassword.setVisibility(View.VISIBLE);
                binding.resetWifiNameAndPassword.setOnClickListener(this);
                binding.settingWifiNameAndPassword.setOnClickListener(this);
            }
        }
    }

    @Override
    public void setCheck(boolean checked) {
        // Needs the switch built by new mode; a state different from the current one fires the
        // listener and so calls presenter.setWIfiHot.
        toggleButton.setChecked(checked);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.setting_wifi_name_and_password:
                Intent intent = new Intent(WifiSettingActivity.this, WiFiManagerActivity.class);
                intent.putExtra("serialNo", carCord.getSerial_no());
                String belong = carCord.getBelong();
                // belong null, "" or "0" sends true; any other value, e.g. "5", sends false.
                if (belong != null && !belong.equals("") && !belong.equals("0")) {
                    intent.putExtra("belong", false);
                } else
                    intent.putExtra("belong", true);
                // Passes on whether the presenter reports support for the new mode.
                intent.putExtra("isSupport", presenter.getIsSupportNewMode());
                startActivity(intent);
                break;
            case R.id.reset_wifi_name_and_password:
                // Reset happens only when the positive button is pressed.
                new MaterialDialog.Builder(this).content(R.string.ok_reset_wifi_name_and_psw)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.Ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                presenter.resetWifi();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }
}

/*
 * The intent's conditionId and comma-separated value seed a list; tapping an item sends that value
 * with the condition, and a reply with endFlag 1 replaces the list with the next condition. Any
 * other reply saves whether configuration succeeded, registers a receiver for the
 * download-finished broadcast and starts the download; that receiver calls onCallback, which
 * closes the screen. A current car is required, otherwise the screen closes at once.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixDynamicConfigFollowingBinding;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.velneria.utils.BroadCastRegistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态配置的后续步骤: 一键配置还不能确定车型时, 服务器给出一个条件 (conditionId) 和它的可选值 (value,
 * 以逗号分隔), 用户选择一个值后继续配置, 直到配置结束; 结束后下载配置文件 (VehicleConfigTools), 下载完成时
 * 以 RESULT_OK 关闭。
 */
public class VehicleDynamicConfigFollowingActivity extends BaseActivity implements ConfigFileDownloadFinishReceiver.DownloadFinishCallback {

    private SixDynamicConfigFollowingBinding binding;
    private VehicleConfigInterface configInterface;
    private CarCord carCord;
    /**
     * The condition the listed values belong to; sent with the chosen value and replaced by each
     * follow-up reply.
     */
    private String conditionId;
    /**
     * Backing list of the adapter, refilled in place so the adapter keeps pointing at it.
     */
    private final List<String> values = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // Without a car there is no serial number to save or download for, so the screen closes
        // before any view is set up.
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.six_dynamic_config_following, null, false);
        initView(R.drawable.six_back, R.string.vehicle_config_file, binding.getRoot());
        configInterface = new VehicleConfigInterface(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values);
        binding.listValues.setAdapter(adapter);
        binding.listValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectValue(values.get(position));
            }
        });
        showCondition(getIntent().getStringExtra("conditionId"), getIntent().getStringExtra("value"));
    }

    private void showCondition(String conditionId, String value) {
        this.conditionId = conditionId;
        values.clear();
        // Blank parts are dropped and the rest trimmed: "A, ,B ," gives A and B. A null or empty
        // value leaves the list empty.
        if (!StringUtils.isEmpty(value)) {
            for (String v : value.split(",")) {
                if (!StringUtils.isEmpty(v.trim())) {
                    values.add(v.trim());
                }
            }
        }
        // Needed for the ListView to redraw with the new values.
        adapter.notifyDataSetChanged();
    }

    private void selectValue(String value) {
        showProgressDialog(getString(R.string.string_sending));
        configInterface.followingDynamicConfig(conditionId, value, new HttpResponseEntityCallBack<OneKeyDiagData>() {
            @Override
            public void onResponse(int state, int cmd, int code, String msg, OneKeyDiagData data) {
                // A reply that arrives after the screen started closing is dropped.
                if (isFinishing()) {
                    return;
                }
                // Only state 4 with code 0 and a body yields a diag; anything else leaves it null
                // and falls into the end branch.
                OneKeyDiag diag = state == 4 && code == 0 && data != null ? data.getOneKeyDiag() : null;
                if (diag != null && diag.getEndFlag() == 1) {
                    // 还要再选择一个条件
                    dismissProgressDialog();
                    // The dialog was closed just above; on the end branch it stays up until
                    // onCallback.
                    showCondition(diag.getConditionId(), diag.getValue());
                } else {
                    // 配置结束 (0 成功, 其它失败), 下载相应的配置文件
                    VehicleConfigTools.saveConfigSuccessState(carCord.getSerial_no(), diag != null && diag.getEndFlag() == 0);
                    // Success is saved only for endFlag 0; endFlag 2 or a failed request saves
                    // failure but still downloads. The receiver is registered before the download
                    // starts so its finish broadcast reaches onCallback.
                    BroadCastRegistUtils.register(VehicleDynamicConfigFollowingActivity.this,
                            new ConfigFileDownloadFinishReceiver(VehicleDynamicConfigFollowingActivity.this),
                            "configfile_download_finish");
                    // Hands the car's serial number and auto code to the download step.
                    VehicleConfigTools.followingDynamicConfigRespone(configInterface, carCord.getSerial_no(), carCord.getAuto_code());
                }
            }
        });
    }

    @Override
    public void onCallback() {
        dismissProgressDialog();
        // Tells the caller that configuration and download finished.
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call made for the download, keyed by this activity.
        BroadCastRegistUtils.unRegister(this);
    }
}

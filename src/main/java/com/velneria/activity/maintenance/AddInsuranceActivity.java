/*
 * Screen for adding or editing an insurance record for the current car. The insurer list is
 * fetched from CarmaintenanceLogic on the first tap of the company row (event 11), kept in
 * company, and shown as a single-choice dialog whose choice writes the insurer's id and name into
 * the record. Submit requires a chosen insurer, copies date and price from the views, and sends
 * the record through addInsuranceList; the reply (event 9) closes the screen with RESULT_OK. The
 * isShow flag, set in onResume and cleared in onPause, keeps the dialog from being shown while the
 * screen is not in front.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAddInsuranceBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InsuranceCompany;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;
import java.util.List;

/**
 * 添加保险
 */

public class AddInsuranceActivity extends BaseActivity {

    private SixAddInsuranceBinding sixAddMaintenBinding;

    private CarmaintenanceLogic mCarmaintenanceLogic;

    private InsuranceRecord carMaintenance;

    private String mineCarId;

    /**
     * Cached insurer list, null until the first reply with event 11.
     */
    private List<InsuranceCompany> company;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化页面操作类
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // 添加操作监听
        mCarmaintenanceLogic.addListener1(this, 9, 11);
        // 获取页面布局绑定类
        sixAddMaintenBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_insurance, null, false);
        // 初始化布局
        initView(R.drawable.six_back, R.string.maintenance_insurance_add,
                sixAddMaintenBinding.getRoot());
        // 获取传递过来的Bean
        carMaintenance = (InsuranceRecord) getIntent().getSerializableExtra("data");
        // 初始化添加CarMaintenance
        if (carMaintenance == null) {
            // A new record starts with today's date; an edited one keeps its own.
            carMaintenance = new InsuranceRecord();
            carMaintenance.setInsurance_date(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
        } else {
            resetTitleMiddleMenu(R.string.maintenance_insurance_edit);
        }
        sixAddMaintenBinding.setRecord(carMaintenance);
        // 获取当前用户选中的车
        mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
        // 设置当前用户车辆的id
        carMaintenance.setMine_car_id(mineCarId);
        // 添加点击事件
        sixAddMaintenBinding.date.setOnClickListener(this);
        // Tapping the company row shows the cached list or fetches it first.
        sixAddMaintenBinding.companyLayout.setOnClickListener(this);
        sixAddMaintenBinding.submit.setOnClickListener(this);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            // The progress dialog from both submit and the company fetch is dismissed for every
            // message from the logic.
            GoloProgressDialog.dismissProgressDialog(context);
            switch (eventID) {
                case 9:
                    // 添加
                    String code = (String) args[0];
                    String id = (String) args[1];
                    // args[0] "0" means success; an empty args[1] id chooses "added" over
                    // "modified".
                    showToast(code.equals("0") ? (StringUtils.isEmpty(id) ? "添加成功" : "修改成功") : (StringUtils.isEmpty(id) ? "添加失败" : "修改失败"));
                    // RESULT_OK is set and the screen closes after either toast.
                    setResult(Activity.RESULT_OK);
                    finishActivity();
                    break;
                case 11:
                    // args[1] is cast unchecked to the insurer list; a null or empty list shows
                    // nothing and leaves the cache unusable, so the next tap fetches again.
                    company = (List<InsuranceCompany>) args[1];
                    if (company != null && company.size() > 0) {
                        showCarModelDialog(company);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.submit:
                add();
                break;
            case R.id.date:
                showDateDiag(view);
                break;
            case R.id.company_layout:
                // A non-empty cache opens the dialog at once; otherwise the list is requested and
                // the dialog opens from onMessageReceive.
                if (company != null && company.size() > 0) {
                    showCarModelDialog(company);
                } else {
                    mCarmaintenanceLogic.getInsuranceCompanyInfo();
                    GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 添加保险记录
     */
    public void add() {
        // Only the insurer name is required; the price is sent as typed, even when empty.
        if (StringUtils.isEmpty(sixAddMaintenBinding.companyName.getText().toString())) {
            showToast("请选择投保单位");
        } else {
            // Read from the view because the date picker writes only to the text view, not to the
            // record.
            carMaintenance.setInsurance_date(sixAddMaintenBinding.date.getText().toString());
            carMaintenance.setInsurance_money(sixAddMaintenBinding.price.getText().toString());

            GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
            // The reply comes back as event 9 in onMessageReceive.
            mCarmaintenanceLogic.addInsuranceList(carMaintenance);
        }
    }

    TimePickerView pvTime;

    /**
     * The picker is built once with years 2000–2030, and its listener is replaced on each call.
     */
    public void showDateDiag(final View view) {
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
        }
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                ((TextView) view)
                        .setText(DateUtil.formatInternailYMD(date.getTime(), false));

            }
        });
        pvTime.show();
    }

    MaterialDialog modelDiag;

    private void showCarModelDialog(final List<InsuranceCompany> carModels) {
        if (carModels != null && carModels.size() > 0) {
            // Closes an open dialog first, so at most one insurer list is visible.
            if (modelDiag != null && modelDiag.isShowing()) {
                modelDiag.dismiss();
            }
            // getCompanyName keeps the list order, so the index passed back as which refers to the
            // same entry in carModels.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(AddInsuranceActivity.this).items(getCompanyName(carModels))
                    .itemsCallbackSingleChoice(selectItem(sixAddMaintenBinding.companyName.getText().toString(),
                            getCompanyName(carModels)),
                            new MaterialDialog.ListCallbackSingleChoice() {

                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                                           CharSequence text) {
                                    // Id and name go into the record right away, so the record
                                    // holds the choice before submit.
                                    sixAddMaintenBinding.companyName.setText(carModels.get(which).getCompany_name());
                                    carMaintenance.setInsurance_company_id(carModels.get(which).getCompany_id());
                                    carMaintenance.setInsurance_company(carModels.get(which).getCompany_name());
                                    return false;
                                }
                            });
            modelDiag = builder.build();
            // The dialog is built but not shown when the screen is finishing or paused, for
            // example when the list arrives after the user has left.
            if (!AddInsuranceActivity.this.isFinishing() && isShow) {
                modelDiag.show();
            }
        }
    }

    /**
     * Returns the position of item by text, for example "B" in ["A", "B"] gives 1; an empty item
     * or no match gives -1, so no entry is checked.
     */
    private int selectItem(String item, CharSequence... items) {
        if (StringUtils.isEmpty(item)) {
            return -1;
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().equals(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Names in list order; a null or empty list gives null, though showCarModelDialog calls this
     * only with a non-empty list.
     */
    public String[] getCompanyName(List<InsuranceCompany> carModels) {
        if (carModels != null && !carModels.isEmpty()) {
            int size = carModels.size();
            String[] carModelsNames = new String[size];
            for (int i = 0; i < size; i++) {
                carModelsNames[i] = carModels.get(i).getCompany_name();
            }
            return carModelsNames;
        }
        return null;
    }

    /**
     * True only between onResume and onPause; it lets showCarModelDialog skip showing while the
     * activity is not in front.
     */
    private boolean isShow;

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }
}

/*
 * Form for the daily fees of a CostRecordEntity taken from the "data" argument. Submit copies the
 * four fee fields and the date text into the entity and sends it with CarmaintenanceLogic.addCost.
 * The reply arrives as event 9 in onMessageReceive. That handler dismisses the progress dialog and
 * shows an add/edit success or failure toast. On code "0" it also returns RESULT_OK and closes the
 * activity. The date field opens a year-month-day picker that writes its choice in the same format
 * the activity used for the default date.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixAddCostNomalBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

public class AddCostNomalFragment extends BaseFragment
		implements  PropertyListener ,View.OnClickListener{
	private SixAddCostNomalBinding sixAddCostNomalBinding;
	private CostRecordEntity entity;
	private CarmaintenanceLogic mCarmaintenanceLogic;
	private CarCord carCord;
	private VehicleLogic vehicleLogic;
	TimePickerView pvTime;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		sixAddCostNomalBinding  = (SixAddCostNomalBinding) DataBindingUtil.
				inflate(inflater, R.layout.six_add_cost_nomal,null,false);
		// The argument entity is bound to the layout and later filled in place on submit.
		entity = (CostRecordEntity) getArguments().getSerializable("data");
		sixAddCostNomalBinding.setMaintences(entity);
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		carCord = vehicleLogic.getCurrentCarCord();
		mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
		/** 添加维保记录 */
		mCarmaintenanceLogic.addListener1(this,9);

		sixAddCostNomalBinding.submit.setOnClickListener(this);
		sixAddCostNomalBinding.date.setOnClickListener(this);
		return sixAddCostNomalBinding.getRoot();
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if (sender instanceof CarmaintenanceLogic) {

		}
		// args[0] is cast to a String code for every event before the switch; for event 9, args[1]
		// is the record id.
		String code = (String) args[0];
		switch (eventID) {
			case 9:
				if (sender instanceof CarmaintenanceLogic) {
					GoloProgressDialog.dismissProgressDialog(getActivity());
						switch (eventID) {
							case 9:
								String recordId = (String) args[1];
								String msg;
								if (code.equals("0")) {
									// An empty record id picks the add wording and a non-empty one
									// the edit wording, for both success and failure.
									if (StringUtils.isEmpty(recordId)) {
										msg = "添加成功";
									} else {
										msg = "修改成功";
									}

								} else {
									if (StringUtils.isEmpty(recordId)) {
										msg = "添加失败";
									} else {
										msg = "修改失败";
									}
								}
								baseActivity.showToast(msg);
								// RESULT_OK is set and the screen closes only when the save
								// succeeded.
								if (code.equals("0")) {
									baseActivity.setResult(Activity.RESULT_OK);
									baseActivity.finishActivity();
								}
								break;
							default:
								break;
					}
				}
				break;
			default:
				break;
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mCarmaintenanceLogic.removeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.date:
				showDateDiag(v);
				break;
			case R.id.submit:
				String bridge_fee=sixAddCostNomalBinding.carBridgeFee.getText().toString();
				String cross_fee=sixAddCostNomalBinding.carCrossFee.getText().toString();
				String repare_fee=sixAddCostNomalBinding.carRepareFee.getText().toString();
				String stop_fee=sixAddCostNomalBinding.carStopFee.getText().toString();
				// At least one of the four fees must be filled; otherwise only a toast appears.
				// When one is filled, the empty ones are still stored as empty strings.
				if(StringUtils.isEmpty(bridge_fee)&&StringUtils.isEmpty(cross_fee)
						&&StringUtils.isEmpty(repare_fee)&&StringUtils.isEmpty(stop_fee)){
					baseActivity.showToast("至少有一个费用不为空");
				}else{
					// The dialog stays up until the event 9 reply dismisses it.
					GoloProgressDialog.showProgressDialog(getActivity(),R.string.string_sending);
					entity.setDate_time(sixAddCostNomalBinding.date.getText().toString());
					entity.setCar_bridge_fee(bridge_fee);
					entity.setCar_cross_fee(cross_fee);
					entity.setCar_repare_fee(repare_fee);
					entity.setCar_stop_fee(stop_fee);
					mCarmaintenanceLogic.addCost(entity);
				}
				break;
		}
	}

	public void showDateDiag(final View view){
		// Built once with years 2000 to 2030 and today's date; later opens reuse it without
		// resetting its time.
		if (pvTime == null){
			pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
			pvTime.setRange(2000,2030);
			pvTime.setTime(new Date());
			pvTime.setCyclic(false);
			pvTime.setCancelable(false);
		}

		// The listener is set on every call so the chosen date goes into the view passed this
		// time.
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				((TextView)view).setText(DateUtil.formatInternailYMD(date.getTime(), false));
			}
		});
		pvTime.show();

	}
}

/*
 * Add or edit screen for a cost record. It takes a CostRecordEntity from the "data" extra, or
 * creates one dated today, and stamps it with the current car's mine_car_id. The record reaches
 * both pages through one shared Bundle. MainPageAdapter's type decides whether page 0 is the
 * daily-cost fragment or the fuel fragment. The tab row is hidden when only one title is left or
 * when an existing record is opened.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

public class AddCostActivity extends TabActivity {
	CostRecordEntity carMaintenance;
	String mineCarId;
	MainPageAdapter adapter;
	Bundle bundle;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int title=R.string.maintenance_cost_add;
		
		// A passed entity means editing, which switches to the edit title.
		carMaintenance = (CostRecordEntity) getIntent().getSerializableExtra("data");
		if (carMaintenance == null) {
			carMaintenance = new CostRecordEntity();
			//默认加油时间为今天
			carMaintenance.setDate_time(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
		}else {
			title=R.string.maintenance_cost_edit;
		}
		mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
		carMaintenance.setMine_car_id(mineCarId);
		bundle = new Bundle();
		bundle.putSerializable("data", carMaintenance);
		
		String[] stringArray ={"日常","加油"};
		
		//默认为日常{0是日常 1为加油}
		adapter=new MainPageAdapter(0);
		
		// A record with an id is a daily cost (type 0); one with only an oil_id is a fuel record
		// (type 1). Either way, only one title remains.
		if(!StringUtils.isEmpty(carMaintenance.getId())||!StringUtils.isEmpty(carMaintenance.getOil_id())){
			stringArray=new String[]{"日常"};
			if (!StringUtils.isEmpty(carMaintenance.getId())) {
				//日常
				adapter=new MainPageAdapter(0);
			}else{
				//加油
				adapter=new MainPageAdapter(1);
			}
		}
		
		//加油
		if(getIntent().hasExtra("add")){
			title=R.string.maintenance_cost_oil;
			stringArray=new String[]{"日常"};
			adapter=new MainPageAdapter(1);
		}
		
		
		initTab(R.drawable.six_back, title, stringArray, adapter);
		
		// Either condition hides the tabs; only a new record opened without "add" keeps both
		// titles and shows the tab row.
		if(!StringUtils.isEmpty(carMaintenance.getId())||!StringUtils.isEmpty(carMaintenance.getOil_id())){
			tabLayout.setVisibility(View.GONE);
		}
		if(stringArray.length<2){
			tabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void rightClick(int clickIndex, View view) {
		super.rightClick(clickIndex, view);
	}

	@Override
	public void onPageChange(int position) {
		super.onPageChange(position);
	}

	public class MainPageAdapter extends BaseFragmentPagerAdapter {
		public BaseFragment maintenFragment, insuranceFragment;
		/**
		 * 0 puts the daily-cost fragment at page 0, 1 puts the fuel fragment there; page 1 is
		 * always the fuel fragment.
		 */
		public int type=-1;
		public MainPageAdapter(int type) {
			this.type=type;
		}

		@Override
		public BaseFragment getItem(int arg0) {
			try {
				switch (arg0) {
				case 0:
					// Fragments are cached per field, so type-1 page 0 and page 1 share one fuel
					// fragment; a failed newInstance is printed and null returned.
					if(type==0){
						if (maintenFragment == null)
							maintenFragment = BaseFragment.newInstance(bundle, AddCostNomalFragment.class);
						return maintenFragment;
					}else{
						if (insuranceFragment == null)
							insuranceFragment = BaseFragment.newInstance(bundle, AddCostOilFragment.class);
						return insuranceFragment;
					}
				case 1:
					if (insuranceFragment == null)
						insuranceFragment = BaseFragment.newInstance(bundle, AddCostOilFragment.class);
					return insuranceFragment;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

}

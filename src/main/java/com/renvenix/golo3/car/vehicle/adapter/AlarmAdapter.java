/*
 * Shows each reminder item as a check box labelled with its name. The checked state lives in a
 * position-keyed map supplied together with the data; toggling a box writes straight into that
 * map, and getisSelected returns it to the caller.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The reminder items of a car, each with a check box; the checks are kept by position.
 */
public class AlarmAdapter extends BaseAdapter {
	private final Context context;
	private List<CarNoticEntity> data = new ArrayList<CarNoticEntity>();
	/**
	 * A position with no entry, or a null entry, reads as unchecked.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public AlarmAdapter(Context context) {
		this.context = context;
	}

	/** The items and, by position, whether each is on. */
	public void addData(List<CarNoticEntity> data, HashMap<Integer, Boolean> isSelected) {
		// Both are kept by reference, so the caller's map receives later toggles; the list redraws
		// only after notifyDataSetChanged.
		this.data = data;
		this.isSelected = isSelected;
	}

	public HashMap<Integer, Boolean> getisSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CarNoticEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.alarm_item, parent, false);
		}
		CheckBox check = (CheckBox) convertView.findViewById(R.id.alarm_item_check);
		// Cleared first so setChecked below doesn't fire the listener a recycled view still holds
		// for its old position.
		check.setOnCheckedChangeListener(null);
		check.setText(data.get(position).getItemName());
		check.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position is captured at each bind, so the entry for the row shown now is
				// updated.
				isSelected.put(position, isChecked);
			}
		});
		return convertView;
	}
}

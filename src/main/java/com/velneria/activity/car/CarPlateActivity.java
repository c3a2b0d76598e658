/*
 * Shows a list of plate regions whose groups can be expanded, and returns the chosen plate prefix
 * to the caller as the "data" extra with RESULT_OK. The list comes asynchronously from
 * VehicleLogic as event 55; the adapter is built on the first successful event, and a failure
 * shows a retry view that repeats the request. A letter sidebar scrolls to the first group whose
 * sortKey equals the touched letter, and group headers show that letter only where it changes from
 * the previous group. Because of this, the letter headers and the sidebar jump depend on the
 * server list already being sorted by sortKey.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.CarPlate;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.SideBar;

import java.util.List;

public class CarPlateActivity extends BaseWithLoadingViewActivity{
	/**
	 * Holds the inflated layout: sidebar, letter overlay and list.
	 */
	SixCarBrandLayoutBinding binding;
	private VehicleLogic vehicleLogic;
	/**
	 * Latest list received from event 55; the adapter keeps its own reference from the time it was
	 * created.
	 */
	List<CarPlate> carPlates;
	private CarPlateAdapter myAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initData();
	}
	void initUI(){
		binding = DataBindingUtil.inflate(inflater, R.layout.six_car_brand_layout, null, false);
		// Sets the back icon and title, and puts the inflated layout inside the base activity's
		// content area.
		initView(R.drawable.six_back, R.string.car_plate_region, binding.getRoot());	
		// The sidebar shows the currently touched letter in this overlay view.
		binding.sidrbar.setTextView(binding.dialog);
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		// Registers for event 55 only; onMessageReceive then also filters by sender type.
		vehicleLogic.addListener(this, 55);
		binding.sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = myAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					binding.expandlistview.setSelection(position);
				}
			}
		});
		binding.expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
				Intent intent = new Intent();
				// The child is the plate prefix string itself, returned unchanged to the caller.
				intent.putExtra("data", (String)myAdapter.getChild(groupPosition, childPosition));
				setResult(RESULT_OK, intent);
				finishActivity();
				// The activity is already finishing, so the click is left unconsumed.
				return false;
			}
		});
	}
	void initData(){
		showLoadingView(com.chad.library.R.string.loading);
		// The result arrives later through onMessageReceive with event 55.
		vehicleLogic.getCarPlate(context);
	}
	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if (sender instanceof VehicleLogic) {
			switch (eventID) {
			case 55:{
				// args[0] is the result code as text and args[1] is the list of regions when it is
				// 0.
				int code = Integer.parseInt(args[0].toString());
				if(code == 0){
					carPlates = (List<CarPlate>) args[1];
					// The adapter is created only on the first success; a retry after a failure
					// still reaches this branch because the adapter was never built.
					if (myAdapter == null) {
						myAdapter = new CarPlateAdapter(carPlates);
						binding.expandlistview.setAdapter(myAdapter);
					}
					dismissLoadView();
				}else{
					// The retry listener calls initData again, which shows loading and repeats the
					// request.
					loadFail(getString(R.string.load_failure),new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							initData();
						}
					});
				}
			}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Caches the group row's views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
        TextView sort_key;
        TextView groupName;
        ImageView groupview;
    }
    
    static class ViewChildHolder {
        TextView childName;
    }
/**
 * Two-level adapter: groups are regions in list order and children are the plate strings of each
 * region.
 */
public class CarPlateAdapter extends BaseExpandableListAdapter{
		private List<CarPlate> carPlates;
    	public CarPlateAdapter(List<CarPlate> carPlates) {
			super();
			this.carPlates = carPlates;
		}
		@Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String name = null;
            // Groups with no plates have no children, so any child position gives null.
            if (getChildrenCount(groupPosition) == 0) {
                return null;
            }
            CarPlate plate = (CarPlate) getGroup(groupPosition);
            name = plate.plates.get(childPosition);
            
            return name;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; with hasStableIds true they stay stable only as long as the
            // list is not reordered.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition,
                final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {

            ViewChildHolder childholder;
            // A row is inflated only when none is recycled; otherwise its holder is taken back
            // from the tag.
            if (convertView == null) {
            	childholder = new ViewChildHolder();
                convertView = inflater.inflate(R.layout.vehicle_brand_item,null);
                childholder.childName = (TextView) convertView.findViewById(R.id.childName);
                convertView.setTag(childholder);
            } else {
            	childholder = (ViewChildHolder) convertView.getTag();
            }
            String depName = (String)getChild(groupPosition, childPosition);
            childholder.childName.setText(depName);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
        	Object group = getGroup(groupPosition);
        	if(group == null)
        		return 0;

            CarPlate car = (CarPlate) group;
            // A null plate list counts as zero children, just like an empty one.
            if(car.plates == null || car.plates.isEmpty())
            	return 0;
            
            return car.plates.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
        	// Out-of-range or negative positions give null instead of throwing, which
        	// getChildrenCount relies on.
        	if(carPlates == null || carPlates.isEmpty() || groupPosition < 0 || groupPosition >= getGroupCount())
        		return null;
        	return carPlates.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return carPlates == null ? 0 : carPlates.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public int getPositionForSection(int section) {
            // Linear scan from the top, so the first matching group wins; the section is the
            // letter's char value.
            for (int i = 0; i < getGroupCount(); i++) {
            	CarPlate sn = carPlates.get(i);
                char firstChar = sn.sortKey;
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CarPlate carPlate = (CarPlate) getGroup(groupPosition);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.vehicle_select_brand_new_item,null);
                viewHolder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
                viewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
                viewHolder.groupview = (ImageView) convertView.findViewById(R.id.groupview);
                convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            }

            // The letter header is shown only when it differs from the previous group, e.g.
            // sortKeys A, A, B show headers at positions 0 and 2 only.
            if (groupPosition > 0) {
            	CarPlate preSn = carPlates.get(groupPosition - 1);
                if (carPlate.sortKey == preSn.sortKey) {
                	viewHolder.sort_key.setVisibility(View.GONE);
                } else {
                	viewHolder.sort_key.setVisibility(View.VISIBLE);
                }
            } else {
            	viewHolder.sort_key.setVisibility(View.VISIBLE);
            }
            // sortKey is a char; appending "" turns it into text.
            viewHolder.sort_key.setText(carPlate.sortKey + "");
            // The expand indicator is hidden for regions without plates since they cannot expand.
            if (getChildrenCount(groupPosition) > 0) {
            	viewHolder.groupview.setVisibility(View.VISIBLE);
            } else {
            	viewHolder.groupview.setVisibility(View.GONE);
            }

            // A collapsed group shows the open icon and an expanded one shows the close icon.
            if (!isExpanded) {
            	viewHolder.groupview.setBackgroundResource(R.drawable.open);
            } else {
            	viewHolder.groupview.setBackgroundResource(R.drawable.close);
            }
            viewHolder.groupName.setText(carPlate.area);
            return convertView;
        }
    }

}

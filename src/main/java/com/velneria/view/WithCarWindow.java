/*
 * Builds a title-bar widget that shows the currently selected vehicle's logo and plate number and
 * lets the user switch vehicles from a drop-down popup list. The constructor inflates the title
 * view, registers with the shared VehicleLogic instance for a fixed set of event ids and refreshes
 * once; each of those events re-reads the current car. Tapping the title opens the popup only
 * while VehicleLogic reports a car, and picking a row sets the current car, updates the title and
 * notifies the SelectCarCallBack. While the popup is showing, the whole activity window is dimmed,
 * and every dismissal restores it. onDestory removes the listener and clears vehicleLogic, so it
 * belongs after all other use.
 */
package com.velneria.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.List;

/**
 * Implementing PropertyListener is what lets VehicleLogic deliver events to onMessageReceive.
 */
public class WithCarWindow implements PropertyListener {

    /**
     * Caches the row's views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView carLogo;
        TextView carNum;
    }

    /**
     * An inner class rather than a nested static one, so it can use the outer inflater and
     * superActivity.
     */
    class CarAdapter extends BaseAdapter {

        private List<CarCord> carCords;

        public CarAdapter(List<CarCord> carCords) {
            this.carCords = carCords;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty list.
            return carCords != null ? carCords.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null; getView then leaves a recycled row showing
            // whatever it held before.
            return position >= 0 && position < getCount() ? carCords.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.six_car_item, null);
                viewHolder = new ViewHolder();
                viewHolder.carLogo = (ImageView) convertView.findViewById(R.id.car_logo);
                viewHolder.carNum = (TextView) convertView.findViewById(R.id.car_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarCord carCord = (CarCord) getItem(position);
            if (carCord != null) {
                // The logo is requested at 39 by 30 dp, converted to pixels.
                ImageLoader.getInstance().loadImg(carCord.getLogo_url(), viewHolder.carLogo, superActivity, WindowUtils.dip2px(39), WindowUtils.dip2px(30));
                viewHolder.carNum.setText(carCord.getMine_car_plate_num());
            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws; showPopupWindow calls this on every open, so
         * the list is current.
         */
        public void notify(List<CarCord> carCords) {
            this.carCords = carCords;
            notifyDataSetChanged();
        }
    }

    /**
     * 选择车辆的回调接口
     */
    public interface SelectCarCallBack {
        /**
         * Every call in this class passes true for isExist.
         */
        void selectCar(CarCord carCord, boolean isExist);
    }

    private BaseActivity superActivity;
    private View carTitleView;
    private ImageView carLogo;
    private TextView carNum;
    private Drawable downDrawable;

    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private ListView listView;
    View view;
    private CarAdapter carAdapter;

    private VehicleLogic vehicleLogic;

    private SelectCarCallBack selectCarCallBack;

    public WithCarWindow(BaseActivity superActivity, SelectCarCallBack selectCarCallBack) {
        this.superActivity = superActivity;
        // Arrow drawable placed to the right of the plate number only while a car is shown.
        this.downDrawable = ContextCompat.getDrawable(superActivity,R.drawable.six_down);
        this.inflater = LayoutInflater.from(superActivity);

        this.carTitleView = inflater.inflate(R.layout.six_car_window, null);

        this.carTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no car the tap is ignored, so the popup never opens.
                if(vehicleLogic.isHasCar())
                    showPopupWindow();
            }
        });

        this.carLogo = (ImageView) carTitleView.findViewById(R.id.car_logo);
        // Hidden here, and nothing in this class shows it again, even though showCarInfo still
        // loads images into it.
        this.carLogo.setVisibility(View.GONE);
        this.carNum = (TextView) carTitleView.findViewById(R.id.car_num);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        this.selectCarCallBack = selectCarCallBack;
        L.i(WithCarWindow.class.getSimpleName(), "init", "vehicleLogic=" + vehicleLogic);
        // Registers for event ids 4, 7, 9, 49 and 41, the same set that onMessageReceive handles.
        vehicleLogic.addListener1(this, 4, 7, 9, 49, 41);
        // Runs inside the constructor, so the callback can fire before the constructor returns.
        refreshCarCord();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        // Events from any other sender, and any other id, are ignored.
        if (sender instanceof VehicleLogic) {
            switch (eventID) {
                case 4:
                case 7:
                case 9:
                case 41:
                case 49:
                    refreshCarCord();

                    break;
            }
        }

    }

    public View getCarView() {
        return carTitleView;
    }

    /**
     * Adds the title view with wrap_content in both directions and returns this for chaining.
     */
    public WithCarWindow into(ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(carTitleView, layoutParams);
        return this;
    }

    /**
     * 强制刷新
     */
    public void refreshCarCord() {
        // When there is no current car, showCarInfo shows the no-cars text and the callback still
        // receives null with true.
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        showCarInfo(carCord);
        if (selectCarCallBack != null) {
            selectCarCallBack.selectCar(carCord, true);
        }
    }

    /**
     * 显示车辆的信息
     *
     * @param carCord
     */
    void showCarInfo(final CarCord carCord) {
        if (carCord != null) {
            ImageLoader.getInstance().loadImg(carCord.getLogo_url(), carLogo, superActivity);
            carNum.setText(carCord.getMine_car_plate_num());
            // Arrow on the right hints that the list can be opened.
            carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);
        } else {
            carNum.setText(R.string.no_cars);
            // Clears the arrow, matching the click handler that opens nothing without a car.
            carNum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
    }

    private void showPopupWindow() {
        // Fetched on every open so reused popups still show the latest list.
        List<CarCord> carCordList = vehicleLogic.getcarCordList();
        // The popup is built lazily on the first open and reused; later opens only refresh the
        // adapter data.
        if (popupWindow == null) {
            view = inflater.inflate(R.layout.six_car_window_layout, null);
            listView = (ListView) view.findViewById(R.id.listView);

            carAdapter = new CarAdapter(carCordList);
            listView.setAdapter(carAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check guards the cast, but the dismiss below runs even when the
                    // position is out of range.
                    if (position >= 0 && position < parent.getAdapter().getCount()) {
                        CarCord carCord = (CarCord) parent.getAdapter().getItem(position);
                        vehicleLogic.setCurrentCar(carCord);
                        showCarInfo(carCord);
                        if (selectCarCallBack != null) {
                            selectCarCallBack.selectCar(carCord, true);
                        }
                    }
                    if(popupWindow != null)
                    {
                        popupWindow.dismiss();
                    }
                }
            });
            // Fixed at first build: for example a 1920 px second display value and a 120 px title
            // view give a 1800 px tall popup.
            final int height = WindowUtils.getDisplayWidthAndHeight(superActivity)[1] - carTitleView.getHeight();
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // Having a background drawable together with outside touch lets taps outside the popup
            // close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.update();
            // Restores full opacity on every dismissal path: row pick, tap on the content, outside
            // tap or back.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                // 在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            // Taps on the content area outside the list rows also close the popup.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

        }
        carAdapter.notify(carCordList);
        // Dims before showing; the dismiss listener sets it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAsDropDown(carTitleView);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the attributes of the entire activity window, so 0.5 makes everything behind the
        // popup half transparent.
        WindowManager.LayoutParams lp = superActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        superActivity.getWindow().setAttributes(lp);
    }

    public void onDestory() {
        // The null check makes a second call a no-op.
        if (vehicleLogic != null) {
            vehicleLogic.removeListener(this);
            vehicleLogic = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(WithCarWindow.class.getSimpleName(), "finalize");
    }
}

/*
 * Shows a car's alarm settings as an expandable two-level list of groups with switchable items,
 * and sends changes through CarNotifySettingLogic, whose replies come back in onMessageReceive
 * under event ids 1, 2 and 3. onCreate starts loading through getAlarm; a successful load fills
 * the list and may open a threshold dialog through showDialog. Toggling an item goes through
 * updateAlarm, which sends the full set of items in that item's group that should be on. Items 2
 * and 15 also carry a threshold edited in a seek-bar dialog, and both dialogs share the progress,
 * changeProgress and subEntity fields, so each dialog overwrites the other's values.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAlertVibrationLayoutBinding;
import com.renvenix.golo3.databinding.SixAlertWaterDialogBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.LanguageUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.RecyclerViewNoRefreshActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 车辆报警设置
 */
public class VehicleNotifySettingActivity extends RecyclerViewNoRefreshActivity {

    /**
     * Sends the load and update requests and reports results back through onMessageReceive.
     */
    CarNotifySettingLogic carNotifySettingLogic;
    CarCord curCarCord;
    /**
     * Last list passed to refreshList; null until the first successful load.
     */
    List<MultiItemEntity> items = null;
    NotifySettingAdapter notifySettingAdapter;
    /**
     * Builders for the item 2 dialog (dialog) and the item 15 dialog (dialog1); each is replaced
     * whenever its dialog is opened again.
     */
    MaterialDialog.Builder dialog;
    MaterialDialog.Builder dialog1;
    /**
     * progress is the slider position derived from the item's stored value, changeProgress the
     * position last reached; OK sends a request only when they differ.
     */
    int progress, changeProgress;
    /**
     * Item last toggled, or last tapped by name; showDialog and both dialog methods read its
     * parent_id and item_id.
     */
    CarNotifySettingEntity.CarNotifySettingSubEntity subEntity;
    /**
     * At most one decimal and always a dot separator whatever the device locale, e.g. 1.4848
     * formats as "1.5" and 1.0 as "1".
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView(R.drawable.six_back, R.string.car_notify_setting, 0);
        carNotifySettingLogic = new CarNotifySettingLogic(this);
        // Subscribes this activity to event ids 1, 2 and 3, the ids onMessageReceive handles.
        carNotifySettingLogic.addListener1(this, 1, 2, 3);
        // Current car from the shared VehicleLogic; its mine_car_id and serial_no go into every
        // request made here.
        curCarCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        getAlarm();
    }

    /**
     * Shows the loading view and requests the car's alarm settings in the app language; event 1
     * brings the result, which fills the list or shows a failure view whose retry calls this
     * again.
     */
    void getAlarm() {
        showLoadingView(com.chad.library.R.string.loading);
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", curCarCord.getMine_car_id());
        params.put("serial_no", curCarCord.getSerial_no());
        params.put("language", LanguageUtils.getlanguage());
        carNotifySettingLogic.getCarAlarm(params);
    }

    /**
     * Toggles one item by sending the list of item ids in its group that should be on afterwards,
     * not a single on/off flag.
     */
    void updateAlarm(CarNotifySettingEntity.CarNotifySettingSubEntity subEntity) {
        showProgressDialog(getString(com.chad.library.R.string.loading));
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", curCarCord.getMine_car_id());
        params.put("serial_no", curCarCord.getSerial_no());
        // Replaced below by the group's updateTypeId; when no group matches parent_id, no request
        // is sent.
        params.put("typeId", subEntity.parent_id);
        CarNotifySettingEntity entity = carNotifySettingLogic.getCarNotitySettingEntity4TypeId(subEntity.parent_id);
        if (entity != null) {
            List<CarNotifySettingEntity.CarNotifySettingSubEntity> subList = entity.items;
            StringBuffer buffer = new StringBuffer();
            for (CarNotifySettingEntity.CarNotifySettingSubEntity subEntity1 : subList) {
                // Collects every other item of the group that is currently on (value above 0),
                // each followed by a comma.
                if (subEntity1.item_id != subEntity.item_id && subEntity1.getValue() > 0) {
                    buffer.append(subEntity1.item_id).append(",");
                }
            }

            // Example: items 1 on, 2 off, 3 on. Toggling 2 gives "1,3," plus "2", so "1,3,2" turns
            // it on; toggling 1 gives "3," with its trailing comma dropped, so "3" turns 1 off.
            if (buffer.length() > 0) {
                if (subEntity.getValue() == 0)
                    buffer.append(subEntity.item_id);
                else
                    buffer.deleteCharAt(buffer.length() - 1);
            } else {
                // With no other item on, an off item sends only its own id, while an on item sends
                // an empty string, switching the whole group off.
                if (subEntity.getValue() == 0)
                    buffer.append(subEntity.item_id);
            }

            params.put("typeId", entity.updateTypeId);
            params.put("item_ids", buffer.toString());
            carNotifySettingLogic.updateAlarm(params);
            // Remembered so that showDialog can open the threshold dialog for this item after the
            // next successful load.
            this.subEntity = subEntity;
        }
    }

    /**
     * Creates the adapter on the first call and afterwards only swaps its data; expandAll runs
     * every time so groups reappear expanded after each refresh.
     */
    void refreshList(List<MultiItemEntity> items) {
        this.items = items;
        if (notifySettingAdapter == null) {
            notifySettingAdapter = new NotifySettingAdapter(items);
            setAdapter(notifySettingAdapter);

            notifySettingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cast assumes the clicked child belongs to a level-1 item row.
                    CarNotifySettingEntity.CarNotifySettingSubEntity subEntity = (CarNotifySettingEntity.CarNotifySettingSubEntity) adapter.getItem(position);
                    updateAlarm(subEntity);
                }
            });
        } else
            notifySettingAdapter.setNewData(items);

        notifySettingAdapter.expandAll();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        // In all three events args[0] is the error code as a string, 0 meaning success; failures
        // of events 2 and 3 show args[1] as a toast.
        if (sender instanceof CarNotifySettingLogic) {
            int errorCode;
            switch (eventID) {
                case 1://获取车辆报警设置
                    errorCode = Integer.parseInt(args[0].toString());
                    switch (errorCode) {
                        case 0:
                            // On success args[1] holds the full two-level list.
                            List<MultiItemEntity> items = (List<MultiItemEntity>) args[1];
                            dismissLoadView();
                            dismissProgressDialog();
                            refreshList(items);
                            // Runs after the list is rebuilt, so the threshold dialog opens over
                            // the fresh data.
                            showDialog();
                            break;
                        default:
                            // The failure view's retry repeats the whole load.
                            loadFail(errorCode, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAlarm();
                                }
                            });
                            break;
                    }
                    break;
                case 2:
                    dismissProgressDialog();
                    errorCode = Integer.parseInt(args[0].toString());
                    switch (errorCode) {
                        case 0:
                            break;
                        default:
                            showToast(args[1].toString());
                            break;
                    }
                    break;
                case 3:
                    dismissProgressDialog();
                    errorCode = Integer.parseInt(args[0].toString());
                    switch (errorCode) {
                        case 0:
                            if (dialog != null)
                                dialog.build().dismiss();
                            // On success the rebuilt list arrives in args[2], not args[1].
                            List<MultiItemEntity> items = (List<MultiItemEntity>) args[2];
                            refreshList(items);
                            break;
                        default:
                            showToast(args[1].toString());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Opens a dialog only when the remembered item's value reads 0: item 2 opens showWaterDialog,
     * item 15 showVibrationDialog, any other id nothing.
     */
    void showDialog() {
        if (subEntity != null && subEntity.getValue() == 0)
            switch (subEntity.item_id) {
                case 2:
                    showWaterDialog();
                    break;
                case 15:
                    showVibrationDialog();
                    break;
            }
    }

    void showWaterDialog() {
        if (dialog != null && !isFinishing()) {
            dialog.build().dismiss();
            dialog = null;
        }

        // Looked up again from the logic's current data rather than using subEntity directly.
        final CarNotifySettingEntity.CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog = new MaterialDialog.Builder(this);
        SixAlertWaterDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.six_alert_water_dialog, null, false);
        dialog.title(R.string.pl_set_wather_tp_th)
                .customView(binding.getRoot(), false)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // An unchanged slider just closes the dialog without any request.
                        if (progress != changeProgress) {
                            Map<String, String> params = new HashMap<>();
                            params.put("mine_car_id", curCarCord.getMine_car_id());
                            params.put("item_id", String.valueOf(tempSubEntity.item_id));
                            // The slider covers 0 to 20 and stored values sit 100 above it: a
                            // stored "105" shows position 5, and moving to 12 sends "112".
                            params.put("param", String.valueOf(changeProgress + 100));
                            params.put("typeId", tempSubEntity.parent_id);
                            GoloProgressDialog.showProgressDialog(VehicleNotifySettingActivity.this, com.chad.library.R.string.loading);
                            carNotifySettingLogic.setAlarmValue(params);
                        } else dialog.dismiss();
                    }
                })
                .show();
        binding.seekTpt.setMax(20);
        // With a missing or empty value, progress keeps whatever an earlier dialog left in it.
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            progress = Integer.parseInt(tempSubEntity.value) - 100;
            binding.seekTpt.setProgress(progress);
        }
        // until the user drags, the value is the one loaded
        changeProgress = progress;
        binding.seekTpt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every move, by touch or not, updates the value read when OK is pressed.
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Same flow as showWaterDialog, but the slider position maps to a decimal value through three
     * bands, with getVibration converting back.
     */
    void showVibrationDialog() {
        if (dialog1 != null && !isFinishing()) {
            dialog1.build().dismiss();
            dialog1 = null;
        }

        final CarNotifySettingEntity.CarNotifySettingSubEntity tempSubEntity = carNotifySettingLogic.getCarNotifySettingSubEntity4ItemId(subEntity.parent_id, subEntity.item_id);
        dialog1 = new MaterialDialog.Builder(this);
        SixAlertVibrationLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.six_alert_vibration_layout, null, false);
        dialog1.title(R.string.golo_box_threshold_set)
                .customView(binding.getRoot(), false)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.Ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (progress != changeProgress) {
                            Map<String, String> params = new HashMap<>();
                            params.put("mine_car_id", curCarCord.getMine_car_id());
                            params.put("item_id", String.valueOf(tempSubEntity.item_id));
                            params.put("param", getVibration(changeProgress));
                            params.put("typeId", tempSubEntity.parent_id);
                            GoloProgressDialog.showProgressDialog(VehicleNotifySettingActivity.this, com.chad.library.R.string.loading);
                            carNotifySettingLogic.setAlarmValue(params);
                        } else dialog.dismiss();
                    }
                })
                .show();
        // 0 to 99 splits into 0–33, 34–66 and 67–99, the bands getVibration uses.
        binding.seekVibration.setMax(99);
        if (tempSubEntity != null && !StringUtils.isEmpty(tempSubEntity.value)) {
            float fvalue = Float.valueOf(tempSubEntity.value);
            // Above 2: 4 steps per unit from 67, so 2.5 gives 69. From 0 to 1: (v − 0.3) × 33/0.7,
            // so 0.5 gives 9.43, truncated to 9. Otherwise v × 33, so 1.5 gives 49.5, truncated to
            // 49.
            if (fvalue > 2)
                progress = (int) ((fvalue - 2) * 4 + 67);
            else if (fvalue >= 0 && fvalue <= 1)
                progress = (int) ((fvalue - 0.3) * 47.142857142857146);
            else
                progress = (int) (fvalue * 33);
            L.i(VehicleNotifySettingActivity.class.getSimpleName(), "showVibrationDialog", "progress=" + progress);
            binding.seekVibration.setProgress(progress);
        }
        // until the user drags, the value is the one loaded
        changeProgress = progress;

        binding.seekVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records the position that OK converts with getVibration.
                changeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Converts a slider position back to a value: 0–33 gives 0.3 + p × 0.7/33 (9 gives "0.5"),
     * 34–66 gives p/33 (49 gives "1.5"), 67–99 gives 2 + (p − 67)/4 (69 gives "2.5", 99 gives
     * "10"). Any other position yields "".
     */
    String getVibration(int pro) {
        float progess = Float.valueOf(pro + "");
        String result = "";
        if (progess >= 0 && progess <= 33)
            result = df.format(progess * 0.02121212121212121 + 0.3);
        else if (progess <= 66 && progess > 33)
            result = df.format(progess / 33);
        else if (progess >= 67 && progess <= 99) {
            result = df.format(2 + (progess - 67) / 4.0);
        }
        L.i(VehicleNotifySettingActivity.class.getSimpleName(), "getVibration", "value=" + result);
        return result;
    }

    /**
     * Two row types: level 0 rows are groups that expand or collapse on tap, level 1 rows are
     * items with a checkbox.
     */
    class NotifySettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public NotifySettingAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.six_mainten_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.six_vehicle_notify_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final CarNotifySettingEntity lv0 = (CarNotifySettingEntity) item;
                    holder.setText(R.id.item_name, lv0.typeName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is read at click time because expanding or collapsing other
                            // groups shifts it.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;

                case TYPE_LEVEL_1:
                    holder.setBackgroundRes(R.id.item_layout, R.color.six_bg);
                    final CarNotifySettingEntity.CarNotifySettingSubEntity subEntity = (CarNotifySettingEntity.CarNotifySettingSubEntity) item;
                    // A value above 0 means on. Item 15 adds a G-sensor label by band: at most 1,
                    // above 2, or in between; a value of 0 shows only the remark.
                    double value = subEntity.getValue();
                    switch (subEntity.item_id) {
                        case 2:
                            if (value == 0) holder.setText(R.id.item_name, subEntity.remark);
                            else holder.setText(R.id.item_name, subEntity.remark + "   (" + value + "℃" + ")");
                            break;
                        case 15:
                            if (value == 0) holder.setText(R.id.item_name, subEntity.remark);
                            else if (value <= 1)
                                holder.setText(R.id.item_name, subEntity.remark + "   (G-sensor高)");
                            else if (value > 2)
                                holder.setText(R.id.item_name, subEntity.remark + "   (G-sensor低)");
                            else holder.setText(R.id.item_name, subEntity.remark + "   (G-sensor中)");
                            break;
                        default:
                            holder.setText(R.id.item_name, subEntity.remark);
                            break;
                    }
                    // Clearing the listener before setChecked keeps rebinding a recycled row from
                    // firing updateAlarm.
                    holder.setOnCheckedChangeListener(R.id.check, null);
                    holder.setChecked(R.id.check, value > 0);
                    holder.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            updateAlarm(subEntity);
                        }
                    });

                    // A name tap opens the threshold dialog only for an item that is on, first
                    // recording it as the activity's subEntity.
                    holder.getView(R.id.item_name).setOnClickListener(null);
                    holder.getView(R.id.item_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (subEntity.item_id) {
                                case 2:
                                    if (subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showWaterDialog();
                                    }
                                    break;
                                case 15:
                                    if (subEntity.getValue() != 0) {
                                        VehicleNotifySettingActivity.this.subEntity = subEntity;
                                        showVibrationDialog();
                                    }
                                    break;
                            }
                        }
                    });
                    holder.itemView.setOnClickListener(null);
                    // A tap elsewhere on the row toggles the item, as the checkbox does.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAlarm(subEntity);
                        }
                    });
                    break;
            }
        }
    }

}

/*
 * Presenter for a car's SMS alarm switches, tied to CarNotifySettingLogic events 4 and 5.
 * getSmsData loads the list; on success it is kept in smsNotifyEntitiys and shown. setSmsData
 * sends the complete set of enabled item ids with one item toggled and remembers that item. When
 * event 5 succeeds, updateAlarms flips that item's local show flag before the list is redrawn.
 * setSmsData and updateAlarms iterate smsNotifyEntitiys, so they depend on a successful load
 * first.
 */
package com.velneria.presenter.vehicle;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.chad.library.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.car.CarNotifySettingLogic;
import com.velneria.activity.car.SmsNotifyEntitiy;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsNotifyPresenter implements SmsNotifyContract.Presenter, PropertyListener {
    private CarNotifySettingLogic carNotifySettingLogic;
    private SmsNotifyContract.View smsView;
    /**
     * Set only by a successful event 4 reply; null until then.
     */
    private List<SmsNotifyEntitiy> smsNotifyEntitiys;
    /**
     * Remembers the item from the last setSmsData so the event 5 reply knows which entry to flip.
     */
    private SmsNotifyEntitiy curUpdateEntity;
    private CarCord carCord;

    public SmsNotifyPresenter(SmsNotifyContract.View iTrafficView) {
        this.smsView = iTrafficView;
        carNotifySettingLogic = new CarNotifySettingLogic((Context) iTrafficView);
        // 4: get sms alarm, 5: set sms alarm
        carNotifySettingLogic.addListener1(this, 4, 5);
        // The current car is read once at construction; every later request uses this car's ids.
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void getSmsData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", carCord.getMine_car_id());
        params.put("serial_no", carCord.getSerial_no());
        params.put("user_id", UserInfoManager.getInstance().getUserId());
        carNotifySettingLogic.getSmsAlarm(params);
        smsView.showLoadView(true);

    }

    @Override
    public void setSmsData(SmsNotifyEntitiy smsNotifyEntitiy) {
        curUpdateEntity = smsNotifyEntitiy;
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id", carCord.getMine_car_id());
        params.put("serial_no", carCord.getSerial_no());
        params.put("user_id", UserInfoManager.getInstance().getUserId());
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // The array is attached before it is filled; the object holds that same array, so the
            // ids added below still appear in toString().
            jsonObject.put("normal", jsonArray);
            // show 0 means currently off, so the target id is added to turn it on; if it is on, it
            // is left out to turn it off. Example: items 1(on), 2(off), 3(on); toggling 2 sends
            // [2,1,3], toggling 1 sends [3].
            if (smsNotifyEntitiy.show == 0) {
                jsonArray.put(smsNotifyEntitiy.item_id);
            }
            // Every other item keeps its current state: it is listed only if already on.
            for (SmsNotifyEntitiy entitiy : smsNotifyEntitiys) {
                if (entitiy.item_id != smsNotifyEntitiy.item_id && entitiy.show == 1) {
                    jsonArray.put(entitiy.item_id);
                }
            }
            params.put("sms_data", jsonObject.toString());
            carNotifySettingLogic.setSmsAlarm(params);
            smsView.showProgressDialog(((Activity)smsView).getString(R.string.loading));
        } catch (Exception e) {

        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof CarNotifySettingLogic) {
            switch (eventID) {
                case 4:
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        smsView.showLoadView(false);
                        smsNotifyEntitiys = (List<SmsNotifyEntitiy>) args[1];
                        smsView.refreshAdvert(smsNotifyEntitiys);
                    } else {
                        // On failure args[1] is used as the message text.
                        smsView.showLoadFail(args[1].toString());
                    }
                    break;

                case 5:
                    code = Integer.parseInt(args[0].toString());
                    smsView.dismissProgressDialog();
                    if (0 == code) {
                        updateAlarms();
                    } else {
                        smsView.showToast("设置失败");
                    }
                    // Redraws in both branches, so on failure the switches fall back to the
                    // unchanged stored flags.
                    smsView.refreshAdvert(smsNotifyEntitiys);
                    break;
            }

        }
    }

    /**
     * Flips show between 1 and 0 for the first entry whose item_id matches curUpdateEntity; other
     * entries stay as they are.
     */
    void updateAlarms() {
        for (SmsNotifyEntitiy smsNotifyEntitiy : smsNotifyEntitiys) {
            if (curUpdateEntity.item_id == smsNotifyEntitiy.item_id) {
                smsNotifyEntitiy.show = smsNotifyEntitiy.show == 1 ? 0 : 1;
                break;
            }
        }
    }

    /**
     * 替换实体
     */
    public void replectEntity(SmsNotifyEntitiy smsNotifyEntitiy) {
        // Does nothing when there is no loaded list, the list is empty, or the argument is null.
        if (smsNotifyEntitiys == null || smsNotifyEntitiys.isEmpty() || smsNotifyEntitiy == null) return;
        int size = smsNotifyEntitiys.size();
        int deleteIndex = -1;
        // Finds the first entry with the same item_id. The view is refreshed only when a match is
        // replaced.
        for (int i = 0; i < size; i++) {
            if (smsNotifyEntitiys.get(i).item_id == smsNotifyEntitiy.item_id) {
                deleteIndex = i;
                break;
            }
        }
        if (deleteIndex >= 0 && deleteIndex < size) {
            smsNotifyEntitiys.set(deleteIndex, smsNotifyEntitiy);
            smsView.refreshAdvert(smsNotifyEntitiys);
        }
    }

    @Override
    public void onDestory() {

    }
}

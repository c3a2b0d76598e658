/*
 * Sends electronic-fence requests through an EfenceInterface and turns each server reply into an
 * event broadcast with fireEvent. Each reply handler except the one for setMutiEfenceAlarm
 * switches on stateCode: 4 is success and, for the list call only, 7 means no data, while any
 * other code becomes a "fail" event. Listeners tell calls apart by the event constant, a status
 * string ("suc", "empty" or "fail") and, for some events, a payload such as the entity or the
 * error code. Instances are shared through getInstance, and destroy releases the underlying
 * interface.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;
import java.util.Map;

@SuppressWarnings("javadoc")
public class EfenceLogic extends PropertyObservable {


    /**
     * 电子围栏列表
     */
    public static final int EFENCE_LIST = 1;
    /**
     * 增加电子围栏
     */
    public static final int EFENCE_ADD = 2;
    /**
     * 删除电子围栏
     */
    public static final int EFENCE_DELETE = 3;
    /**
     * 编辑电子围栏
     */
    public static final int EFENCE_EDIT = 4;
    /**
     * 修改电子围栏
     */
    public static final int EFENCE_MODIFY = 5;
    /**
     * 取得车辆的对应位置
     */
    public static final int GET_CAR_LOCATION = 6;
    /**
     * Shared instance; it keeps the Context from the first getInstance call.
     */
    private static EfenceLogic mLogic = null;
    private EfenceInterface mInterface;


    /**
     * 取得实例
     * @param context 上下文
     * @return 实例
     */
    public static EfenceLogic getInstance(Context context) {

        // Later calls ignore their context argument and return the first instance; the public
        // constructor can still create separate ones.
        if (mLogic == null) {
            mLogic = new EfenceLogic(context);
        }
        return mLogic;
    }

    public EfenceLogic(Context context) {
        // Each instance owns its own EfenceInterface, which only destroy releases.
        mInterface = new EfenceInterface(context);
    }

    /**
     * 获取电子围栏列表
     * @param serialNo 设备序列号
     * @param group_id 群ID
     */
    public void getEfenceList(String serialNo, String group_id) {
        mInterface.geEFenceListFromServer(serialNo,group_id, new HttpResponseEntityCallBack<List<EFence>>() {

            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String message, List<EFence> entity) {
                // stateCode alone picks the event; cmdCode and message are not used.
                switch (stateCode) {
                    case 4: // 成功
						// The payload is the parsed fence list; "empty" and "fail" carry none, so
						// listeners must check the status before reading it.
						fireEvent(EFENCE_LIST,"suc",entity);
                        break;
                    case 7: // 无数据
						fireEvent(EFENCE_LIST,"empty");
                        break;
                    default:
						fireEvent(EFENCE_LIST,"fail");
                        break;
                }

            }
        });

    }

    /**
     * 修改地理位置
     * @param eFence 电子围栏
     * @param lbLat 左下角lat
     * @param rtlat 右上角lat
     * @param lbLon 左下角lon
     * @param rtlon 右上角lon
     */
    public void editEfenceArea(EFence eFence, double lbLat, double rtlat, double lbLon, double rtlon) {
        // Area changes report under EFENCE_MODIFY, while name and switch changes from
        // editEfenceSet report under EFENCE_EDIT.
        mInterface.saveChangedEFence(eFence, lbLat, rtlat, lbLon, rtlon, new HttpResponseEntityCallBack<EFence>() {

            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String message, EFence entity) {
                switch (stateCode) {
                    case 4:
                        fireEvent(EFENCE_MODIFY, "suc", entity);
                        break;

                    default:
						fireEvent(EFENCE_MODIFY,"fail");
                        break;
                }
            }
        });

    }

    /**
     * 删除电子围栏
     * @param bounds_id bounds_id
     * @param serialNo 序列号
     * @param levelId 群id
     */
    public void deleteEfence(String bounds_id, String serialNo, String levelId) {
        mInterface.deleteEFence(bounds_id, serialNo, levelId, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String message, String entity) {
                switch (stateCode) {
                    case 4:
						// On success the reply's string entity is forwarded; a caller that needs
						// the deleted id has to keep bounds_id itself.
						fireEvent(EFENCE_DELETE,"suc",entity);
                        break;

                    default:
						fireEvent(EFENCE_DELETE,"fail");
                        break;
                }
            }
        });

    }

    /**
     * 修改电子围栏基本信息
     */
    public void editEfenceSet(final EFence eFence) {
        mInterface.saveNameToServer(eFence.getName(), eFence.getBounds_id(), eFence.getSerial_no(), String.valueOf(eFence.getIf_on()), eFence.getGroup_id(),
                eFence.getIf_sms(), new HttpResponseCallBack() {

                    @Override
                    public void onResponse(int stateCode, int cmdCode, int code, String message) {
                        switch (stateCode) {
                            case 4:
								// The success payload is the caller's own eFence, not server data,
								// so it holds the values that were sent.
								fireEvent(EFENCE_EDIT,"suc",eFence);
                                break;

                            default:
								// Failure carries the reply's code as payload, unlike most other
								// failures here.
								fireEvent(EFENCE_EDIT,"fail",code);
                                break;
                        }
                    }
                });
    }

    /**
     * 增加电子围栏
     * @param areaName 区域名字
     * @param serialNo 序列号
     * @param ifOnStr 是否开启
     * @param minLat 矩形角
     * @param maxLat 矩形角
     * @param minLon 矩形角
     * @param maxLon 矩形角
     * @param groupId 群ID
     * @param alarmType 报警方式
     */
    public void addEfence(String areaName, String serialNo, String ifOnStr, String minLat,
                          String maxLat, String minLon, String maxLon, String groupId, String alarmType) {

        mInterface.addEfenceToServer(areaName, serialNo, ifOnStr, minLat, maxLat, minLon, maxLon, groupId, alarmType,
                new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int stateCode, int cmdCode, int code, String message, String entity) {
                        switch (stateCode) {
                            case 4:
								// Success carries no payload; the entity from the reply is
								// dropped.
								fireEvent(EFENCE_ADD,"suc");
                                break;
                            default:
								fireEvent(EFENCE_ADD,"fail",code);
                                break;
                        }

                    }
                });

    }

    /**
     * 取得车辆位置
     * @param serialNo 序列号
     */
    public void getCarLocation(String serialNo){

        // "0" is passed as a fixed second argument on every location request.
        mInterface.getCarLocation(serialNo, "0", new HttpResponseEntityCallBack<Map<String,String>>() {

            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String message, Map<String,String> map) {
                switch (stateCode) {
                    case 4:
						fireEvent(GET_CAR_LOCATION,"suc",map);
                        break;

                    default:
						fireEvent(GET_CAR_LOCATION,"fail");
                        break;
                }

            }
        });
    }

	public void setMutiEfenceAlarm(String array){
		// The reply is ignored and no event is fired, so callers get no success or failure notice.
		mInterface.setMutiEfenceAlarm(array, new HttpResponseCallBack() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int code, String message) {

			}
		});
	}
    public void destroy() {
        // Only the interface is released; mLogic still refers to this instance, so getInstance
        // keeps returning it.
        mInterface.destroy();
    }

}

/*
 * Loads the vehicle's alarm notification settings from the server, caches them as a flat list, and
 * pushes each change back, reporting every outcome to listeners through fireEvent with one of the
 * event ids below. getCarAlarm fetches the setting groups, numbers them, and links every sub-item
 * to its group. updateAlarm and setAlarmValue both rely on that cached list: a successful switch
 * change triggers a full refetch, while a successful value change patches the cached sub-item in
 * place through the two lookup methods. The SMS alarm and emergency contact calls only forward the
 * server's result code and do not touch the cache.
 */
package com.velneria.activity.car;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarNotifySettingLogic extends BaseLogic {
	/**
	 * Event ids passed as the first argument of fireEvent; listeners switch on them to tell the
	 * six request types apart.
	 */
	public static final int GET_ALARM = 1;
	public static final int UPDATE_ALARM = 2;
	public static final int SETTING_ALARM = 3;
	public static final int GET_SMS_ALARM = 4;
	public static final int SET_SMS_ALARM = 5;
	public static final int UPDATE_EMERGENCY_CONTACT = 6;
	
	/**
	 * Cache of the last parsed setting groups; it stays null until the first successful
	 * getCarAlarm, and both lookup methods return null until then.
	 */
	private List<MultiItemEntity> items = null;
	
	public CarNotifySettingLogic(Context context) {
		super(context);
	}

	/**
	 * 获得设置项
	 */
	public void getCarAlarm(final Map<String, String> params) {
		goloInterface.getServerJson(InterfaceConfig.WARNING_GET_ITEMS, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String message, JSONObject jsonObject) {
						if (code == 0 && jsonObject != null) {
							// Only the "types" array is read; a success response without it is
							// reported as code -9996 with no list.
							JSONArray array = jsonObject.optJSONArray("types");
							if (array != null) {
								final List<CarNotifySettingEntity> parseArray = FastJsonTools.parseArray(array.toString(), CarNotifySettingEntity.class);
								if (parseArray != null) {
									// Groups get type ids "1", "2", "3"… in server order, so a
									// type id is the group's 1-based position in the latest
									// response, not a server key.
									items = new ArrayList<>(parseArray.size());
									int id = 1;
									for (CarNotifySettingEntity entity : parseArray) {
										entity.setTypeId(id + "");
										id ++;
										items.add(entity);
										List<CarNotifySettingEntity.CarNotifySettingSubEntity> subItems = entity.items;
										if (subItems == null) {
											// A group without sub-items is still cached and shown;
											// there are just no children to link.
											continue;
										}
										for (CarNotifySettingEntity.CarNotifySettingSubEntity subItem : subItems) {
											// Each sub-item records its group's type id so the
											// view can find the owning group from a child alone.
											subItem.parent_id = entity.typeId;
										}
									}
								}
								// If parsing returned null, items keeps the list from the previous
								// successful load (or null) and that is what listeners receive.
								fireEvent(GET_ALARM, String.valueOf(code), items);
							} else {
								fireEvent(GET_ALARM, String.valueOf(-9996));
								return;
							}
						} else {
							fireEvent(GET_ALARM, String.valueOf(code));
						}
					}
				});
	}

	/**
	 * 修改设置项开关状态
	 */
	public void updateAlarm(final Map<String, String> params) {
		goloInterface.postServerJson(InterfaceConfig.WARNING_SETWARNING, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String message, JSONObject jsonObject) {
						if (code == 0) {
							// These keys only pick what to toggle; they are stripped so the same
							// params can be reused as the refetch query. Success is reported
							// through GET_ALARM by that refetch, never through UPDATE_ALARM.
							params.remove("item_ids");
							params.remove("typeId");
							getCarAlarm(params);
						} else {
							// On failure the unchanged cached list is passed along so the view can
							// restore the switch state.
							fireEvent(UPDATE_ALARM, code+"", message, items);
						}
					}
				});
	}

	/**
	 * 修改设置项中的值
	 */
	public void setAlarmValue(final Map<String, String> params) {
		// typeId is removed so it is not sent to the server; it is kept only to locate the cached
		// group once the call succeeds.
		final String typeId = params.remove("typeId");
		goloInterface.postServerJson(InterfaceConfig.WARNING_PARAM_SET, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String message, JSONObject jsonObject) {
						if (code == 0) {
							//修改成功后，更新当前实体的值
							CarNotifySettingEntity.CarNotifySettingSubEntity entity = getCarNotifySettingSubEntity4ItemId(typeId, Integer.parseInt(params.get("item_id")));
							if (entity != null) {
								entity.setValue(params.get("param"));
							}
						}
						// Fires on success and on failure. After a success the cached item, when
						// found, already holds the new "param" value, so no refetch is needed.
						fireEvent(SETTING_ALARM, String.valueOf(code), message, items);
					}
				});
	}

	/**
	 * 获取短信告警
	 */
	public void getSmsAlarm(final Map<String, String> params) {
		goloInterface.getServer(InterfaceConfig.SMS_WARNING_GETSMS, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String message, JSONObject jsonObject) {
				if (code == 0) {
					if (jsonObject != null) {
						// Only the "normal" array is parsed; a missing array gives code -9996 and
						// the server message.
						JSONArray array = jsonObject.optJSONArray("normal");
						if (array != null) {
							// This list shadows the field and is not cached, so the SMS settings
							// are never reachable through the lookup methods.
							List<SmsNotifyEntitiy> items = FastJsonTools.parseArray(array.toString(), SmsNotifyEntitiy.class);
							fireEvent(GET_SMS_ALARM, String.valueOf(code), items);
						} else {
							fireEvent(GET_SMS_ALARM, String.valueOf(-9996), message);
						}
					} else {
						fireEvent(GET_SMS_ALARM, String.valueOf(code), message);
					}
				} else {
					fireEvent(GET_SMS_ALARM, String.valueOf(code), message);
				}
			}
		});
	}
	
	/**
	 * 设置短信告警
	 */
	public void setSmsAlarm(final Map<String, String> params) {
		goloInterface.getServer(InterfaceConfig.SMS_WARNING_SETSMS, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String message, String t) {
				fireEvent(SET_SMS_ALARM, String.valueOf(code), message);
			}
		});
	}
	
	/**
	 * 通过类型ID获得设置项实体
	 */
	public CarNotifySettingEntity getCarNotitySettingEntity4TypeId(String type_id){
		// An empty or null type id, or no cached list yet, returns null without scanning.
		if (StringUtils.isEmpty(type_id) || items == null || items.isEmpty()) {
			return null;
		}
		for (MultiItemEntity multiItemEntity : items) {
			if (multiItemEntity instanceof CarNotifySettingEntity) {
				CarNotifySettingEntity entity = (CarNotifySettingEntity)multiItemEntity;
				// Compared as strings, so "02" does not match "2".
				if (entity.typeId.equals(type_id)) {
					return entity;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * 通过类型ID和设置项ID获得子设置项实体
	 */
	public CarNotifySettingEntity.CarNotifySettingSubEntity getCarNotifySettingSubEntity4ItemId(String typeId, int item_id){
		// Two-level lookup: find the group by type id, then return the first of its sub-items
		// whose item_id matches.
		CarNotifySettingEntity carNotifySettingEntity = getCarNotitySettingEntity4TypeId(typeId);
		if (carNotifySettingEntity == null) {
			return null;
		}
		List<CarNotifySettingEntity.CarNotifySettingSubEntity> childNodes = carNotifySettingEntity.items;
		if (childNodes == null || childNodes.isEmpty()) {
			return null;
		}
		for (CarNotifySettingEntity.CarNotifySettingSubEntity childNode : childNodes) {
			if (childNode.item_id == item_id) {
				return childNode;
			}
		}
		return null;
	}
	
	/**
	 * 更新紧急联系人信息
	 */
	public void updateEmergencyContact(final Map<String, String> params){
		goloInterface.postServer(InterfaceConfig.UPDATE_EMERGENCY_CONTACT, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String message, String t) {
				// Only the result code is reported; the server message and body are dropped.
				fireEvent(UPDATE_EMERGENCY_CONTACT, String.valueOf(code));
			}
		});
	}
}

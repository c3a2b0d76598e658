/*
 * Decodes a vehicle status response whose payload sits under data.ds as an array of entries, each
 * with an id, a value and an optional is_support flag, into one TrackStatusInfo object. decode
 * runs the base-class decode first. Only when the code is 0 does it build a fresh TrackStatusInfo
 * with defaults and hand the ds array to parseData. parseData matches each entry's id against a
 * fixed list of id strings, copies the value into the matching field (or "-1" when is_support is
 * "0"), and switches the showMonitor, isShowMonitorBottom and remain-oil flags along the way.
 * After the loop, a CarMonitorDeal, if one was given, may replace the object, and
 * isShowRemainMileage can force showMonitor back on before getTrackStatusInfo hands it out.
 */
package com.renvenix.golo3.interfaces.map.model;

import android.util.Log;

import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor fixes the helper, the first-read flag and the average oil for every later
 * decode. Each decode with code 0 replaces statusInfo, so the getter reflects only the most recent
 * such response.
 */
public class TrackStatusInfoResp extends JSONMsg {

	/**
	 * Log tag used by some of the Log.v calls; others pass the same text as a literal, so changing
	 * this field alone does not change every log line.
	 */
	private static String tag = "TrackStatusInfoResp";
	/**
	 * Holds the decoded result and stays null until decode sees code 0, so getTrackStatusInfo
	 * returns null for a response that was never decoded or had another code. parseData writes
	 * into it without creating it, so it must be set before parseData runs.
	 */
	private TrackStatusInfo statusInfo = null;

	/**
	 * Optional helper. When it is not null, parseData passes the filled statusInfo through its
	 * updateCurrentCarMonitor and keeps whatever object that call returns; when it is null, the
	 * parsed object is used as is.
	 */
	private CarMonitorDeal carMonitorDeal;
	/**
	 * Average oil figure supplied by the caller. It is read only in isShowRemainMileage, as one
	 * fallback that can turn showMonitor on when remain oil is usable but the response brought no
	 * usable Monoilaverage.
	 */
	private String avgOil = "";

	/**
	 * Passed unchanged to updateCurrentCarMonitor; apart from the constructor's log line, this
	 * class does not read it for any decision of its own.
	 */
	private boolean isFirstReadData = false;

	/**
	 * Only stores the three inputs as given; no parsing happens here. An empty avgoil means the
	 * avgOil fallback in isShowRemainMileage cannot succeed.
	 */
	public TrackStatusInfoResp(boolean isFirstReadData,
			CarMonitorDeal carMonitorDeal, String avgoil) {
		super();
		this.avgOil = avgoil;
		this.isFirstReadData = isFirstReadData;
		this.carMonitorDeal = carMonitorDeal;
		Log.v("TrackStatusInfoResp", "TrackStatusInfoResp000:"
				+ this.isFirstReadData);
	}

	@Override
	public int decode(JSONObject json) throws JSONException {
		// Lets the base class read the common envelope first. getCode below depends on what it
		// stored, so this call must stay ahead of the code check; its return value is discarded.
		super.decode(json);

		// Only a code of 0 is decoded. Any other code leaves statusInfo untouched, which means
		// null unless an earlier decode on this instance set it.
		if (this.getCode() == 0) {
			Log.v(tag, "decode start");
			// A new object per decode means this class carries no values over from an earlier
			// response; any field the response does not mention keeps TrackStatusInfo's own
			// default.
			statusInfo = new TrackStatusInfo();
			// Starts hidden. parseData turns the flag on or off entry by entry, and the last entry
			// that touches it decides the value before the CarMonitorDeal step runs.
			statusInfo.setShowMonitor(false);
			// Default for the remain-oil flag when neither oil entry brings a non-empty value.
			// parseData changes it to "1" in the Monoilpercent branch or to "0" in the
			// Monremainoil branch.
			statusInfo.setMonremainOilFlag("-1");
			if (statusInfo != null) {
				// Any exception from here on, including a JSONException thrown out of parseData,
				// is printed and swallowed, and decode still returns 0. Fields written before the
				// failure stay in statusInfo, but the CarMonitorDeal step at the end of parseData
				// is then skipped.
				try {
					// org.json's getJSONObject throws when data is absent or is not an object. A
					// response without data therefore ends in the catch below, with only the two
					// defaults set.
					if (json.getJSONObject("data") != null) {
						JSONObject jsdata = json.getJSONObject("data");
						JSONArray jsarr = null;
						// getJSONArray likewise throws when ds is absent or not an array, which
						// also lands in the catch. As a result, jsarr holds the ds array whenever
						// parseData is reached from here.
						if (jsdata.getJSONArray("ds") != null) {
							jsarr = jsdata.getJSONArray("ds");
						}
						// parseData fills statusInfo in place and may replace it through
						// carMonitorDeal, so statusInfo should be read only after this call
						// returns.
						parseData(jsarr);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (this.carMonitorDeal != null) {
					this.statusInfo = this.carMonitorDeal
							.updateCurrentCarMonitor(new TrackStatusInfo(),
									this.isFirstReadData);
					if (this.isShowRemainMileage(statusInfo)) {
						Log.v("TrackStatusInfoResp", "isShowRemainMileage666");
						statusInfo.setShowMonitor(true);
					}
				}
			}
		}

		// Returns 0 whatever the code or the parsing outcome. Callers tell success from failure
		// through getCode and getTrackStatusInfo, not through this value.
		return 0;
	}

	/**
	 * Walks the array once, in order. For each entry whose id matches one of the known id strings,
	 * it writes that entry's value through the corresponding TrackStatusInfo setter. Unknown ids
	 * are ignored, and a repeated id overwrites the earlier value. A matched entry without value
	 * makes getString throw, which leaves the later entries unread and skips the CarMonitorDeal
	 * step.
	 */
	public void parseData(JSONArray carstatusArr) throws JSONException {
		// A null or empty array skips everything, including the CarMonitorDeal step, so statusInfo
		// keeps only the defaults that decode set.
		if (carstatusArr != null && carstatusArr.length() > 0) {
			for (int i = 0; i < carstatusArr.length(); i++) {
				JSONObject carstatusJs = carstatusArr.optJSONObject(i);
				Log.v("TrackStatusInfoResp", "parseData:"
						+ carstatusJs.toString());
				// Entries without an id, or whose id is empty or reads as the text null, are
				// skipped rather than treated as errors. getString turns a JSON null into the text
				// null, so the equals check also catches that case.
				if (carstatusJs.has("id")
						&& !carstatusJs.getString("id").equals("null")
						&& !carstatusJs.getString("id").equals("")) {
					// The chain below compares this id by exact, case-sensitive string equality,
					// so a lowercase form such as "0000051b" matches no branch.
					String id = carstatusJs.getString("id");
					// Besides value, the 0000051B entry must carry GPSTimeInDefaultTimeZone.
					// getString throws when that key is missing, which ends the loop and skips the
					// remaining entries and the CarMonitorDeal step.
					if (id.equals("0000051B")) {
						this.statusInfo.setMofflinecurtime(carstatusJs
								.getString("GPSTimeInDefaultTimeZone"));
						// Every branch follows the same shape. When is_support is present and
						// equals "0", the field gets "-1" and value is not read. Otherwise value
						// is copied as text, so an is_support of "1" or any other text behaves
						// like a missing flag. For example, {is_support "0"} here sets
						// Monmileageid to "-1", while {is_support "1", value "812"} stores "812".
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonmileageid("-1");
							} else {
								this.statusInfo.setMonmileageid(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonmileageid(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000305")) {
						// This branch writes only the Monwatertemp field and changes no flag, so
						// this entry cannot affect showMonitor or isShowMonitorBottom.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonwatertemp("-1");
							} else {
								this.statusInfo.setMonwatertemp(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonwatertemp(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000040D")) {
						// Besides the field, a non-empty value sets the remain-oil flag to "1". An
						// unsupported entry or an empty value leaves the flag at the default or at
						// whatever an earlier entry set.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonoilpercent("-1");
							} else {
								this.statusInfo.setMonoilpercent(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									statusInfo.setMonremainOilFlag("1");// 用百分比表示
								}
							}
						} else {
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								statusInfo.setMonremainOilFlag("1");// 用百分比表示
							}
							this.statusInfo.setMonoilpercent(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000030B")) {
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMoncarspeed("-1");
							} else {
								this.statusInfo.setMoncarspeed(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMoncarspeed(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000300")) {
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonenginespeed("-1");
							} else {
								this.statusInfo.setMonenginespeed(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonenginespeed(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000040C")) {
						// A non-empty value here sets the remain-oil flag to "0". When this entry
						// and the Monoilpercent entry both arrive with values, the later one in
						// the array wins: [{0000040D, "45"}, {0000040C, "30"}] ends with flag "0",
						// and the reverse order ends with "1".
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonremainoil("-1");
							} else {
								this.statusInfo.setMonremainoil(carstatusJs
										.getString("value"));

								if (!StringUtils
										.isEmpty(carstatusJs.getString("value"))) {
									statusInfo.setMonremainOilFlag("0");// 用升表示
								}
							}
						} else {
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								statusInfo.setMonremainOilFlag("0");// 用升表示
							}
							this.statusInfo.setMonremainoil(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000040F")) {
						// Monoilaverage is the first consumption source isShowRemainMileage
						// checks. A "-1" written here for an unsupported entry makes that check
						// fall through to the avgOil fallback.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonoilaverage("-1");
							} else {
								this.statusInfo.setMonoilaverage(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonoilaverage(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000051A")) {
						// Monaddmileage, together with Monuseoilsum, forms the last fallback in
						// isShowRemainMileage, so a "-1" here rules that fallback out.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonaddmileage("-1");
							} else {
								this.statusInfo.setMonaddmileage(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonaddmileage(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000511")) {// 剩余行驶里程
						// From here on, many branches also drive showMonitor: an unsupported entry
						// sets it false and a non-empty value sets it true, overwriting what
						// earlier entries did. For example, [{00000290, "52000"}, {00000509,
						// is_support "0"}] leaves it false. An empty value leaves the flag as it
						// was. Monremaimileage is also the first value isShowRemainMileage tests.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonremaimileage("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonremaimileage(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setMonremaimileage(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000290")) { // 总里程
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonodometer("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonodometer(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo
									.setMonodometer(carstatusJs
											.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000509")) {// 左转向灯
						// This branch and each one down to the Monaccelerator branch, plus the
						// Monecm, Monabs, Monsrs and Macceleratorfootboarddepth branches, also set
						// isShowMonitorBottom for a non-empty value. Nothing in this class sets
						// that flag back to false, so a single such entry keeps it on even if a
						// later entry turns showMonitor off.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonturnleftlamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonturnleftlamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonturnleftlamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("0000050A")) {// 右转向灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonturnrightlamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonturnrightlamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonturnrightlamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("000002A5")) {// 雾灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonfoglamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonfoglamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonfoglamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000002")) {// 近光灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMondippedheadlamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo
										.setMondippedheadlamp(carstatusJs
												.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMondippedheadlamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000001")) {// 远光灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonhighbeamlamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonhighbeamlamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonhighbeamlamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000008")) {// 示廓灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonsidelamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonsidelamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonsidelamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000188")) {// 右前门
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonrightfrontdoor("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonrightfrontdoor(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonrightfrontdoor(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000198")) {// 右后门
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonrightbackdoor("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonrightbackdoor(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonrightbackdoor(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000180")) {// 左前门
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonleftfrontdoor("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonleftfrontdoor(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonleftfrontdoor(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000190")) {// 左后门
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonleftbackdoor("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonleftbackdoor(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonleftbackdoor(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("000001E0")) {// 尾门
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonbackdoor("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonbackdoor(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonbackdoor(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000510")) {// 雨刮器
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonwindscreenwiper("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo
										.setMonwindscreenwiper(carstatusJs
												.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonwindscreenwiper(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000370")) {// 空调
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonaircondition("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonaircondition(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonaircondition(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000281")) {// 档位
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMongears("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMongears(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMongears(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("0000050C")) {// 中控锁
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMoncarlock("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMoncarlock(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMoncarlock(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000360")) {// 驻车电子手刹
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonparking("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonparking(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonparking(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("0000050B")) {// 双跳灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonhazardlamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonhazardlamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonhazardlamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000015")) {// 刹车灯
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonbrakelamp("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonbrakelamp(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonbrakelamp(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("000002C0")) {// 安全带
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonseatbelt("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonseatbelt(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonseatbelt(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000516")) {// 加速脚踏板
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonaccelerator("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setMonaccelerator(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonaccelerator(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000513")) {
						// The Monoilinstantaneoush, Monoilinstantaneous, Monairinflowtemp,
						// Monvoltage, Appmonvoltage and Monairflow branches write only their own
						// field and leave every display flag alone.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonoilinstantaneoush("-1");
							} else {
								this.statusInfo
										.setMonoilinstantaneoush(carstatusJs
												.getString("value"));
							}
						} else {
							this.statusInfo.setMonoilinstantaneoush(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000514")) {
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonoilinstantaneous("-1");
							} else {
								this.statusInfo
										.setMonoilinstantaneous(carstatusJs
												.getString("value"));
							}
						} else {
							this.statusInfo.setMonoilinstantaneous(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000303")) {// 进气温度
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonairinflowtemp("-1");
							} else {
								this.statusInfo.setMonairinflowtemp(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonairinflowtemp(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("000001F0")) {// 电压
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonvoltage("-1");
							} else {
								this.statusInfo.setMonvoltage(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonvoltage(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000AF0")) {// app电压
						// Appmonvoltage is a separate field from Monvoltage, so these two entries
						// never overwrite each other.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setAppmonvoltage("-1");
							} else {
								this.statusInfo.setAppmonvoltage(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setAppmonvoltage(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000041E")) {// 进气流量
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonairflow("-1");
							} else {
								this.statusInfo.setMonairflow(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonairflow(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("000002A1")) {// ECM
						// Unlike the earlier display branches, an unsupported entry here sets
						// showMonitor to true rather than false and leaves isShowMonitorBottom
						// unchanged. The Monabs, Monsrs and Macceleratorfootboarddepth branches
						// behave the same way.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonecm("-1");
								this.statusInfo.setShowMonitor(true);
							} else {
								this.statusInfo.setMonecm(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonecm(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000295")) {// ABS
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonabs("-1");
								this.statusInfo.setShowMonitor(true);
							} else {
								this.statusInfo.setMonabs(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonabs(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("0000029D")) {// SRS
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonsrs("-1");
								this.statusInfo.setShowMonitor(true);
							} else {
								this.statusInfo.setMonsrs(carstatusJs
										.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo.setMonsrs(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000515")) {// 加速脚踏板位置
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMacceleratorfootboarddepth("-1");
								this.statusInfo.setShowMonitor(true);
							} else {
								this.statusInfo
										.setMacceleratorfootboarddepth(carstatusJs
												.getString("value"));
								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
									this.statusInfo.setIsShowMonitorBottom(true);
								}
							}
						} else {
							this.statusInfo
									.setMacceleratorfootboarddepth(carstatusJs
											.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
								this.statusInfo.setIsShowMonitorBottom(true);
							}
						}
					} else if (id.equals("00000512")) {// 燃油消耗量
						// Monuseoilsum is the second half of the pair tested last in
						// isShowRemainMileage. Like the Monoillife and Monintakemanifoldpressure
						// branches that follow, it changes no flag here.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonuseoilsum("-1");
							} else {
								this.statusInfo.setMonuseoilsum(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonuseoilsum(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("00000404")) {// 燃油生命
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setMonoillife("-1");
							} else {
								this.statusInfo.setMonoillife(carstatusJs
										.getString("value"));
							}
						} else {
							this.statusInfo.setMonoillife(carstatusJs
									.getString("value"));
						}
					} else if (id.equals("0000041F")) {// 进气管压力
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo
										.setMonintakemanifoldpressure("-1");
							} else {
								this.statusInfo
										.setMonintakemanifoldpressure(carstatusJs
												.getString("value"));
							}
						} else {
							this.statusInfo
									.setMonintakemanifoldpressure(carstatusJs
											.getString("value"));
						}
					} else if (id.equals("000001D8")) { // 天窗开启
						// This branch and the Leftfrontwindow through Rightbackdoorlock branches
						// switch showMonitor the same way as the others but never set
						// isShowMonitorBottom.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setTopwindow("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setTopwindow(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setTopwindow(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("000001B0")) { // 左前车窗开启
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setLeftfrontwindow("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setLeftfrontwindow(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setLeftfrontwindow(carstatusJs
									.getString("value"));

							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("000001C0")) { // 左后车窗开启
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setLeftbackwindow("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setLeftbackwindow(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setLeftbackwindow(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("000001B8")) { // 右前车窗开启
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setRightfrontwindow("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setRightfrontwindow(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setRightfrontwindow(carstatusJs
									.getString("value"));

							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("000001C8")) { // 右后车窗开启
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setRightbackwindow("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setRightbackwindow(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setRightbackwindow(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000181")) { // 左前门锁
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setLeftfrontdoorlock("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setLeftfrontdoorlock(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setLeftfrontdoorlock(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000191")) { // 左后门锁
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setLeftbackdoorlock("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setLeftbackdoorlock(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setLeftbackdoorlock(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000189")) { // 右前门锁
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setRightfrontdoorlock("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setRightfrontdoorlock(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setRightfrontdoorlock(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					} else if (id.equals("00000199")) { // 右后门锁
						// This is the last id in the chain. An entry whose id matches none of the
						// strings above passes through without any write.
						if (carstatusJs.has("is_support")) {
							if (carstatusJs.getString("is_support").equals("0")) {
								// 不支持
								this.statusInfo.setRightbackdoorlock("-1");
								this.statusInfo.setShowMonitor(false);
							} else {
								this.statusInfo.setRightbackdoorlock(carstatusJs
										.getString("value"));

								if (!StringUtils.isEmpty(carstatusJs
										.getString("value"))) {
									this.statusInfo.setShowMonitor(true);
								}
							}
						} else {
							this.statusInfo.setRightbackdoorlock(carstatusJs
									.getString("value"));
							if (!StringUtils.isEmpty(carstatusJs
									.getString("value"))) {
								this.statusInfo.setShowMonitor(true);
							}
						}
					}
				}
			}

			// Runs once after all entries, and only when the array was non-empty and the loop
			// finished without throwing. Whatever updateCurrentCarMonitor returns becomes the
			// result, and the check below applies to that object rather than to the parsed one.
			if (this.carMonitorDeal != null) {
				this.statusInfo = this.carMonitorDeal.updateCurrentCarMonitor(
						this.statusInfo, this.isFirstReadData);
				// Forces showMonitor on when remaining mileage can be shown, even if the last
				// display entry turned it off. This step can only turn the flag on, never off.
				if (this.isShowRemainMileage(statusInfo)) {
					Log.v("TrackStatusInfoResp", "isShowRemainMileage666");
					statusInfo.setShowMonitor(true);
				}
			}

		}
	}

	/**
	 * Decides whether remaining mileage can be shown, treating null, the text null and "-1" as
	 * missing. A usable Monremaimileage is enough on its own. Otherwise it needs a usable
	 * Monremainoil plus one consumption source, tried in order: Monoilaverage, the constructor's
	 * avgOil, then Monaddmileage and Monuseoilsum together. It reads only the passed object and
	 * avgOil and changes neither.
	 */
	private boolean isShowRemainMileage(TrackStatusInfo statusInfo) {

		boolean flag = false;
		if (statusInfo.getMonremaimileage() != null
				&& !statusInfo.getMonremaimileage().equals("null")
				&& !statusInfo.getMonremaimileage().equals("-1")) {
			Log.v("TrackStatusInfoResp", "isShowRemainMileage555");
			flag = true;
		} else if (statusInfo.getMonremainoil() != null
				&& !statusInfo.getMonremainoil().equals("null")
				&& !statusInfo.getMonremainoil().equals("-1")) {

			// Reached only with a usable Monremainoil. For example, Monremaimileage "-1",
			// Monremainoil "30" and Monoilaverage "8.5" return true here without looking at
			// avgOil.
			if (statusInfo.getMonoilaverage() != null
					&& !statusInfo.getMonoilaverage().equals("null")
					&& !statusInfo.getMonoilaverage().equals("-1")) {
				Log.v("TrackStatusInfoResp", "isShowRemainMileage000");
				flag = true;
			} else if (!StringUtils.isEmpty(this.avgOil)) {

				// Used when the response gave no usable average. Any avgOil text that
				// StringUtils.isEmpty does not count as empty is accepted, without a check that it
				// is a number.
				Log.v("TrackStatusInfoResp", "isShowRemainMileage111");
				flag = true;
			} else if (!StringUtils.isEmpty(statusInfo.getMonaddmileage())
					&& !statusInfo.getMonaddmileage().equals("-1")
					&& !StringUtils.isEmpty(statusInfo.getMonuseoilsum())
					&& !statusInfo.getMonuseoilsum().equals("-1")) {
				// Last fallback, checked with StringUtils.isEmpty and "-1" instead of the
				// null-text comparison used above. With Monremaimileage "-1", Monremainoil "30",
				// Monoilaverage "-1", avgOil "", Monaddmileage "120" and Monuseoilsum "9", control
				// reaches here and returns true; with Monuseoilsum "-1" the result would be false.
				Log.v("TrackStatusInfoResp", "isShowRemainMileage222");
				flag = true;
			} else {

				// Remain oil is usable but no consumption source is, so the result stays false.
				Log.v("TrackStatusInfoResp", "isShowRemainMileage333");
			}
		} else {

			// Neither Monremaimileage nor Monremainoil is usable, so nothing else is examined and
			// the result is false.
			Log.v("TrackStatusInfoResp", "isShowRemainMileage444");
		}

		return flag;

	}

	/**
	 * Returns the object held after the last decode, which may be the one CarMonitorDeal returned,
	 * or null before any decode with code 0. The same reference is returned on each call, so
	 * changes made through it by a caller are visible to later callers.
	 */
	public TrackStatusInfo getTrackStatusInfo() {
		return statusInfo;
	}

}

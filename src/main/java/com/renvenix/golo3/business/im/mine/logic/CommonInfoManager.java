/*
 * Keeps the user's general settings both in an in-memory CommonInfo and in a per-user
 * SharedPreferences file named from the user id plus "setting". setCommonInfos must run first with
 * a non-null object, because every single-field setter writes only while commonInfo is set and
 * otherwise does nothing. Getters read the preference file rather than memory and supply their own
 * defaults, while getNotDisturbTimes reads only the in-memory object. Wi-Fi flow auto-recharge
 * flags are kept as one JSON string keyed by device serial number.
 */
package com.renvenix.golo3.business.im.mine.logic;

import android.app.Activity;
import android.content.SharedPreferences;

import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInfoManager extends PropertyObservable {
    private CommonInfo commonInfo = null;
    /**
     * Default currency code worked out once by getDefaultMonetaryUnit and reused afterwards.
     */
    private String unit = null;
    
    public SharedPreferences getCommonInfoPreferences() {
        // Opened on every call, so a change of the ApplicationConfig user id switches to that
        // user's file without any reset.
        return ApplicationConfig.context.getSharedPreferences(ApplicationConfig.getUserId()+"setting", Activity.MODE_PRIVATE);
    }

    /**
     * 保存通用设置到内存和SharedPreferences
     * @param info
     */
    public void setCommonInfos(CommonInfo info) {
        // A null argument is ignored, leaving both memory and the file unchanged.
        if(info != null) {
            commonInfo = info;
            
            SharedPreferences.Editor editor = getCommonInfoPreferences().edit();
            // A null field value passed to putString removes that key, so the matching getter then
            // falls back to its default.
            editor.putString("fontsize", info.getFontsize());
            editor.putString("sound", info.getSound());
            editor.putString("isShock", info.getIsShock());
            editor.putString("gsound", info.getGsound());
            editor.putString("isAccept", info.getIsAccept());
            editor.putString("earpiece", info.getEarpiece());
            editor.putString("currency", info.getCurrency());
            editor.putString("not_disturb_time", info.getNotDisturbTimeString());
            editor.putString("help", info.getHelp());
            editor.putString("auto_recharge", info.getAutoRecharge());
            // commit writes synchronously, and all keys land in one write.
            editor.commit();
        }
    }

    public void setsharePoint(String score) {
        if (commonInfo != null) {
            commonInfo.setSharePoint(score);
            getCommonInfoPreferences().edit().putString("sharePoint", score).commit();
        }
    }

    public String getsharePoint() {
        // setCommonInfos does not write this key, so only setsharePoint changes it; until then "1"
        // is returned.
        return getCommonInfoPreferences().getString("sharePoint","1");
    }
    /**
     * 设置字体大小
     * @param size
     */
    public void setFontsize(String size) {
        // Like the other setters, a call before setCommonInfos is dropped, so the value is not
        // persisted either.
        if (commonInfo != null) {
            commonInfo.setFontsize(size);
            getCommonInfoPreferences().edit().putString("fontsize", size).commit();
        }
    }

    /**
     * 设置震动
     * @param isShock
     */
    public void setIsShock(String isShock) {

        if(commonInfo != null) {
            commonInfo.setIsShock(isShock);
            getCommonInfoPreferences().edit().putString("isShock", isShock).commit();
        }
    }

    /**
     * 设置声音
     * @param sound
     */
    public void setSound(String sound) {
        if(commonInfo != null) {
            commonInfo.setSound(sound);
            getCommonInfoPreferences().edit().putString("sound", sound).commit();
        }
    }

    /**
     * 设置群声音提示
     * @param gsound
     */
    public void setGsound(String gsound) {
        if(commonInfo != null) {
            commonInfo.setGsound(gsound);
            getCommonInfoPreferences().edit().putString("gsound", gsound).commit();
        }
    }

    /**
     * 设置声音接收
     * @param isAccept
     */
    public void setIsAccept(String isAccept) {
        if(commonInfo != null) {
            commonInfo.setIsAccept(isAccept);
            getCommonInfoPreferences().edit().putString("isAccept", isAccept).commit();
        }
    }

    /**
     * 设置听筒模式
     * @param earpiece
     */
    public void setEarpiece(String earpiece) {
        if(commonInfo != null) {
            commonInfo.setEarpiece(earpiece);
            getCommonInfoPreferences().edit().putString("earpiece", earpiece).commit();
        }
    }

    /**
     * 设置币种
     * @param currency
     */
    public void setCurrency(String currency) {
        if(commonInfo != null) {
            commonInfo.setCurrency(currency);
            getCommonInfoPreferences().edit().putString("currency", currency).commit();
        }
    }

    /**
     * 获得字体大小
     * @return fontsize
     */
    public String getFontsize() {
        // An absent key gives "13", but a stored empty string gives null instead of the default,
        // e.g. after saving "" the result is null.
        return  !StringUtils.isEmpty(getCommonInfoPreferences().getString("fontsize", "13")) ? getCommonInfoPreferences().getString("fontsize", "13"): null;
    }


    /**
     * 获得震动
     * @return isShock
     */
    public String getIsShock() {
        return getCommonInfoPreferences().getString("isShock", "0");

    }

    /**
     * 获得声音
     * @return sound
     */
    public String getSound() {
        return getCommonInfoPreferences().getString("sound", "1");

    }

    /**
     * 获得群声音
     * @return gsound
     */
    public String getGsound() {
        return getCommonInfoPreferences().getString("gsound", "1");

    }

    /**
     * 获得声音接收
     * @return isAccept
     */
    public String getIsAccept() {
        return getCommonInfoPreferences().getString("isAccept", "1");

    }

    /**
     * 获得听筒模式
     * @return earpiece
     */
    public String getEarpiece() {
        // Same pattern as getFontsize: an absent key gives "0" and a stored empty string gives
        // null.
        return !StringUtils.isEmpty(getCommonInfoPreferences().getString("earpiece", "0")) ? getCommonInfoPreferences().getString("earpiece", "0") : null;

    }

    /**
     * 获得币种
     * @return currency
     */
    public String getCurrency() {
        // Falls back to "RMB", unlike getInternationalMonetaryUnit, which falls back to the
        // locale-derived code.
        return getCommonInfoPreferences().getString("currency", "RMB");

    }

    /**
     * 就行一次判断后，保存到内存中
     * @return
     */
    public String getDefaultMonetaryUnit() {
        // Computed on the first call only; later locale changes are not picked up because unit is
        // never cleared.
        if(unit == null) {
            // Holds the ISO 4217 currency code of the default locale, e.g. a French locale gives
            // "EUR".
            String currentLanguage = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            // CNY is mapped to the label "RMB"; other codes pass through only if they are in the
            // list below.
            if (currentLanguage.equals("CNY")) {
                unit = "RMB";
            } else {
                String[] array = {"EUR", "JPY", "AUD", "CAD", "GBP", "AED", "BHD", "BRL", "CHF", "CLP", "CZK", "DKK", "DZD", "EGP", "HKD", "HUF", "IDR",
                                  "INR", "ISK", "JOD", "KRW", "KWD", "LBP", "MXN", "MYR", "NOK", "NZD", "OMR", "PLN", "QAR", "RUB", "SAR", "SEK",
                                  "SGD", "THB", "TWD", "ZAR"};
                for (int i = 0; i < array.length; i++) {
                    if (array[i].equals(currentLanguage)) {
                        unit = currentLanguage;
                        break;
                    }
                }
            }

            // Any code not in the list, e.g. "VND", falls back to "USD".
            if(unit == null) {
                unit = "USD";
            }
        }

        return unit;
    }

    /**
     * 如果SharePreference中没取到，使用系统提供的默认币种
     * @return
     */
    public String getInternationalMonetaryUnit() {
        // The default argument is evaluated on every call, even when a stored currency exists, so
        // the first call always fills unit.
        return getCommonInfoPreferences().getString("currency", getDefaultMonetaryUnit());
    }
    
    public String getMonetaryUnit(){
        return getCommonInfoPreferences().getString("currency", "RMB");
    }

    /**
     * 保存免打扰时间
     * @param notDisturbTime
     */
    public void saveNotDisturbTime(String notDisturbTime) {
        if(commonInfo != null) {
            commonInfo.setDisturb_time(notDisturbTime);
            getCommonInfoPreferences().edit().putString("not_disturb_time", notDisturbTime).commit();
        }
    }

    /**
     * 获取免打扰时间
     * @return
     */
    public String getNotDisturbTime() {
        // Returns null when nothing was saved; setCommonInfos writes the same key from
        // getNotDisturbTimeString.
        return getCommonInfoPreferences().getString("not_disturb_time", null);
    }

    public ArrayList<NotDisturbTime> getNotDisturbTimes() {
        // Served only from memory, so it is null until setCommonInfos has run.
        return commonInfo != null ? commonInfo.getNotDisturbTimes() :null;
    }

    /**
     * 获得帮助文本
     * @return
     */
    public String getHelpMessage() {
        return getCommonInfoPreferences().getString("help", "");
    }

    /**
     * 设置帮助文本
     * @param help
     */
    public void setHelpMessage(String help) {
        if(commonInfo != null) {
            commonInfo.setHelp(help);
            getCommonInfoPreferences().edit().putString("help", help).commit();
        }
    }
    /**
     *  设置Wi-Fi流量是否自动续费
     */
    public void setWiFiFlowAutoRecharge(String serial_no, String goods_id, boolean isAuto) {
        try {
            String rechargeString;
            // Prefers the in-memory JSON, so it matches what was last set on commonInfo; the file
            // is read only when no CommonInfo is loaded.
            if (commonInfo != null) {
                rechargeString = commonInfo.getAutoRecharge();
            }else{
                rechargeString = getCommonInfoPreferences().getString("auto_recharge", null);
            }
            // Entries for other serial numbers are kept; malformed JSON throws and is caught
            // below, so nothing is saved.
            JSONObject json = rechargeString != null ? new JSONObject(rechargeString) : new JSONObject();
            JSONObject object = new JSONObject();
            object.put("switch", isAuto == true ? "1": "0");
            object.put("goods_id", goods_id);
            // Replaces any earlier entry for this serial, e.g. isAuto true gives
            // {"SN1":{"switch":"1","goods_id":"g1"}}.
            json.put(serial_no, object);
            // Unlike the other setters, the file is still written when commonInfo is null.
            if(commonInfo != null){
                commonInfo.setAutoRecharge(json.toString());
            }
            getCommonInfoPreferences().edit().putString("auto_recharge",json.toString()).commit();;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getWiFiFlowAutoRecharge(String serial_no){
        boolean isAuto = false;
        try {
        	
            String rechargeString;
            if (commonInfo != null) {
                rechargeString = commonInfo.getAutoRecharge();
            }else{
                rechargeString = getCommonInfoPreferences().getString("auto_recharge", null);
            }
            JSONObject json = rechargeString != null ? new JSONObject(rechargeString) : new JSONObject();

            // A missing or empty entry gives false; getJSONObject throws for a value that is not
            // an object, and the catch below leaves the result false.
            if(json.has(serial_no) && !StringUtils.isEmpty(json.getString(serial_no))){
                JSONObject object = json.getJSONObject(serial_no);
                if(object.has("switch") && !StringUtils.isEmpty(object.getString("switch"))){
                    // Only the string "1" means on; "0", any other text or a missing switch yields
                    // false.
                    if("1".equals(object.getString("switch"))) isAuto = true;
                }
            }else{
                isAuto = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isAuto;
    }
}

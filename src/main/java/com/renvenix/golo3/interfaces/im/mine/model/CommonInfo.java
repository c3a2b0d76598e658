/*
 * Holds eleven string settings and turns disturb_time into NotDisturbTime periods. The accessors
 * store and return values unchanged. getNotDisturbTimeString returns the same raw text as
 * getDisturb_time. getNotDisturbTimes parses that text again on every call, so a value set through
 * setDisturb_time shows up in the next parse.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.ArrayList;

/**
 * Description: 通用设置 <br/>
 * <p>
 * The user's common settings as the server keeps them (bound by FastJson): font size, sounds,
 * currency, help text, and the do-not-disturb periods ("HH:mm-HH:mm", comma separated).
 * </p>
 */
public class CommonInfo {

    private String fontsize;
    private String sound;
    private String isShock;
    private String gsound;
    private String isAccept;
    private String earpiece;
    private String currency;
    private String help;
    private String autoRecharge;
    private String sharePoint;
    private String disturb_time;

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIsShock() {
        return isShock;
    }

    public void setIsShock(String isShock) {
        this.isShock = isShock;
    }

    public String getGsound() {
        return gsound;
    }

    public void setGsound(String gsound) {
        this.gsound = gsound;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getEarpiece() {
        return earpiece;
    }

    public void setEarpiece(String earpiece) {
        this.earpiece = earpiece;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getAutoRecharge() {
        return autoRecharge;
    }

    public void setAutoRecharge(String autoRecharge) {
        this.autoRecharge = autoRecharge;
    }

    public String getSharePoint() {
        return sharePoint;
    }

    public void setSharePoint(String sharePoint) {
        this.sharePoint = sharePoint;
    }

    public String getDisturb_time() {
        return disturb_time;
    }

    public void setDisturb_time(String disturb_time) {
        this.disturb_time = disturb_time;
    }

    /**
     * 免打扰时间, as the server sends it
     */
    public String getNotDisturbTimeString() {
        return disturb_time;
    }

    /**
     * 免打扰时间段: the "HH:mm-HH:mm" periods of disturb_time
     */
    public ArrayList<NotDisturbTime> getNotDisturbTimes() {
        // Each call builds a new list, so changing it leaves this object untouched. The list is
        // empty, not null, when disturb_time is null or holds no well-formed period.
        ArrayList<NotDisturbTime> times = new ArrayList<NotDisturbTime>();
        if (disturb_time != null) {
            // Example: "22:00-07:00, 12:00-13:30" splits into two pieces, and trim removes the
            // space before the second.
            for (String period : disturb_time.split(",")) {
                String[] ends = period.trim().split("-");
                // A piece that splits into anything other than two parts is skipped. For example,
                // "22:00" and "22:00-" each give one part and "1-2-3" gives three. An empty
                // disturb_time gives one empty piece and so no period.
                if (ends.length == 2) {
                    // Both ends are trimmed but not checked as times, so "a-b" still becomes a
                    // period.
                    times.add(new NotDisturbTime(ends[0].trim(), ends[1].trim()));
                }
            }
        }
        return times;
    }
}

/*
 * Holds one vehicle status snapshot as plain mutable properties: two int codes, two boolean
 * display flags and a long run of String readings, each with its own getter and setter. Nothing is
 * parsed, range-checked or derived here. Every String keeps exactly the text a caller set, and one
 * never set stays null; the ints start at 0 and the booleans at false. Readers that need numbers
 * must parse the text themselves. No serialVersionUID is declared, so Java computes one from the
 * class shape, and adding, removing or retyping a field changes it and stops instances serialized
 * before the change from being read back.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 车辆实时数据（数据流、灯、门窗、油量、里程等），值为服务器或接头给出的文本，"-1"表示车辆不支持
 */
public class TrackStatusInfo implements Serializable {
    /** 接头返回的命令码与错误码 */
    private int cmdCode;
    /**
     * Defaults to 0 like cmdCode, so an instance whose codes were never set cannot be told apart
     * from one whose codes were set to 0.
     */
    private int errorCode;
    /** 是否显示车况 */
    private boolean showMonitor;
    /** 是否显示车况下方的灯光区域 */
    private boolean isShowMonitorBottom;
    /**
     * Independent of monvoltage: the two voltage texts are stored and set separately, and setting
     * one never touches the other, so a screen that shows either must read the one it means.
     */
    private String appmonvoltage;
    /**
     * Each door lock and each window is its own String, four of each keyed by left or right and
     * front or back, with no shared object, so code that shows every position must call every
     * matching getter in turn.
     */
    private String leftbackdoorlock;
    private String leftbackwindow;
    private String leftfrontdoorlock;
    private String leftfrontwindow;
    /**
     * Kept as text; Float.parseFloat("-1") yields -1.0 without error, so a reader that converts
     * before checking for the unsupported marker would show it as a real depth.
     */
    private String macceleratorfootboarddepth;
    /**
     * Held as the received text; no date parsing or time zone conversion happens here, so its
     * format is whatever the source sent.
     */
    private String mofflinecurtime;
    private String monabs;
    private String monaccelerator;
    private String monaddmileage;
    private String monaircondition;
    private String monairflow;
    private String monairinflowtemp;
    /**
     * Separate from the four per-door fields such as monleftbackdoor; nothing here keeps them
     * consistent with one another.
     */
    private String monbackdoor;
    private String monbrakelamp;
    private String moncarlock;
    /**
     * Speed is text like every other reading, so comparing two speeds as Strings orders them by
     * characters: "9" sorts after "10" because '9' is greater than '1'.
     */
    private String moncarspeed;
    private String mondippedheadlamp;
    private String monecm;
    private String monenginespeed;
    private String monfoglamp;
    private String mongears;
    private String monhazardlamp;
    private String monhighbeamlamp;
    private String monintakemanifoldpressure;
    /**
     * Door state is kept apart from the matching lock field, for example monleftbackdoor and
     * leftbackdoorlock, and the two can disagree because each is set by its own setter.
     */
    private String monleftbackdoor;
    private String monleftfrontdoor;
    private String monmileageid;
    /**
     * The odometer, monaddmileage and monremaimileage are three independent texts; no sum or
     * difference between them is computed here.
     */
    private String monodometer;
    private String monoilaverage;
    /**
     * monoilinstantaneous and monoilinstantaneoush differ only by the trailing h and have separate
     * accessor pairs, so each must be read and written through its own matching methods.
     */
    private String monoilinstantaneous;
    private String monoilinstantaneoush;
    private String monoillife;
    private String monoilpercent;
    private String monparking;
    private String monremaimileage;
    /**
     * Sits beside monremainoil with no link between the two: setting the flag leaves the
     * remaining-oil text unchanged, and a reader that needs both must read both.
     */
    private String monremainOilFlag;
    private String monremainoil;
    private String monrightbackdoor;
    private String monrightfrontdoor;
    private String monseatbelt;
    private String monsidelamp;
    private String monsrs;
    private String monturnleftlamp;
    private String monturnrightlamp;
    /**
     * Held as text like the other oil readings; no summing or averaging happens in this class.
     */
    private String monuseoilsum;
    private String monvoltage;
    private String monwatertemp;
    private String monwindscreenwiper;
    private String rightbackdoorlock;
    private String rightbackwindow;
    private String rightfrontdoorlock;
    private String rightfrontwindow;
    /**
     * The last String reading; like all the others it is null until setTopwindow runs.
     */
    private String topwindow;

    public int getCmdCode() {
        return cmdCode;
    }

    /**
     * A plain store with no check, so any int, including a negative one, is accepted.
     */
    public void setCmdCode(int cmdCode) {
        this.cmdCode = cmdCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Reads a flag that defaults to false, so callers that test it see false until
     * setShowMonitor(true) runs.
     */
    public boolean isShowMonitor() {
        return showMonitor;
    }

    public void setShowMonitor(boolean showMonitor) {
        this.showMonitor = showMonitor;
    }

    /**
     * The getter drops the field's is prefix while the setter keeps it, so JavaBeans introspection
     * sees a read-only property showMonitorBottom and a separate write-only property
     * isShowMonitorBottom; name-based mappers may not pair them.
     */
    public boolean isShowMonitorBottom() {
        return isShowMonitorBottom;
    }

    /**
     * Writes the field that isShowMonitorBottom() returns, so code that sets this flag must call
     * this exact name, not setShowMonitorBottom.
     */
    public void setIsShowMonitorBottom(boolean isShowMonitorBottom) {
        this.isShowMonitorBottom = isShowMonitorBottom;
    }

    /**
     * Returns the stored text as is, with no conversion or default, so callers get null when
     * nothing was set.
     */
    public String getAppmonvoltage() {
        return appmonvoltage;
    }

    public void setAppmonvoltage(String appmonvoltage) {
        this.appmonvoltage = appmonvoltage;
    }

    public String getLeftbackdoorlock() {
        return leftbackdoorlock;
    }

    public void setLeftbackdoorlock(String leftbackdoorlock) {
        this.leftbackdoorlock = leftbackdoorlock;
    }

    public String getLeftbackwindow() {
        return leftbackwindow;
    }

    public void setLeftbackwindow(String leftbackwindow) {
        this.leftbackwindow = leftbackwindow;
    }

    public String getLeftfrontdoorlock() {
        return leftfrontdoorlock;
    }

    public void setLeftfrontdoorlock(String leftfrontdoorlock) {
        this.leftfrontdoorlock = leftfrontdoorlock;
    }

    public String getLeftfrontwindow() {
        return leftfrontwindow;
    }

    public void setLeftfrontwindow(String leftfrontwindow) {
        this.leftfrontwindow = leftfrontwindow;
    }

    public String getMacceleratorfootboarddepth() {
        return macceleratorfootboarddepth;
    }

    public void setMacceleratorfootboarddepth(String macceleratorfootboarddepth) {
        this.macceleratorfootboarddepth = macceleratorfootboarddepth;
    }

    public String getMofflinecurtime() {
        return mofflinecurtime;
    }

    public void setMofflinecurtime(String mofflinecurtime) {
        this.mofflinecurtime = mofflinecurtime;
    }

    public String getMonabs() {
        return monabs;
    }

    public void setMonabs(String monabs) {
        this.monabs = monabs;
    }

    public String getMonaccelerator() {
        return monaccelerator;
    }

    public void setMonaccelerator(String monaccelerator) {
        this.monaccelerator = monaccelerator;
    }

    public String getMonaddmileage() {
        return monaddmileage;
    }

    public void setMonaddmileage(String monaddmileage) {
        this.monaddmileage = monaddmileage;
    }

    public String getMonaircondition() {
        return monaircondition;
    }

    public void setMonaircondition(String monaircondition) {
        this.monaircondition = monaircondition;
    }

    public String getMonairflow() {
        return monairflow;
    }

    public void setMonairflow(String monairflow) {
        this.monairflow = monairflow;
    }

    public String getMonairinflowtemp() {
        return monairinflowtemp;
    }

    public void setMonairinflowtemp(String monairinflowtemp) {
        this.monairinflowtemp = monairinflowtemp;
    }

    public String getMonbackdoor() {
        return monbackdoor;
    }

    public void setMonbackdoor(String monbackdoor) {
        this.monbackdoor = monbackdoor;
    }

    public String getMonbrakelamp() {
        return monbrakelamp;
    }

    public void setMonbrakelamp(String monbrakelamp) {
        this.monbrakelamp = monbrakelamp;
    }

    public String getMoncarlock() {
        return moncarlock;
    }

    public void setMoncarlock(String moncarlock) {
        this.moncarlock = moncarlock;
    }

    public String getMoncarspeed() {
        return moncarspeed;
    }

    public void setMoncarspeed(String moncarspeed) {
        this.moncarspeed = moncarspeed;
    }

    public String getMondippedheadlamp() {
        return mondippedheadlamp;
    }

    public void setMondippedheadlamp(String mondippedheadlamp) {
        this.mondippedheadlamp = mondippedheadlamp;
    }

    public String getMonecm() {
        return monecm;
    }

    public void setMonecm(String monecm) {
        this.monecm = monecm;
    }

    public String getMonenginespeed() {
        return monenginespeed;
    }

    public void setMonenginespeed(String monenginespeed) {
        this.monenginespeed = monenginespeed;
    }

    public String getMonfoglamp() {
        return monfoglamp;
    }

    public void setMonfoglamp(String monfoglamp) {
        this.monfoglamp = monfoglamp;
    }

    public String getMongears() {
        return mongears;
    }

    public void setMongears(String mongears) {
        this.mongears = mongears;
    }

    public String getMonhazardlamp() {
        return monhazardlamp;
    }

    public void setMonhazardlamp(String monhazardlamp) {
        this.monhazardlamp = monhazardlamp;
    }

    public String getMonhighbeamlamp() {
        return monhighbeamlamp;
    }

    public void setMonhighbeamlamp(String monhighbeamlamp) {
        this.monhighbeamlamp = monhighbeamlamp;
    }

    public String getMonintakemanifoldpressure() {
        return monintakemanifoldpressure;
    }

    public void setMonintakemanifoldpressure(String monintakemanifoldpressure) {
        this.monintakemanifoldpressure = monintakemanifoldpressure;
    }

    public String getMonleftbackdoor() {
        return monleftbackdoor;
    }

    public void setMonleftbackdoor(String monleftbackdoor) {
        this.monleftbackdoor = monleftbackdoor;
    }

    public String getMonleftfrontdoor() {
        return monleftfrontdoor;
    }

    public void setMonleftfrontdoor(String monleftfrontdoor) {
        this.monleftfrontdoor = monleftfrontdoor;
    }

    public String getMonmileageid() {
        return monmileageid;
    }

    public void setMonmileageid(String monmileageid) {
        this.monmileageid = monmileageid;
    }

    public String getMonodometer() {
        return monodometer;
    }

    public void setMonodometer(String monodometer) {
        this.monodometer = monodometer;
    }

    public String getMonoilaverage() {
        return monoilaverage;
    }

    public void setMonoilaverage(String monoilaverage) {
        this.monoilaverage = monoilaverage;
    }

    public String getMonoilinstantaneous() {
        return monoilinstantaneous;
    }

    public void setMonoilinstantaneous(String monoilinstantaneous) {
        this.monoilinstantaneous = monoilinstantaneous;
    }

    public String getMonoilinstantaneoush() {
        return monoilinstantaneoush;
    }

    public void setMonoilinstantaneoush(String monoilinstantaneoush) {
        this.monoilinstantaneoush = monoilinstantaneoush;
    }

    public String getMonoillife() {
        return monoillife;
    }

    public void setMonoillife(String monoillife) {
        this.monoillife = monoillife;
    }

    public String getMonoilpercent() {
        return monoilpercent;
    }

    public void setMonoilpercent(String monoilpercent) {
        this.monoilpercent = monoilpercent;
    }

    public String getMonparking() {
        return monparking;
    }

    public void setMonparking(String monparking) {
        this.monparking = monparking;
    }

    /**
     * The accessors carry the field's own spelling, monremaimileage, so a search under another
     * spelling will not find them.
     */
    public String getMonremaimileage() {
        return monremaimileage;
    }

    public void setMonremaimileage(String monremaimileage) {
        this.monremaimileage = monremaimileage;
    }

    /**
     * Unlike its neighbours this name has inner capitals, so a name-based mapper must match
     * monremainOilFlag with the same capitals.
     */
    public String getMonremainOilFlag() {
        return monremainOilFlag;
    }

    public void setMonremainOilFlag(String monremainOilFlag) {
        this.monremainOilFlag = monremainOilFlag;
    }

    public String getMonremainoil() {
        return monremainoil;
    }

    public void setMonremainoil(String monremainoil) {
        this.monremainoil = monremainoil;
    }

    public String getMonrightbackdoor() {
        return monrightbackdoor;
    }

    public void setMonrightbackdoor(String monrightbackdoor) {
        this.monrightbackdoor = monrightbackdoor;
    }

    public String getMonrightfrontdoor() {
        return monrightfrontdoor;
    }

    public void setMonrightfrontdoor(String monrightfrontdoor) {
        this.monrightfrontdoor = monrightfrontdoor;
    }

    public String getMonseatbelt() {
        return monseatbelt;
    }

    public void setMonseatbelt(String monseatbelt) {
        this.monseatbelt = monseatbelt;
    }

    public String getMonsidelamp() {
        return monsidelamp;
    }

    public void setMonsidelamp(String monsidelamp) {
        this.monsidelamp = monsidelamp;
    }

    public String getMonsrs() {
        return monsrs;
    }

    public void setMonsrs(String monsrs) {
        this.monsrs = monsrs;
    }

    public String getMonturnleftlamp() {
        return monturnleftlamp;
    }

    public void setMonturnleftlamp(String monturnleftlamp) {
        this.monturnleftlamp = monturnleftlamp;
    }

    public String getMonturnrightlamp() {
        return monturnrightlamp;
    }

    public void setMonturnrightlamp(String monturnrightlamp) {
        this.monturnrightlamp = monturnrightlamp;
    }

    public String getMonuseoilsum() {
        return monuseoilsum;
    }

    public void setMonuseoilsum(String monuseoilsum) {
        this.monuseoilsum = monuseoilsum;
    }

    public String getMonvoltage() {
        return monvoltage;
    }

    public void setMonvoltage(String monvoltage) {
        this.monvoltage = monvoltage;
    }

    public String getMonwatertemp() {
        return monwatertemp;
    }

    public void setMonwatertemp(String monwatertemp) {
        this.monwatertemp = monwatertemp;
    }

    public String getMonwindscreenwiper() {
        return monwindscreenwiper;
    }

    public void setMonwindscreenwiper(String monwindscreenwiper) {
        this.monwindscreenwiper = monwindscreenwiper;
    }

    public String getRightbackdoorlock() {
        return rightbackdoorlock;
    }

    public void setRightbackdoorlock(String rightbackdoorlock) {
        this.rightbackdoorlock = rightbackdoorlock;
    }

    public String getRightbackwindow() {
        return rightbackwindow;
    }

    public void setRightbackwindow(String rightbackwindow) {
        this.rightbackwindow = rightbackwindow;
    }

    public String getRightfrontdoorlock() {
        return rightfrontdoorlock;
    }

    public void setRightfrontdoorlock(String rightfrontdoorlock) {
        this.rightfrontdoorlock = rightfrontdoorlock;
    }

    public String getRightfrontwindow() {
        return rightfrontwindow;
    }

    public void setRightfrontwindow(String rightfrontwindow) {
        this.rightfrontwindow = rightfrontwindow;
    }

    public String getTopwindow() {
        return topwindow;
    }

    /**
     * Like every setter here, it keeps the given reference; Strings are immutable, so nothing the
     * caller does later can change the stored value.
     */
    public void setTopwindow(String topwindow) {
        this.topwindow = topwindow;
    }
}

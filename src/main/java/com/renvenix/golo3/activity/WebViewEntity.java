/*
 * Holds the settings for one web page screen as a plain Serializable value. It carries the title
 * and url, on/off switches for sharing, favoriting, deleting, zooming and going back, and report,
 * vehicle and post identifiers. Each field is read and written only through its own getter and
 * setter, with no checks and no side effects, so callers fill an instance field by field and then
 * pass it along whole.
 */
package com.renvenix.golo3.activity;

import java.io.Serializable;

public class WebViewEntity implements Serializable  {

	private String title;
	private String url;
	private boolean isShare;
	private boolean showActivate;
	private boolean isFavorite;
	private boolean isDelete;
	/**
	 * report_id, examination_time and car_plate_num start as empty strings rather than null, so on
	 * a fresh instance their getters return "" unless a setter has stored something else, null
	 * included.
	 */
	private String report_id = "";
	private boolean is_current_diag_report;
	private String examination_time = "";
	private String car_plate_num = "";
	private int diag_report_type;
	private String hongbao_price;
	/**
	 * Java serialization checks this fixed id. Keeping it unchanged lets streams written earlier
	 * still deserialize after compatible field changes, while changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2378276907584299280L;
	private boolean beShared = false;
	/**
	 * reMark holds text and isRemak is a separate boolean; setting one never changes the other.
	 */
	private String reMark;
	private boolean isRemak = false;
	private String post_id; //分享id
	private int score;
	private String car_id;
	private String serial_no;
	/**
	 * canGoBack is the only switch that starts out true, so a new instance allows going back until
	 * setCanGoBack(false) is called.
	 */
	private boolean canGoBack = true;
	private boolean isTechApply = false;
	private boolean isGame = false;

	private boolean isZoom;

	public boolean isZoom() {
		return isZoom;
	}

	public void setIsZoom(boolean isZoom) {
		this.isZoom = isZoom;
	}

	public String getHongbao_price() {
		return hongbao_price;
	}

	public void setHongbao_price(String hongbao_price) {
		this.hongbao_price = hongbao_price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	public boolean isShowActivate() {
		return showActivate;
	}

	public void setShowActivate(boolean showActivate) {
		this.showActivate = showActivate;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public boolean isIs_current_diag_report() {
		return is_current_diag_report;
	}

	public void setIs_current_diag_report(boolean is_current_diag_report) {
		this.is_current_diag_report = is_current_diag_report;
	}

	public String getExamination_time() {
		return examination_time;
	}

	public void setExamination_time(String examination_time) {
		this.examination_time = examination_time;
	}

	public String getCar_plate_num() {
		return car_plate_num;
	}

	public void setCar_plate_num(String car_plate_num) {
		this.car_plate_num = car_plate_num;
	}

	public int getDiag_report_type() {
		return diag_report_type;
	}

	public void setDiag_report_type(int diag_report_type) {
		this.diag_report_type = diag_report_type;
	}

	/**
	 * Returns the static constant. Static fields are not written by serialization, so this value
	 * is not part of an instance's saved state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Leaves every field at its declared default: the empty strings above, canGoBack true, the
	 * other booleans false, the numbers 0 and the other strings null.
	 */
	public WebViewEntity() {
		super();
	}

	public boolean isBeShared() {
		return beShared;
	}

	public void setBeShared(boolean beShared) {
		this.beShared = beShared;
	}

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

	public boolean isRemak() {
		return isRemak;
	}

	/**
	 * Writes the boolean isRemak, not the reMark text.
	 */
	public void setRemak(boolean remak) {
		isRemak = remak;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public boolean isCanGoBack() {
		return canGoBack;
	}

	public void setCanGoBack(boolean canGoBack) {
		this.canGoBack = canGoBack;
	}

	public boolean isTechApply() {
		return isTechApply;
	}

	public void setTechApply(boolean techApply) {
		isTechApply = techApply;
	}

	public boolean isGame() {
		return isGame;
	}

	public void setGame(boolean game) {
		isGame = game;
	}
}

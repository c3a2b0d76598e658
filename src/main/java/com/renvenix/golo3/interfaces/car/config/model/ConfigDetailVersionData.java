/*
 * Holds one version's detail id, version number and upload time; the number and the time stay
 * strings and are not parsed.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 配置文件(软件)版本信息
 */
public class ConfigDetailVersionData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 版本明细ID, 下载时用 */
	private int versionDetailId;
	/** 版本号, 如 1.00 */
	private String versionNo;
	/** 上传时间 */
	private String uploadTime;

	public int getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(int versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	/**
	 * Returns the version as text, so comparing two versions in string order can differ from
	 * numeric order, as with "1.10" and "1.9".
	 */
	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
}

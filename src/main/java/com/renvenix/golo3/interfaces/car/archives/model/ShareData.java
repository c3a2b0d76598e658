/*
 * Holds the sharer id, the shared item and the fence value as strings, stored as given with
 * nothing checked.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 车辆分享给好友的分享项
 */
public class ShareData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sharer_id;
	/**
	 * The class neither parses nor checks the format of share_item or share_fence.
	 */
	private String share_item;
	private String share_fence;

	public String getSharer_id() {
		return sharer_id;
	}

	public void setSharer_id(String sharer_id) {
		this.sharer_id = sharer_id;
	}

	public String getShare_item() {
		return share_item;
	}

	public void setShare_item(String share_item) {
		this.share_item = share_item;
	}

	public String getShare_fence() {
		return share_fence;
	}

	public void setShare_fence(String share_fence) {
		this.share_fence = share_fence;
	}
}

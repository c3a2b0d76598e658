/*
 * Holds two image address strings, image_url and full_image_url, through plain getters and setters
 * with no checks on either value.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class UploadCarImageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image_url;
	private String full_image_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getFull_image_url() {
		return full_image_url;
	}

	public void setFull_image_url(String full_image_url) {
		this.full_image_url = full_image_url;
	}
}

package com.renvenix.golo3.view.selectimg.selectmore;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a folder, handed to the photo grid.
 */
public class PhotoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}

/*
 * Declares a Serializable type with no fields, so its instances carry no data.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 诊断软件下载信息
 */
public class DiagSoftDownloadData implements Serializable {

	private static final long serialVersionUID = 1L;
}

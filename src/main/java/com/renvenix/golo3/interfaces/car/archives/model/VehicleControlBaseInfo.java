/*
 * One control command with public id, name and hex_id fields. Only id has a setter, so name and
 * hex_id are set by writing the fields directly.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 远程控制项 (一个控制命令)
 */
public class VehicleControlBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 控制项ID */
	public int id;
	/** 控制项名称 */
	public String name;
	/** 命令唯一标识 (十六进制) */
	public String hex_id;

	public void setId(int id) {
		this.id = id;
	}
}

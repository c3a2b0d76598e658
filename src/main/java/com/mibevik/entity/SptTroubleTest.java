/*
 * Adds no members of its own; the parsers in this document create it and fill the fields it
 * inherits from its parent class.
 */
package com.mibevik.entity;

/**
 * 动态库页面里的故障码。字段在 helper.service.SptTroubleTest 中, 故障码列表广播给应用后按那个类型读取。
 */
public class SptTroubleTest extends com.renvenix.golo3.helper.service.SptTroubleTest {
	private static final long serialVersionUID = 1L;
}

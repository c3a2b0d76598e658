package com.mibevik.util;

/**
 * 诊断模块的公共状态。
 */
public class Common {
	/** 0: 4G接头(经WIFI时指令以文本发送), 1: 其它接头 */
	public static int isMobile = 1;
}

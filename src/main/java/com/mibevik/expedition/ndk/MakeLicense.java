package com.mibevik.expedition.ndk;

/**
 * 诊断软件的 LICENSE 生成。LICENSE 由原生库生成, 这里没有这个库 (ApplicationConfig.isLICENSE 一直为
 * false), 所以不生成 LICENSE; 调用它的代码只在启用 LICENSE 时才会调用。
 */
public class MakeLicense {

	/**
	 * 为解压出的软件生成 LICENSE.DAT。没有 LICENSE 库时什么也不做。
	 *
	 * @param zipFilePath 软件压缩包
	 * @param licensePath 要生成的 LICENSE.DAT 路径
	 */
	public void autoMakeLicense(String zipFilePath, String licensePath) {
	}
}

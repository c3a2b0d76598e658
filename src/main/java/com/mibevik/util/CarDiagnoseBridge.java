/*
 * Parks the caller for one POLL interval per call and keeps the interrupt flag set if interrupted.
 */
package com.mibevik.util;

/**
 * 等待界面对交互页面作出选择(Constant.feedback)。
 */
public class CarDiagnoseBridge {
	/** 检查 Constant.feedback 的间隔(毫秒) */
	public static final long POLL = 50;

	public synchronized void pause() {
		try {
			wait(POLL);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

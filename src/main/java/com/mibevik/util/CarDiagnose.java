/*
 * Polls one CarDiagnoseBridge.pause step at a time; pause restores the interrupt flag, so an
 * interrupt also ends the loop.
 */
package com.mibevik.util;

import com.mibevik.entity.Constant;

/**
 * 等到界面设置了 Constant.feedback(或诊断进程被结束)才结束。
 */
public class CarDiagnose implements Runnable {
	private final CarDiagnoseBridge bridge;

	public CarDiagnose(CarDiagnoseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		while (Constant.feedback == null && !Constant.isKillProcess && !Thread.currentThread().isInterrupted()) {
			bridge.pause();
		}
	}
}

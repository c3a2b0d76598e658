/*
 * Carries the progress of sending upgrade files in one object. Each setter returns the object
 * itself, so a caller can fill it in one chained expression.
 */
package com.mibevik.expeditionphone;

import java.io.File;

/**
 * 升级文件发送进度。
 */
public class ProgressInfo {
	private File file;
	private int current;
	private int fileSum;
	private int totalBytes;
	private int sentBytes;
	/**
	 * The remaining time is held as three separate parts (hours, minutes and seconds), not as a
	 * single count.
	 */
	private int leftHours;
	private int leftMinites;
	private int leftSeconds;
	private int percent;

	public ProgressInfo setFile(File file) {
		this.file = file;
		return this;
	}

	public ProgressInfo setCurrent(int current) {
		this.current = current;
		return this;
	}

	public ProgressInfo setFileSum(int fileSum) {
		this.fileSum = fileSum;
		return this;
	}

	public ProgressInfo setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
		return this;
	}

	public ProgressInfo setSentBytes(int sentBytes) {
		this.sentBytes = sentBytes;
		return this;
	}

	public ProgressInfo setLeftHours(int leftHours) {
		this.leftHours = leftHours;
		return this;
	}

	public ProgressInfo setLeftMinites(int leftMinites) {
		this.leftMinites = leftMinites;
		return this;
	}

	public ProgressInfo setLeftSeconds(int leftSeconds) {
		this.leftSeconds = leftSeconds;
		return this;
	}

	public ProgressInfo setPercent(int percent) {
		this.percent = percent;
		return this;
	}
}

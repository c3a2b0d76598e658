package com.mibevik.expedition.BluetoothOrder;

/**
 * 由最近一包的发送速度估算剩余时间。
 */
public class StatisticHelper {
	private long restSeconds;

	/**
	 * @param restBytes 剩余字节
	 * @param packageBytes 本包字节
	 * @param begin 本包开始时间(毫秒)
	 * @param end 本包结束时间(毫秒)
	 */
	public void calcResults(long restBytes, int packageBytes, long begin, long end) {
		long used = Math.max(end - begin, 1);
		if (packageBytes <= 0) {
			return;
		}
		restSeconds = restBytes * used / packageBytes / 1000;
	}

	public int getRestHours() {
		return (int) (restSeconds / 3600);
	}

	public int getRestMinutes() {
		return (int) (restSeconds % 3600 / 60);
	}

	public int getRestSeconds() {
		return (int) (restSeconds % 60);
	}
}

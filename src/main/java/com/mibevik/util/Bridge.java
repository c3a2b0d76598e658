/*
 * Once released it stays released, so every later await returns true at once.
 */
package com.mibevik.util;

/**
 * 发送线程与接收线程之间的等待/通知: 接收到应答时 release, 发送方 await 至多 waitTime 毫秒。
 */
public class Bridge {
	private boolean released = false;

	public synchronized void release() {
		released = true;
		notifyAll();
	}

	/**
	 * @return 在超时前是否收到应答
	 */
	public synchronized boolean await(long waitTime) {
		// The deadline is fixed once, so spurious wakeups only shorten the wait; an interrupt ends
		// it early.
		long end = System.currentTimeMillis() + waitTime;
		while (!released) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		return released;
	}
}

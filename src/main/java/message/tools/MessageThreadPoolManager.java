/*
 * Gives out one manager per name, but every manager submits to the same static cached thread pool.
 * The pool is created lazily under the class lock. release drops the managers and stops the pool,
 * and later calls build a fresh one.
 */
package message.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The message module's own pool of background threads, named by caller. release shuts it down
 * (logout); the next getInstance starts a new one.
 */
public class MessageThreadPoolManager {
	private static ExecutorService executor;
	private static final Map<String, MessageThreadPoolManager> managers = new HashMap<String, MessageThreadPoolManager>();

	private MessageThreadPoolManager() {
	}

	public static synchronized MessageThreadPoolManager getInstance(String name) {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		MessageThreadPoolManager manager = managers.get(name);
		if (manager == null) {
			manager = new MessageThreadPoolManager();
			managers.put(name, manager);
		}
		return manager;
	}

	public void startTaskThread(Runnable task) {
		ExecutorService pool;
		// A manager kept from before release still works, because the pool is rebuilt here instead
		// of submitting to a shut-down executor.
		synchronized (MessageThreadPoolManager.class) {
			if (executor == null) {
				executor = Executors.newCachedThreadPool();
			}
			pool = executor;
		}
		pool.submit(task);
	}

	public static synchronized void release() {
		managers.clear();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}

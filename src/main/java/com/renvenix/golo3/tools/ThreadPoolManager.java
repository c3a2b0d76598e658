/*
 * Runs background tasks on one shared cached thread pool, grouped under names. Each name maps to
 * one manager that keeps its unfinished Futures, so cancelTaskThreads can cancel a group. release
 * cancels everything, shuts the pool down and empties the name map, and the next call recreates
 * the pool.
 */
package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池管理：按名字分组提交后台任务，可按名字取消，release时关闭线程池。
 */
public class ThreadPoolManager {

	private static ExecutorService executor;
	/**
	 * Guarded by the class lock, which is the same lock the static synchronized methods hold.
	 */
	private static final Map<String, ThreadPoolManager> managers = new HashMap<String, ThreadPoolManager>();

	/**
	 * Guarded by its own monitor. It holds only futures that were not yet done when the last task
	 * was added.
	 */
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();

	private ThreadPoolManager() {
	}

	public static synchronized ThreadPoolManager getInstance(String name) {
		if (executor == null) {
			// The pool is created lazily, and again after release set it to null.
			executor = Executors.newCachedThreadPool();
		}
		ThreadPoolManager manager = managers.get(name);
		if (manager == null) {
			manager = new ThreadPoolManager();
			managers.put(name, manager);
		}
		return manager;
	}

	/**
	 * 在线程池中执行任务
	 */
	public void startTaskThread(Runnable task) {
		ExecutorService pool;
		// This takes the same lock as getInstance and release, so a pool being shut down is never
		// handed out.
		synchronized (ThreadPoolManager.class) {
			if (executor == null) {
				executor = Executors.newCachedThreadPool();
			}
			pool = executor;
		}
		Future<?> future = pool.submit(task);
		synchronized (tasks) {
			// Finished futures are pruned on each submit, so the list stays bounded by the tasks
			// still running.
			Iterator<Future<?>> it = tasks.iterator();
			while (it.hasNext()) {
				if (it.next().isDone()) {
					it.remove();
				}
			}
			tasks.add(future);
		}
	}

	/**
	 * 取消该名字下还未结束的任务
	 */
	public void cancelTaskThreads(String name, boolean mayInterruptIfRunning) {
		ThreadPoolManager manager;
		synchronized (ThreadPoolManager.class) {
			// name selects the group to cancel, which need not be this instance's. An instance
			// obtained before release is no longer in the map and cannot be reached by name.
			manager = managers.get(name);
		}
		if (manager == null) {
			return;
		}
		synchronized (manager.tasks) {
			for (Future<?> future : manager.tasks) {
				future.cancel(mayInterruptIfRunning);
			}
			// Cancelled futures are dropped even if a running task ignores interruption.
			manager.tasks.clear();
		}
	}

	/**
	 * 取消所有任务并关闭线程池，下次getInstance时重新创建
	 */
	public static synchronized void release() {
		// It iterates over a copy of the keys. cancelTaskThreads takes the class lock, which is
		// reentrant here, and then each manager's tasks lock.
		for (String name : new ArrayList<String>(managers.keySet())) {
			managers.get(name).cancelTaskThreads(name, true);
		}
		managers.clear();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}

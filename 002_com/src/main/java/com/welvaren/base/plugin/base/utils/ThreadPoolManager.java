/*
 * Lazily created process-wide singleton around a fixed pool of three threads; tasks beyond three
 * wait in the pool's queue.
 */
package com.welvaren.base.plugin.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static ThreadPoolManager instance = null;
	private final ExecutorService executor;

	private ThreadPoolManager() {
		executor = Executors.newFixedThreadPool(3);
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/**
	 * Null tasks are ignored instead of being handed to the pool.
	 */
	public void execute(Runnable command) {
		if (command != null) {
			executor.execute(command);
		}
	}

	/**
	 * Shutdown lets already submitted tasks finish and drops the singleton, so the next
	 * getInstance builds a fresh pool.
	 */
	public void shutdown() {

		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
		instance = null;
	}
}

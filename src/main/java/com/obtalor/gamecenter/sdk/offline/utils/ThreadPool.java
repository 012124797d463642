/*
 * Holds one process-wide cached thread pool, which creates threads as needed and reuses idle ones.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static final ExecutorService mThreadPool = Executors.newCachedThreadPool();

	public static ExecutorService getThreadPool() {
		return mThreadPool;
	}
}

/*
 * Runs background tasks on a cached thread pool and posts each result to the main thread through a
 * Handler, passing null instead when the task throws. After shutdown both fields are null, so
 * later execute calls are silently dropped.
 */
package com.brarorio.rusvpo.data.utils;

import android.os.Handler;
import android.os.Looper;

import com.brarorio.rusvpo.data.ResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

	private ExecutorService executor;
	private Handler mainHandler;

	public AsyncExecutor() {
		executor = Executors.newCachedThreadPool();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns without running anything when the task is null or shutdown has run; the callback
	 * itself may be null.
	 */
	public final void execute(BackgroundTask task, ResultCallback callback) {
		if (task == null || executor == null)
			return;

		executor.execute(() -> {
			try {
				Object result = task.compute();
				deliverResult(result, callback);
			} catch (Throwable e) {
				e.printStackTrace();
				deliverResult(null, callback);
			}
		});
	}

	// Posts the result to the main thread
	private final void deliverResult(Object result, ResultCallback callback) {
		if (mainHandler != null) {
			mainHandler.post(() -> {
				if (callback != null)
					callback.onResult(result);
			});
		}
	}

	public final void shutdown() {
		if (executor != null)
			executor.shutdown();
		executor = null;
		mainHandler = null;
	}
}

/*
 * Unit of work for AsyncExecutor; run is a no-op, compute supplies the result.
 */
package com.brarorio.rusvpo.data.utils;

public abstract class BackgroundTask implements Runnable {
	public void run() {}
	public abstract Object compute() throws Throwable;
}

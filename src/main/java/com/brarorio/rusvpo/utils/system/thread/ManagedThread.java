/*
 * Thread lifecycle contract extended with pause, resume and a wait for readiness.
 */
package com.brarorio.rusvpo.utils.system.thread;

public interface ManagedThread
{
	void start();

	void interrupt();

	void pause();

	void resumeConnection();

	void awaitReady() throws InterruptedException;

	void join() throws InterruptedException;

	void join(long millis) throws InterruptedException;

	Thread.State getState();
}

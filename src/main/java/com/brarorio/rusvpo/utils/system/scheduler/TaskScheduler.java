/*
 * Lets callers post and cancel delayed runnables without depending on Android.
 */
package com.brarorio.rusvpo.utils.system.scheduler;

/**
 * Schedules delayed tasks.
 */
public interface TaskScheduler {
    void schedule(Runnable runnable, long delay);

    void cancel(Runnable runnable);
}

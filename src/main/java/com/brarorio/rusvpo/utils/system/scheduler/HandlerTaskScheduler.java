/*
 * Backs TaskScheduler with an Android Handler, so tasks run on that handler's thread after a delay
 * in milliseconds.
 */
package com.brarorio.rusvpo.utils.system.scheduler;

import android.os.Handler;

public class HandlerTaskScheduler implements TaskScheduler {
    private final Handler handler;

    public HandlerTaskScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void schedule(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void cancel(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance.
        handler.removeCallbacks(runnable);
    }
}

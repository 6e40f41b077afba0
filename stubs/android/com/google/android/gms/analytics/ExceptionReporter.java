/*
 * Stand-in for Google Analytics' ExceptionReporter (com.google.android.gms.analytics), which is
 * not available to this build. It reports nothing and hands every uncaught exception on to the
 * handler it wraps.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler originalHandler;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (originalHandler != null)
            originalHandler.uncaughtException(thread, throwable);
    }
}

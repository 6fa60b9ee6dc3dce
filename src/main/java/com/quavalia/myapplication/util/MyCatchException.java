package com.quavalia.myapplication.util;

import android.util.Log;

/**
 * Crash handler: logs every uncaught exception, then hands it on to the handler that was
 * installed before.
 */
public class MyCatchException implements Thread.UncaughtExceptionHandler {

    private static MyCatchException instance;

    private Thread.UncaughtExceptionHandler previousHandler;

    private MyCatchException() {
    }

    /**
     * Installs the handler on the first call.
     */
    public static synchronized MyCatchException getInstance() {
        if (instance == null) {
            instance = new MyCatchException();
            instance.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyCatchException", "崩溃 线程: " + thread.getName(), ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}

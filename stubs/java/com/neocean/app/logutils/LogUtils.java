// Stand-in for LogUtils (com.neocean.app.logutils): writes messages to android.util.Log.
package com.neocean.app.logutils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

/*
 * Thin wrapper over android.util.Log: log writes at error level and info at info level, both under
 * one tag with an arrow prefix.
 */
package com.ad.adapter;

import android.util.Log;

public class ADLogger {
    private final static String TAG = "PGAD";
    private final static boolean DEBUG = true;
    public static void log(String log){
        Log.e(TAG,"========>"+log);
    }

    public static void info(String log) {
        Log.i(TAG,"========>"+log);
    }
}

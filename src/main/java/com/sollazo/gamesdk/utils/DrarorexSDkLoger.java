package com.sollazo.gamesdk.utils;

import android.util.Log;

/**
 * SDK log. d and w write only while the debug switch that initSDK sets is on; e always writes.
 */
public class DrarorexSDkLoger {
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

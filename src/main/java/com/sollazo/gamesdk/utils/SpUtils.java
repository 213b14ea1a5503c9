/*
 * Reads and writes boolean and string values in one private SharedPreferences file named by the
 * name field, so every caller shares the same store. Writers commit before returning, and getters
 * return the supplied default when the key is absent.
 */
package com.sollazo.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {
    private static final String name = "drarorex_config_spmode";
    private static final int mode = Context.MODE_PRIVATE;

    public static final void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is dropped here, so a failed write goes unnoticed.
        editor.commit();
    }

    public static final void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static final boolean getBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(name, mode);
        return sp.getBoolean(key, value);
    }

    public static final String getString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(name, mode);
        return sp.getString(key, value);
    }

}

package com.sollazo.gamesdk.utils;

import android.content.Context;

/**
 * Resource ids by name, so SDK code needs no R class of the app it is built into. 0 when there is
 * no such resource.
 */
public class ResourseIdUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}

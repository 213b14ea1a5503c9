/*
 * Static helpers for blank-string and connectivity checks, query-string building and the six-digit
 * random text used for guest names.
 */
package com.sollazo.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.Random;

public class CommUtil {

    public static boolean isStrEmpty(String str) {
        // Whitespace-only text counts as empty, e.g. "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // No active network, or one not connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * Gives "?k=v&k=v" in the map's order. Values are written as given, so callers encode them.
     */
    public static String parametersFormat(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // E.g. {a=1, b=x} gives "?a=1&b=x"; an empty map gives "" with no '?'.
            sb.append(sb.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Six random digits, the first not 0.
     */
    public static String random() {
        // nextInt(900000) gives 0 to 899999, so the result spans 100000 to 999999.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}

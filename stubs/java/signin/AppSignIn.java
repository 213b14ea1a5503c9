/*
 * Stand-in for the WeChat and Douyin apps' sign-in (authorization) screens, which can't run here.
 * Each hands the SDK an authorization code for this device's user, as the app would after the user
 * agreed: "<user>.<nonce>", the user being the device's ANDROID_ID. The account server stand-in
 * (stubs/host/host/AccountServer.java) finds the code's owner from it.
 */
package signin;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class AppSignIn {

    public static String weChatCode(Context context) {
        return code(context);
    }

    public static String douYinCode(Context context) {
        return code(context);
    }

    private static String code(Context context) {
        String user = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return user + "." + UUID.randomUUID().toString().substring(0, 8);
    }
}

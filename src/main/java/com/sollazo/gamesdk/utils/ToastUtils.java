/*
 * Shows messages to the user as toasts at the default, centre or top position, or as a two-button
 * alert dialog. showHint, showDefaultToast, showCenterToast and showTopToast post through
 * runOnUiThread and build a fresh Toast on every call, so their messages queue one after another.
 * showShort, showLong and show instead reuse one static Toast obtained from initToast and run on
 * the caller's thread.
 */
package com.sollazo.gamesdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * The four runOnUiThread helpers need the context to be an Activity; any other Context makes the
 * cast throw ClassCastException before anything is posted.
 */
public class ToastUtils {

    /**
     * Used only by initToast, and null until the first showShort, showLong or show call.
     */
    private static Toast toast;

    /**
     * 自定义提示
     *
     * @param context
     * @param hint
     */
    public static void showHint(final Context context, final String hint) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // showHint and showDefaultToast both use LENGTH_LONG and differ only in gravity:
                // centred here, the system default position there; showCenterToast is centred but
                // LENGTH_SHORT.
                Toast mToast = Toast.makeText(context, hint, Toast.LENGTH_LONG);
                // 设置toast位置
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    public static void showDefaultToast(final Context context, final String hint) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast mToast = Toast.makeText(context, hint, Toast.LENGTH_LONG);
                mToast.show();
            }
        });
    }

    public static void showCenterToast(final Context context, final String hint) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast mToast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        });
    }

    /**
     * 在顶部显示提示
     *
     * @param context
     * @param hint
     */
    public static void showTopToast(final Context context, final String hint) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WindowManager wm = activity.getWindowManager();
                // The offset is a quarter of the display height in pixels: on a display 1920
                // pixels tall, the toast sits 480 pixels below the top edge.
                int height = wm.getDefaultDisplay().getHeight();
                Toast mToast = Toast.makeText(activity, hint, Toast.LENGTH_LONG);
                // 设置toast位置
                mToast.setGravity(Gravity.TOP, 0, height / 4);
                mToast.show();
            }
        });
    }

    /**
     * 显示数据提示框
     *
     * @param context
     */
    public static void showNormalDialog(Context context, String message) {
        // Unlike the toast helpers above, this doesn't post through runOnUiThread, so it runs on
        // whatever thread the caller is on.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(context);
        normalDialog.setTitle("提示");
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    // Both listeners are empty, so either button only dismisses the dialog, as
                    // AlertDialog does by default after a button click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    private static Toast initToast(Context context, CharSequence text, int length) {
        // One static Toast is reused, so a new message replaces the one showing instead of
        // queueing behind it. It holds the application context, so no Activity is kept alive.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, length);
        } else {
            // On reuse only text and duration change; a different context passed on later calls is
            // ignored, because the Toast keeps the application context it was first built with.
            toast.setText(text);
            toast.setDuration(length);
        }
        return toast;
    }

    /**
     * Short 时间显示toast
     * @param context
     * @param text
     */
    public static void showShort(Context context, CharSequence text) {
        // No runOnUiThread here, so the call that first creates the Toast must come from a thread
        // with a Looper, or Toast.makeText throws.
        initToast(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * long 时间显示toast
     * @param context
     * @param text
     */
    public static void showLong(Context context, CharSequence text) {
        initToast(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义时间显示
     * @param context
     * @param text
     * @param length
     */
    public static void show(Context context, CharSequence text, int length) {
        // length goes straight to makeText or setDuration; Toast defines only LENGTH_SHORT and
        // LENGTH_LONG as duration constants.
        initToast(context, text, length).show();
    }

}

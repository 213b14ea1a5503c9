/*
 * Robolectric tests that launch MainActivity and check the shell around the game engine: the
 * splash and its fades, SDK settings from the manifest, lifecycle forwarding, the debug version
 * picker, the network check and its dialog, and the JSBridge calls from script. launch,
 * controller, await, call and reply come from AppTestBase. engineText reads the engine's view,
 * whose text is the script URL with the engine state on a second line. Tests that watch the splash
 * pause the Choreographer so its fades move only as the main looper's clock is idled.
 */
package com.drarorex.popx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sollazo.gamesdk.JGameSDK;
import com.sollazo.gamesdk.callback.InitCallBack;

import java.time.Duration;

import host.ScriptHost;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

public class AppShellTest extends AppTestBase {

    /**
     * Expects the engine's TextView as the first child of the content view; any other first child
     * fails with ClassCastException.
     */
    private static String engineText(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /**
     * The file the debug launch reads ver_name from, so writing here picks the version of the next
     * launch.
     */
    private static SharedPreferences versionPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("version_debug", Context.MODE_PRIVATE);
    }

    /**
     * Runs what is posted, and a frame, which lifts a pending layout's hold on the queue.
     */
    private static void idle() {
        // 16 ms is about one frame at 60 Hz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void launchShowsTheSplashThroughItsFadesAndStartsEngineAndSdk() {
        // Frames then follow the clock, so each fade takes its time.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A release launch loads the fixed resource URL and leaves the engine running.
        assertEquals("https://res.example/xxappgame/index.js\nrunning", engineText(activity));
        // Shows initSDK ran during launch: the manifest's server address gained '/' and then the
        // pay path.
        assertEquals("http://127.0.0.1:18960/pay", JGameSDK.getInstance().getHttphostBean().getOauthPayServer());

        // The splash is a static field of MainActivity, so it is reached without a handle from
        // launch.
        SplashDialog splash = MainActivity.mSplashDialog;
        assertTrue(splash.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.drarorex_game_logo).getVisibility());
        long start = SystemClock.uptimeMillis();
        // Moves the clock a frame at a time; the 1000-step cap, 16 s of clock, ends the loop if
        // the splash never closes.
        for (int i = 0; i < 1000 && splash.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        long shown = SystemClock.uptimeMillis() - start;
        assertFalse(splash.isShowing());
        // Four 2 s fades take at least 8000 ms; the bound of 10000 leaves room for the frame steps
        // between fades.
        assertTrue("four 2 s fades, shown " + shown, shown >= 8000 && shown < 10000);
        assertEquals(View.GONE, splash.findViewById(R.id.drarorex_game_logo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.drarorex_game_tips).getVisibility());

        SplashDialog themed = new SplashDialog(activity, android.R.style.Theme_Dialog);
        themed.show();
        assertTrue(themed.isShowing());
    }

    @Test
    public void initSdkFailsOnAMissingSetting() {
        MainActivity activity = launch();
        // Edits the package info Robolectric keeps for the app, so the next initSDK sees meta-data
        // without that one key.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.remove("DRAROREX_SECRET_KEY");
        // One-element array so the anonymous callback can write a result; initSDK calls back
        // before returning, so it is set by the assert.
        String[] result = new String[1];
        JGameSDK.getInstance().initSDK(activity, true, true, new InitCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        assertEquals("missing setting DRAROREX_SECRET_KEY", result[0]);
    }

    @Test
    public void lifecycleReachesTheEngine() {
        MainActivity activity = launch();
        // Each lifecycle step replaces the state line of the engine text: pause gives "paused",
        // resume "running", destroy "destroyed".
        controller.pause();
        assertEquals("https://res.example/xxappgame/index.js\npaused", engineText(activity));
        controller.resume();
        assertTrue(engineText(activity).endsWith("running"));
        controller.pause().stop().destroy();
        assertTrue(engineText(activity).endsWith("destroyed"));
    }

    @Test
    public void debugLaunchLoadsTheStoredVersionElseTheFirstListed() throws Exception {
        // A static switch, so it must be set before launch to take the debug path.
        MainActivity.isDebug = true;
        MainActivity fresh = launch();
        // await polls until the version TextView exists, so the check doesn't run before the debug
        // screen is built.
        await(() -> fresh.findViewById(R.id.textView) != null);
        // With no stored ver_name the first listed version, 1.4.12, is loaded from the preview
        // address.
        assertEquals("https://preview.example/game/app/1.4.12/index.js\nrunning", engineText(fresh));

        // commit writes synchronously, so the next launch already reads 1.4.5.
        versionPrefs().edit().putString("ver_name", "1.4.5").commit();
        MainActivity stored = launch();
        assertEquals("https://preview.example/game/app/1.4.5/index.js\nrunning", engineText(stored));
        assertEquals("版本", ((TextView) stored.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void versionListShowsTenRowsWithTheStoredOneAndAPickRelaunches() throws Exception {
        MainActivity.isDebug = true;
        versionPrefs().edit().putString("ver_name", "1.4.3").commit();
        MainActivity activity = launch();
        // Clicking the version label opens the list dialog.
        activity.findViewById(R.id.textView).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Ten rows; the stored 1.4.3 appears as "release_1.4.3" at position 9 and is the checked
        // one.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("release_1.4.3", list.getAdapter().getItem(9));
        assertEquals(9, list.getCheckedItemPosition());

        // Picking row 2 stores its bare version, 1.4.10, without the "release_" label, starts a
        // fresh MainActivity and finishes this one.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("1.4.10", versionPrefs().getString("ver_name", ""));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkCheckAndItsSettingsDialog() {
        MainActivity activity = launch();
        assertTrue(activity.isOpenNetwork(activity));
        // No active network makes the check fail.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        // With m_bCheckNetwork off the check passes even with no network; the finally restores it
        // because config is one shared instance.
        config.GetInstance().m_bCheckNetwork = false;
        try {
            assertTrue(activity.isOpenNetwork(activity));
        } finally {
            config.GetInstance().m_bCheckNetwork = true;
        }

        // 7 is the request code the settings screen must be started with.
        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the started activity is read.
        idle();
        // The positive button opens wireless settings for a result and keeps the activity; the
        // negative one below finishes it.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);
        assertFalse(activity.isFinishing());

        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scriptDrivesTheSplash() throws Exception {
        // Keeps the splash up: its fades wait for the clock.
        ShadowChoreographer.setPaused(true);
        launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.drarorex_tips_text);
        // loading leaves the tips empty until setTips gives texts.
        JSBridge.loading(42);
        idle();
        assertEquals("", tips.getText().toString());
        JSBridge.setTips(new JSONArray("[\"Loading\",\"Next\"]"));
        // 42.9 shows as 42%: the percent is cut, not rounded, and written after the first tip.
        JSBridge.loading(42.9);
        idle();
        assertEquals("Loading(42%)", tips.getText().toString());
        // Out-of-range percents are clamped: 150 shows 100% and -5 shows 0%.
        JSBridge.loading(150);
        idle();
        assertEquals("Loading(100%)", tips.getText().toString());
        JSBridge.loading(-5);
        idle();
        assertEquals("Loading(0%)", tips.getText().toString());

        // Hiding uses INVISIBLE, not GONE, so the text keeps its space.
        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.INVISIBLE, tips.getVisibility());
        JSBridge.showTextInfo(true);
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#202020");
        idle();
        assertEquals(View.VISIBLE, tips.getVisibility());
        // "#ff0000" becomes opaque red 0xffff0000, and the background color reaches the layout as
        // a ColorDrawable.
        assertEquals(0xffff0000, tips.getCurrentTextColor());
        assertEquals(0xff202020, ((ColorDrawable) splash.findViewById(R.id.drarorex_splash_layout).getBackground()).getColor());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void callJavaDispatchesAndEveryReplyReachesOnNative() throws Exception {
        launch();
        // The getDeviceID reply carries a success flag and the host's device id.
        JSONObject device = call("getDeviceID", "{}");
        assertEquals("success", device.getString("success"));
        assertEquals(ScriptHost.DEVICE_ID, device.getString("deviceId"));

        // A null payload reaches onNative as an empty object.
        JSBridge.callJs("noData", null);
        assertEquals(0, reply("noData").length());

        // An unknown name, a splash method, args that are no JSON object, a missing key.
        String[][] refused = {{"noSuchMethod", "{}"}, {"hideSplash", "{}"}, {"getDeviceID", "[1]"}, {"doLogin", "{}"}};
        for (String[] call : refused) {
            try {
                // Each refused call throws a RuntimeException, yet curCallMethodName already holds
                // the attempted name, so the name is recorded before any check.
                JSBridge.callJava(call[0], call[1]);
                fail(call[0] + " " + call[1]);
            } catch (RuntimeException expected) {
                assertEquals(call[0], JSBridge.curCallMethodName);
            }
        }
    }
}

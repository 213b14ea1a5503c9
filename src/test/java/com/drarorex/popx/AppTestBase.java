package com.drarorex.popx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.sollazo.gamesdk.callback.HandleResultListener;

import host.AccountServer;
import host.ScriptHost;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Boots the app as the launcher would, with the account server stand-in running, and reads the
 * onNative replies the app sends to the script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<JSONObject> replies = new ArrayList<>();
    protected ActivityController<MainActivity> controller;

    @Before
    public void startHost() {
        AccountServer.start();
        // The setting that points the debug path's preview host at the stand-in.
        System.setProperty("layaair.host.preview.example", "http://127.0.0.1:" + AccountServer.PORT);
        ExportJavaFunction.script = value -> {
            try {
                replies.add(new JSONObject(value));
            } catch (Exception e) {
                throw new AssertionError(value, e);
            }
        };
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ScriptHost.DEVICE_ID);
    }

    @After
    public void resetStatics() {
        MainActivity.isDebug = false;
        ShadowChoreographer.setPaused(false);
    }

    protected MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The data of the script call's reply, once it has come back from the server.
     */
    protected JSONObject call(String method, String args) throws Exception {
        JSBridge.callJava(method, args);
        return reply(method);
    }

    protected JSONObject reply(String method) throws Exception {
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (JSONObject reply : replies) {
                if (reply.optString("method").equals(method)) {
                    found[0] = reply;
                    return true;
                }
            }
            return false;
        });
        replies.remove(found[0]);
        return found[0].getJSONObject("data");
    }

    /**
     * Runs the main looper until done holds. Robolectric's clock stands still, so the wait counts
     * real 10 ms sleeps.
     */
    protected void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * What a request reported: the reply of success, or the code of onFailure.
     */
    public static class Outcome extends HandleResultListener {
        public final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        public boolean started;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void success(JSONObject reply) {
            results.add(reply);
        }

        @Override
        public void onFailure(int code, String message) {
            results.add(code);
        }

        public Object next() throws InterruptedException {
            Object result = results.poll(10, TimeUnit.SECONDS);
            assertTrue("timed out", result != null);
            return result;
        }
    }
}

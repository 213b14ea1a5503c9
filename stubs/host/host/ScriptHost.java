/*
 * The start: stand-in for the host side of the LayaAir runtime, the part that runs the game script.
 * It boots the app in Robolectric (the Android host here) as Android would start it from the launcher,
 * with the account server stand-in running, then reads the game script's calls from standard input,
 * a line each, "name" or "name args": JSBridge.callJava(name, args or "{}") for the methods that take
 * one JSONObject, a direct static call for the splash methods (hideSplash, loading 42, setTips
 * ["Loading"], setFontColor #ff0000, bgColor #000000, showTextInfo true), as the runtime makes them.
 * Every onNative reply is printed as it arrives, "[screen]" lines tell what the screen shows
 * whenever it changes, and "[log]" lines give the SDK's log. Lines for what a user does on the device: ":tap" taps the version overlay,
 * ":pick N" picks row N of the list shown, ":pause", ":resume", ":destroy".
 * Run: bash stubs/start [--debug]   (--debug takes the debug path, MainActivity.isDebug, with the
 * preview host pointed at the account server stand-in).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorex.popx.JSBridge;
import com.drarorex.popx.MainActivity;
import com.drarorex.popx.R;
import com.drarorex.popx.SplashDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScriptHost {
    private static final String END = "\u0004";
    public static final String DEVICE_ID = "5a3f0c2e9b7d4418";

    public static void main(String[] args) {
        for (String arg : args) {
            if (arg.equals("--debug")) {
                System.setProperty("scripthost.debug", "true");
                System.setProperty("layaair.host.preview.example", "http://127.0.0.1:" + AccountServer.PORT);
            }
        }
        Result result = new JUnitCore().run(Request.method(ScriptHost.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private ActivityController<MainActivity> controller;
    private String shown = "";
    private boolean ended;
    private int quiet;
    private int logged;

    @Test
    public void run() throws Exception {
        AccountServer.start();
        ExportJavaFunction.script = value -> {
            quiet = 0;
            System.out.println("onNative " + value);
        };
        MainActivity.isDebug = Boolean.getBoolean("scripthost.debug");
        // The device's id, which a real device always has.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Frames follow the host's clock below, so the splash fades take their real time.
        ShadowChoreographer.setPaused(true);
        launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        // Robolectric's clock moves only here, a frame per pass, about as fast as the real one.
        // After the input ends, replies still on their way get two seconds to arrive.
        while (!ended || ++quiet < 125) {
            String line = lines.poll(16, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            watch();
            if (END.equals(line)) {
                ended = true;
                continue;
            }
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            try {
                handle(line.trim());
            } catch (Throwable t) {
                while (t.getCause() != null) {
                    t = t.getCause();
                }
                System.out.println("error: " + t);
            }
        }
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private void handle(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String args = space < 0 ? "" : line.substring(space + 1).trim();
        MainActivity activity = controller.get();
        switch (name) {
            case ":tap":
                activity.findViewById(R.id.textView).performClick();
                return;
            case ":pick":
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(args));
                return;
            case ":pause":
                controller.pause();
                return;
            case ":resume":
                controller.resume();
                return;
            case ":destroy":
                controller.pause().stop().destroy();
                return;
        }
        for (Method m : JSBridge.class.getMethods()) {
            Class<?> type = m.getParameterCount() == 0 ? null : m.getParameterTypes()[0];
            if (!m.getName().equals(name) || m.getParameterCount() > 1 || type == org.json.JSONObject.class) {
                continue;
            }
            if (type == null) {
                m.invoke(null);
            } else if (type == double.class) {
                m.invoke(null, Double.parseDouble(args));
            } else if (type == boolean.class) {
                m.invoke(null, Boolean.parseBoolean(args));
            } else if (type == JSONArray.class) {
                m.invoke(null, new JSONArray(args));
            } else {
                m.invoke(null, args);
            }
            return;
        }
        // The one-JSONObject methods, and unknown names, which callJava refuses.
        JSBridge.callJava(name, args.isEmpty() ? "{}" : args);
    }

    /**
     * Prints what the screen shows when it changed, and follows an activity the app starts.
     */
    private void watch() {
        MainActivity activity = controller.get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("[host] started " + started);
            if (started.getComponent() != null && started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                controller.pause().stop().destroy();
                launch(started);
                activity = controller.get();
            }
        }
        // The SDK's log, where reportLog's events go.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JGameSDK");
        for (; logged < logs.size(); logged++) {
            System.out.println("[log] " + logs.get(logged).msg);
        }
        StringBuilder s = new StringBuilder();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content != null && i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            TextView overlay = child.findViewById(R.id.textView);
            if (overlay != null) {
                s.append(" | version overlay '").append(overlay.getText()).append("'");
            } else if (child instanceof TextView) {
                s.append(" | engine: ").append(((TextView) child).getText().toString().replace('\n', ' '));
            }
        }
        SplashDialog splash = MainActivity.mSplashDialog;
        if (splash != null && splash.isShowing()) {
            s.append(" | splash:");
            if (splash.findViewById(R.id.drarorex_game_logo).getVisibility() == View.VISIBLE) {
                s.append(" logo");
            }
            if (splash.findViewById(R.id.drarorex_game_tips).getVisibility() == View.VISIBLE) {
                s.append(" tips art");
            }
            TextView tips = splash.findViewById(R.id.drarorex_tips_text);
            if (tips.getVisibility() == View.VISIBLE) {
                s.append(String.format(" text '%s' #%08x", tips.getText(), tips.getCurrentTextColor()));
            }
            Drawable background = splash.findViewById(R.id.drarorex_splash_layout).getBackground();
            if (background instanceof ColorDrawable) {
                s.append(String.format(" on #%08x", ((ColorDrawable) background).getColor()));
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && dialog.getListView() != null) {
            ListView list = dialog.getListView();
            s.append(" | list:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                s.append(" ").append(i).append("=").append(list.getAdapter().getItem(i))
                        .append(i == list.getCheckedItemPosition() ? "*" : "");
            }
        }
        if (!s.toString().equals(shown)) {
            shown = s.toString();
            System.out.println("[screen]" + shown);
        }
    }
}

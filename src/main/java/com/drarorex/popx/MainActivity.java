/*
 * Runs the game as a full-screen activity. On creation it shows a splash dialog, builds a game
 * engine plugin pointed at a remote index.js, and starts the integration SDK. In release mode the
 * script URL depends on isXXF. In debug mode a version name saved in the version_debug
 * preferences, or else the first entry of a fetched version list, picks a preview build, and an
 * overlay lets the tester pick another version, which is saved before the app relaunches. Pause,
 * resume and destroy reach the plugin only after isLoad is set.
 */
package com.drarorex.popx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollazo.gamesdk.JGameSDK;
import com.sollazo.gamesdk.callback.InitCallBack;

import layaair.autoupdateversion.NetHelper;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    public static boolean bNewBie;

    public static String getAccountId = "";

    public static String getToken = "";

    public static String getLoginType = "";

    /**
     * Chooses the startup path in onCreate: true takes the preview build flow, false loads the
     * release script directly.
     */
    public static boolean isDebug = false;

    /**
     * Passed to JSBridge and given as both boolean arguments of the SDK init call.
     */
    public static boolean isTestServer = true;

    /**
     * Selects between the two release script URLs and between the two version list files.
     */
    public static boolean isXXF = true;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only after the engine view is in place, so the lifecycle methods never touch mPlugin
     * before it exists; in debug mode that can be well after onCreate returns, because creation
     * may wait for a network reply.
     */
    boolean isLoad = false;

    public static SplashDialog mSplashDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task finishes at once, so the existing game task
        // keeps running alone.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The title feature must be requested before any content is set, and setContentView runs
        // later in initEngine or initEngineDebugEnd, so this order must stay.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hideSystemUI();

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();

        // initEngineDebug may defer engine creation until the version list arrives, so the lines
        // below can run before the engine exists.
        if (isDebug) {
            initEngineDebug();
        } else {
            initEngine();
        }

        JSBridge.mMainActivity = this;
        JSBridge.isTestServer = isTestServer;
        FireStoreHLControl.mainActivity = this;

        //初始化集成sdk
        JGameSDK.getInstance().initSDK(this, isTestServer, isTestServer, new InitCallBack() {
            // Success and failure are only logged; startup goes on either way.
            @Override
            public void onSuccess() {

                System.out.println("初始化成功");
            }

            @Override
            public void onFail(String msg) {

                System.out.println("初始化失败 "+msg);
            }
        });


    }

    /**
     * Creates the runtime proxy and engine, sets the script URL and options before calling
     * game_plugin_init, then makes the engine's view the whole activity content.
     */
    public void initEngine(){
        String main_js = "";
        if (isXXF) {
            main_js = "https://res.example/xxappgame/index.js";
        } else {
            main_js = "https://res.example/appgame/index.js";
        }
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl",main_js);
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    /**
     * A non-empty saved version is used at once with no network call; otherwise the version list
     * is fetched and the engine is built from its callback on the UI thread.
     */
    public void initEngineDebug() {
        SharedPreferences prefs = getSharedPreferences("version_debug", MODE_PRIVATE);
        String ver_name = prefs.getString("ver_name", "");
        if ("".equals(ver_name)) {
            getNewVer(new CallBack(){
                @Override
                public void call(String ver){
                    // With no version to load, the release game loads instead.
                    if (ver == null) {
                        initEngine();
                    } else {
                        initEngineDebugEnd(ver);
                    }
                }
            });
        } else {
            initEngineDebugEnd(ver_name);
        }
    }
    /**
     * Builds the preview URL from the version, so "1.2.3" gives the preview path ending in
     * /1.2.3/index.js. Only this path adds the version overlay, through initMode.
     */
    public void initEngineDebugEnd(String ver) {
        String main_js = "https://preview.example/game/app/" + ver + "/index.js";
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", main_js);
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
        initMode();
    }

    /**
     * When the engine config turns the check off the answer is true at once; otherwise it is false
     * with no active network, and true only when that network is both available and connected.
     */
    public boolean isOpenNetwork(Context context) {
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connManager.getActiveNetworkInfo()) {
            return false;
        }
        if (connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        else return false;
    }

    /**
     * Modal dialog that cannot be dismissed by an outside touch: yes opens the wireless settings
     * and reports back with p_nType as the request code, no closes the dialog and finishes the
     * calling activity.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Build.VERSION.SDK is a string, so it is parsed; above 10 the settings action
                    // is used, otherwise an explicit settings component is named. A parse or
                    // launch failure is caught below and only printed.
                    if (Integer.parseInt(Build.VERSION.SDK) > 10) { // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding is skipped until the engine exists.
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
        // The system can clear the hide flags when focus changes, for example around a dialog, so
        // they are applied again on every change.
        hideSystemUI();
    }

    private void hideSystemUI(){
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        // The cutout mode exists only on API 28 and above; it lets content extend into the display
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Plain IMMERSIVE, not sticky: a swipe brings the bars back, and they stay until the next
        // focus change applies these flags again.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Lays the version_view overlay on top of the engine view. The saved name is read once here,
     * so a tap always marks the version that was saved when the overlay was created.
     */
    private void initMode() {
        View v = getLayoutInflater().inflate(R.layout.version_view, null);
        addContentView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView vt = v.findViewById(R.id.textView);
        final SharedPreferences prefs = getSharedPreferences("version_debug", MODE_PRIVATE);
        String ver_name = prefs.getString("ver_name", "");
        vt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectVersion(ver_name,prefs);
            }
        });
    }

    private void selectVersion(final String ver_name,final SharedPreferences prefs){
        // A random query value makes each request URL unique, so a cached copy of the list is not
        // served.
        String url = (isXXF ? "https://preview.example/game/app/xxapp_verlist.json?a=" : "https://preview.example/game/app/app_verlist.json?a=") + Math.random();
        // The response string arrives as msg.obj; null means the fetch failed, and then no dialog
        // is shown.
        NetHelper.httpThreadStringGet(url, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = (String) msg.obj;
                        if (json != null) {
                            try {
                                JSONArray verArray = new JSONArray(json);
                                int nLen = verArray.length();
                                // At most the first 10 entries are offered; a list of 15 shows
                                // entries 0 to 9.
                                if (nLen>10) nLen = 10;
                                final String[] verList = new String[nLen];
                                final String[] blist = new String[nLen];
                                // Stays at 0, the first entry, when the saved version is not among
                                // the offered entries.
                                int selIndex = 0;
                                for(int i=0;i<nLen;i++){
                                    JSONObject vObj = verArray.getJSONObject(i);
                                    verList[i] = vObj.getString("version");
                                    // The label joins branch and version, so branch "main" with
                                    // version "1.2.3" shows "main_1.2.3", while the plain version
                                    // is what gets saved.
                                    blist[i] = vObj.getString("branch") + "_"+verList[i];
                                    if (verList[i]!=null && verList[i].equals(ver_name)){
                                        selIndex = i;
                                    }
                                }
                                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                                        .setSingleChoiceItems(blist,selIndex,new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String ver = verList[i];
                                                // commit writes synchronously, so the new value is
                                                // stored before the relaunch reads it in
                                                // initEngineDebug.
                                                prefs.edit().putString("ver_name", ver).commit();
                                                dialogInterface.dismiss();
                                                // 重启应用以加载所选版本
                                                Intent launchIntent = getBaseContext().getPackageManager()
                                                        .getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                                // Launching the app again and finishing this
                                                // instance runs onCreate anew, which finds the saved
                                                // name and loads that build.
                                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(launchIntent);
                                                finish();
                                            }
                                        }).show();
                            }catch (Exception e){
                                // Malformed JSON or a missing key shows no dialog.
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        }));
    }

    private void getNewVer(final CallBack callBack){
        String url = (isXXF ? "https://preview.example/game/app/xxapp_verlist.json?a=" : "https://preview.example/game/app/app_verlist.json?a=") + Math.random();
        NetHelper.httpThreadStringGet(url, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = (String) msg.obj;
                        // Only the first entry's version is used; it stays null when the fetch
                        // fails or the list is empty or unreadable.
                        String ver = null;
                        if (json != null) {
                            try {
                                JSONArray verArray = new JSONArray(json);
                                if (verArray.length() > 0) {
                                    JSONObject vObj = verArray.getJSONObject(0);
                                    ver = vObj.getString("version");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The callback always runs once, with null when the fetch fails or the
                        // list is empty or unreadable.
                        callBack.call(ver);
                    }
                });
                return false;
            }
        }));
    }

    /**
     * Receives either a version name or null once the list fetch has finished.
     */
    interface CallBack {
        void call(String ver);
    }


    @Override
    public void onActivityResult(int reqcode, int rescode, Intent data) {

    }
}

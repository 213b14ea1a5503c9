/*
 * The application object stores itself in a static field when created, and initAdjustSDK uses a
 * static flag so that only its first call sets the flag and later calls return at once.
 */
package com.drarorex.popx;

import android.app.Application;

public class GameApplication extends Application {

    private static final String adjustAppToken = "ADJUST_APP_TOKEN";
    private static GameApplication gameApplication;
    //是否初始化 adjust sdk
    public static boolean isInitAdjustSDK;
    @Override
    public void onCreate() {
        super.onCreate();
        gameApplication = this;
    }

    public static void initAdjustSDK(){
        if(isInitAdjustSDK){
            return;
        }
        isInitAdjustSDK = true;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

/*
 * Keeps a static reference to the main activity, set by initAdSdk, next to a reward video ad unit
 * string and a log tag.
 */
package com.drarorex.popx;

public class AdManager {

    static String rewardVideoAdStr = "ca-app-pub-0000000000000000/0000000000";

    static String TAG = "admob";

    public static MainActivity mainActivity;

    public static void initAdSdk(MainActivity activity){
        mainActivity = activity;
    }

    public static void loadRewardAd(){

    }

    public static void showRewardAd(){

    }
}

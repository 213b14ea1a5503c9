/*
 * Outcome shared by the four onRealNameAuth overloads of JGameSDK.
 */
package com.sollazo.gamesdk.callback;

public interface OnRealNameAuthCallBack {
    void onRealNameAuthSuccess();

    void onRealNameAuthFail(int code, String error);
}

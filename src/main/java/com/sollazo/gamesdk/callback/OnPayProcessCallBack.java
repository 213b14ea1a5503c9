/*
 * Outcome of JGameSDK.JPay; onPayFail also covers unusable pay arguments.
 */
package com.sollazo.gamesdk.callback;

public interface OnPayProcessCallBack {
    void onPaySuccess();

    void onPayFail(int code, String error);
}

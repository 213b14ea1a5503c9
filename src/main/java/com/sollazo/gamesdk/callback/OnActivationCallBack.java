/*
 * Outcome of JGameSDK.onActivation; onFailed carries the failure's code and message.
 */
package com.sollazo.gamesdk.callback;

public interface OnActivationCallBack {
    void onSuccess();

    void onFailed(int code, String error);
}

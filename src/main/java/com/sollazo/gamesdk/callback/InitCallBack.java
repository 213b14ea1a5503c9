/*
 * Result of initSDK, given synchronously; onFail carries the exception's message.
 */
package com.sollazo.gamesdk.callback;

public interface InitCallBack {
    void onSuccess();

    void onFail(String msg);
}

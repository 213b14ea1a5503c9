/*
 * Outcome of onRefreshToken: a new token and the activation flag.
 */
package com.sollazo.gamesdk.callback;

public interface OnRefreshTokenCallBack {
    void onRefreshSuccess(String token, boolean isActivation);

    void onRefreshFail(int code, String error);
}

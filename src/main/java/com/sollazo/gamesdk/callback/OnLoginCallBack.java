/*
 * Outcome of the phone, WeChat, DouYin and guest logins of JGameSDK.
 */
package com.sollazo.gamesdk.callback;

public interface OnLoginCallBack {
    void onLoginSuccess(String token, String accountName, String loginType, String openId, boolean isActivation);

    void onLoginFail(int code, String error);

    void onCancel();
}

package com.sollazo.gamesdk.callback;

public interface OnAuthInfoCallBack {
    /**
     * failedCode is the real-name state code of the account (0, 828, 829, 830, 831, 832).
     */
    void onSuccess(int failedCode, int accountid, String phone);

    void onFailed(int code, String error);
}

package com.sollazo.gamesdk.callback;

public interface OnAuthInfoCallBack {
    /**
     * stateCode is the real-name state code of the account (0, 828, 829, 830, 831, 832).
     */
    void onSuccess(int stateCode, int accountid, String phone);

    void onFailed(int code, String error);
}

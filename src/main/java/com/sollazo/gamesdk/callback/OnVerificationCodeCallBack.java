/*
 * Outcome of requesting a login or identity-binding verification code.
 */
package com.sollazo.gamesdk.callback;

public interface OnVerificationCodeCallBack {
    void onVerificationCodeSuccess();

    void onVerificationCodeFail(int code, String error);
}

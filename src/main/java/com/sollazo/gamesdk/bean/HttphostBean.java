/*
 * Keeps the account server's base address and appends a fixed path per endpoint, so all endpoints
 * follow the one server setting initSDK reads.
 */
package com.sollazo.gamesdk.bean;

/**
 * The account server's addresses, each the server address from the settings plus its path.
 */
public class HttphostBean {
    /**
     * Always ends with '/', so each getter joins its path without a separator.
     */
    private final String host;

    public HttphostBean(String host) {
        // E.g. a host "x" becomes "x/", so getOauthPayServer gives "x/pay"; a trailing '/' already
        // present is not doubled, and a null host throws NullPointerException.
        this.host = host.endsWith("/") ? host : host + "/";
    }

    public String getOauthPhoneCodeServer() {
        return host + "sms/send";
    }

    public String getOauthPhoneLoginServer() {
        return host + "login/phone";
    }

    public String getOauthGuestLoginServer() {
        return host + "login/guest";
    }

    public String getOauthWechatServer() {
        return host + "login/wechat";
    }

    public String getOauthDouYinServer() {
        return host + "login/douyin";
    }

    public String getOauthTokenLoginServer() {
        return host + "login/token";
    }

    public String getOauthActivationServer() {
        return host + "account/activate";
    }

    public String getOauthServiceCheckoutpaylimit() {
        return host + "realname/check";
    }

    public String getOauthServiceSendBindIdentityMsg() {
        return host + "realname/sms";
    }

    public String getOauthServiceBindUserIdentityv2() {
        return host + "realname/bind";
    }

    public String getOauthServiceBindIdentityPhone() {
        return host + "realname/bind-phone";
    }

    public String getOauthCertification() {
        return host + "realname/certify";
    }

    public String getOauthServiceChkMobile() {
        return host + "mobile/check";
    }

    public String getOauthServiceBindMobile() {
        return host + "mobile/bind";
    }

    public String getOauthPayServer() {
        return host + "pay";
    }
}

/*
 * Process-wide singleton through which the game makes its account, real-name and payment requests.
 * initSDK has to run first: it stores the activity and fills the ids, keys, channel, WeChat
 * settings and host bean from manifest meta-data, and the getters hand these shared values out.
 * Each request method builds a HandleResultListener, mostly from the three private factories, and
 * passes it to UserProxy, or for payment to OkHttpUtil. The factories unwrap the reply's Data
 * object into the typed fields of the game's callback. The four event methods only write to the
 * debug log.
 */
package com.sollazo.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.sollazo.gamesdk.bean.HttphostBean;
import com.sollazo.gamesdk.bean.JPayInfo;
import com.sollazo.gamesdk.callback.HandleResultListener;
import com.sollazo.gamesdk.callback.InitCallBack;
import com.sollazo.gamesdk.callback.OnActivationCallBack;
import com.sollazo.gamesdk.callback.OnAuthInfoCallBack;
import com.sollazo.gamesdk.callback.OnLoginCallBack;
import com.sollazo.gamesdk.callback.OnPayProcessCallBack;
import com.sollazo.gamesdk.callback.OnRealNameAuthCallBack;
import com.sollazo.gamesdk.callback.OnRefreshTokenCallBack;
import com.sollazo.gamesdk.callback.OnVerificationCodeCallBack;
import com.sollazo.gamesdk.http.OkHttpUtil;
import com.sollazo.gamesdk.utils.CommUtil;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;
import com.sollazo.gamesdk.utils.SpUtils;
import com.sollazo.gamesdk.utils.UserWrapper;
import com.sollazo.gamesdk.verify.PayProxy;
import com.sollazo.gamesdk.verify.UserProxy;

import org.json.JSONObject;

import signin.AppSignIn;

/**
 * The SDK's entry point. initSDK reads the settings from the manifest's meta-data; every other call
 * sends its request through UserProxy or PayProxy and reports the server's reply to its callback,
 * on the HTTP thread.
 */
public class JGameSDK {
    private static final String TAG = "JGameSDK";
    /**
     * SType of the phone code sent for a phone login.
     */
    private static final String SMS_TYPE_LOGIN = "1";
    /**
     * Key under which SpUtils keeps the guest name that onGuestLogin makes on first use.
     */
    private static final String GUEST_ACCOUNT_NAME = "guest_account_name";

    /**
     * Made lazily by getInstance; all callers share it, so the settings below are process-wide and
     * a later initSDK call overwrites them.
     */
    private static JGameSDK instance;
    /**
     * The activity given to initSDK, returned by getContext; null before the first call.
     */
    private Context mContext;
    /**
     * Both ids are parsed from text, so a non-numeric setting makes initSDK fail; before the first
     * initSDK they read 0.
     */
    private int mMerId;
    private int mGameId;
    private String mSecretKey;
    private String mChannelInfo;
    /**
     * The three WeChat settings are used only by onWxLogin; mWxApi is joined to "sns/oauth2/..."
     * with no separator, so it must end with '/'.
     */
    private String mWxAppId;
    private String mWxAppSecret;
    private String mWxApi;
    /**
     * Built from the test or release server setting, whichever initSDK was told to use; null until
     * then.
     */
    private HttphostBean mHttphostBean;

    /**
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static JGameSDK getInstance() {
        if (instance == null) {
            synchronized (JGameSDK.class) {
                if (instance == null) {
                    instance = new JGameSDK();
                }
            }
        }
        return instance;
    }

    /**
     * @param isDebug      turns the SDK's debug log on
     * @param isTestServer the test account server instead of the release one
     */
    public void initSDK(Activity activity, boolean isDebug, boolean isTestServer, InitCallBack callBack) {
        // Stored before the settings are read, so getContext returns this activity even when
        // initSDK then fails.
        mContext = activity;
        DrarorexSDkLoger.setDebug(isDebug);
        try {
            // Manifest meta-data of the app; a null Bundle is left to setting, which then treats
            // every key as missing.
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Fields are set one at a time, so a failure part way leaves earlier fields updated
            // and later ones at their previous values. parseInt throws NumberFormatException on
            // text such as "12a", caught below like a missing key.
            mMerId = Integer.parseInt(setting(meta, "DRAROREX_MER_ID"));
            mGameId = Integer.parseInt(setting(meta, "DRAROREX_GAME_ID"));
            mSecretKey = setting(meta, "DRAROREX_SECRET_KEY");
            mChannelInfo = setting(meta, "DRAROREX_CHANNEL");
            mWxAppId = setting(meta, "DRAROREX_WX_APP_ID");
            mWxAppSecret = setting(meta, "DRAROREX_WX_APP_SECRET");
            mWxApi = setting(meta, "DRAROREX_WX_API");
            // Only the server key that isTestServer selects must be present; the other is never
            // read.
            mHttphostBean = new HttphostBean(setting(meta, isTestServer ? "DRAROREX_SERVER_TEST" : "DRAROREX_SERVER_RELEASE"));
        } catch (Exception e) {
            DrarorexSDkLoger.e(TAG, "initSDK: " + e);
            callBack.onFail(e.getMessage());
            return;
        }
        callBack.onSuccess();
    }

    /**
     * Returns a meta-data value as text whatever type the manifest gave it: android:value="12"
     * arrives in the Bundle as the Integer 12, and String.valueOf turns it back into "12". A null
     * Bundle or an absent key throws IllegalArgumentException naming the key.
     */
    private static String setting(Bundle meta, String key) {
        Object value = meta == null ? null : meta.get(key);
        if (value == null) {
            throw new IllegalArgumentException("missing setting " + key);
        }
        return String.valueOf(value);
    }

    public Context getContext() {
        return mContext;
    }

    public int getMerId() {
        return mMerId;
    }

    public int getGameId() {
        return mGameId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    public String getChannelInfo() {
        return mChannelInfo;
    }

    public HttphostBean getHttphostBean() {
        return mHttphostBean;
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void getMobileVerificationCode(Activity activity, String phone, OnVerificationCodeCallBack callBack) {
        UserProxy.doPhoneCode(activity, phone, SMS_TYPE_LOGIN, codeListener(callBack));
    }

    public void onPhoneLogin(Activity activity, String phone, String verificationCode, OnLoginCallBack callBack) {
        UserProxy.doPhoneVerifCodeLogin(activity, phone, verificationCode, loginListener(callBack));
    }

    /**
     * The WeChat app's authorization code is exchanged at WeChat's API for an access token and
     * openid, which then sign in to the account server.
     */
    public void onWxLogin(final Activity activity, final OnLoginCallBack callBack) {
        // AppSignIn returns the authorization code directly, and it goes into the query string as
        // given.
        String code = AppSignIn.weChatCode(activity);
        String url = mWxApi + "sns/oauth2/access_token?appid=" + mWxAppId + "&secret=" + mWxAppSecret
                + "&code=" + code + "&grant_type=authorization_code";
        // Two requests run in sequence: the account login starts only from the token exchange's
        // success, so a failed exchange reports onLoginFail once and sends nothing more.
        UserProxy.doWeChatAccessToken(url, new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = data(reply);
                // Absent access_token or openid read as empty strings, and the login request is
                // still made with them.
                UserProxy.doWeChatLogin(activity, data.optString("access_token"), data.optString("openid"), loginListener(callBack));
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onLoginFail(code, message);
            }
        });
    }

    public void onDouYinLogin(Activity activity, OnLoginCallBack callBack) {
        // Unlike WeChat there is no separate exchange here: the DouYin code is handed to UserProxy
        // with the login listener in one call.
        UserProxy.doDouYinAccessToken(activity, AppSignIn.douYinCode(activity), loginListener(callBack));
    }

    /**
     * The guest account name is made on the first guest login and kept, so the device keeps its
     * guest account.
     */
    public void onGuestLogin(Activity activity, int channelId, OnLoginCallBack callBack) {
        String guestName = SpUtils.getString(activity, GUEST_ACCOUNT_NAME, "");
        // An empty stored value, whether never saved or saved empty, makes a new name.
        if (guestName.isEmpty()) {
            // E.g. random() returning "482913" gives "guest482913"; it is saved before the
            // request, so a failed login keeps the same name for the next try.
            guestName = "guest" + CommUtil.random();
            SpUtils.putString(activity, GUEST_ACCOUNT_NAME, guestName);
        }
        UserProxy.doGuestLogin(activity, channelId, guestName, loginListener(callBack));
    }

    public void onRefreshToken(Activity activity, String token, final OnRefreshTokenCallBack callBack) {
        // Only the new Token and IsActivation are passed on; absent fields give "" and false.
        UserProxy.doTokenLogin(activity, token, new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = data(reply);
                callBack.onRefreshSuccess(data.optString("Token"), data.optBoolean("IsActivation"));
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onRefreshFail(code, message);
            }
        });
    }

    public void onActivation(Activity activity, String cdk, String accountName, int guid, final OnActivationCallBack callBack) {
        UserProxy.doActivation(activity, cdk, accountName, guid, new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                callBack.onSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onFailed(code, message);
            }
        });
    }

    /**
     * Requests the pay address for the order; the reply tells whether the order is paid.
     */
    public void JPay(Activity activity, JPayInfo info, final OnPayProcessCallBack callBack) {
        // A null address fails at once on the caller's thread with UserWrapper.PayArgsError and
        // sends no request; otherwise the outcome comes through the listener below.
        String url = PayProxy.getPayWebCash(info);
        if (url == null) {
            callBack.onPayFail(UserWrapper.PayArgsError, "支付参数错误");
            return;
        }
        OkHttpUtil.getInstance().doGet(activity, url, null, new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                // Any good reply counts as paid; its Data is not read.
                callBack.onPaySuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onPayFail(code, message);
            }
        });
    }

    /**
     * @param checkType 1 checks for login, 2 for payment
     */
    public void onGetAuthInfo(Activity activity, String accountName, int checkType, final OnAuthInfoCallBack callBack) {
        UserProxy.onCheckoutpaylimit(activity, accountName, checkType, new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                // Absent fields read as 0, 0 and "" through optInt and optString.
                JSONObject data = data(reply);
                callBack.onSuccess(data.optInt("StateCode"), data.optInt("AccountId"), data.optString("Phone"));
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onFailed(code, message);
            }
        });
    }

    public void doGetIdentityVerifCode(Activity activity, String accountName, OnVerificationCodeCallBack callBack) {
        UserProxy.doSendBindIdentityMsg(activity, accountName, codeListener(callBack));
    }

    /**
     * Binds the identity, checked with the code sent for the account's identity binding.
     */
    public void onRealNameAuth(Activity activity, String token, String accountName, String verificationCode,
                               String idName, String idNumber, OnRealNameAuthCallBack callBack) {
        // doBindUserIdentity takes the code after the id name and number, unlike this method's
        // order, so keep the two orders apart when editing.
        UserProxy.doBindUserIdentity(activity, token, accountName, idName, idNumber, verificationCode, realNameListener(callBack));
    }

    /**
     * Binds the phone only.
     */
    public void onRealNameAuth(Activity activity, String accountName, String phone, String verificationCode,
                               OnRealNameAuthCallBack callBack) {
        // The overloads differ only in how many String arguments they take, and the last in an int
        // account id, so strings passed in the wrong slots still compile.
        UserProxy.doBindMobile(activity, accountName, phone, verificationCode, realNameListener(callBack));
    }

    /**
     * Binds the phone and the identity together.
     */
    public void onRealNameAuth(Activity activity, String token, String accountName, String phone, String verificationCode,
                               String idName, String idNumber, OnRealNameAuthCallBack callBack) {
        // Again the code is passed last, after the phone and id fields.
        UserProxy.doBindIdentityPhone(activity, token, accountName, phone, idName, idNumber, verificationCode, realNameListener(callBack));
    }

    /**
     * Binds the identity to the account with that id.
     */
    public void onRealNameAuth(Activity activity, String token, int accountId, String idName, String idNumber,
                               OnRealNameAuthCallBack callBack) {
        UserProxy.doCertification(activity, token, accountId, idName, idNumber, realNameListener(callBack));
    }

    /**
     * The four event methods only log at debug level, so with debug off they do nothing.
     */
    public void onLoginEvents(String data) {
        DrarorexSDkLoger.d(TAG, "onLoginEvents " + data);
    }

    public void onCustomEvents(String eventName, JSONObject data) {
        DrarorexSDkLoger.d(TAG, "onCustomEvents " + eventName + " " + data);
    }

    public void setAccountProperty_event(JSONObject data) {
        DrarorexSDkLoger.d(TAG, "setAccountProperty_event " + data);
    }

    public void changeAccountProperty_event(JSONObject data) {
        DrarorexSDkLoger.d(TAG, "changeAccountProperty_event " + data);
    }

    /**
     * Every success handler reads fields through this, so a reply without a Data object yields
     * defaults instead of a NullPointerException.
     */
    private static JSONObject data(JSONObject reply) {
        JSONObject data = reply.optJSONObject("Data");
        return data == null ? new JSONObject() : data;
    }

    /**
     * Shared by the phone, WeChat, DouYin and guest logins, so all four report the same five
     * fields; absent ones give "" or false.
     */
    private static HandleResultListener loginListener(final OnLoginCallBack callBack) {
        return new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                JSONObject data = data(reply);
                callBack.onLoginSuccess(data.optString("Token"), data.optString("AccountName"), data.optString("LoginType"),
                        data.optString("OpenID"), data.optBoolean("IsActivation"));
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onLoginFail(code, message);
            }
        };
    }

    /**
     * Shared by the login code and identity-binding code requests; neither passes reply data on.
     */
    private static HandleResultListener codeListener(final OnVerificationCodeCallBack callBack) {
        return new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                callBack.onVerificationCodeSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onVerificationCodeFail(code, message);
            }
        };
    }

    /**
     * Shared by the four onRealNameAuth overloads, which report only success or the failure's code
     * and message.
     */
    private static HandleResultListener realNameListener(final OnRealNameAuthCallBack callBack) {
        return new HandleResultListener() {
            @Override
            public void success(JSONObject reply) {
                callBack.onRealNameAuthSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.onRealNameAuthFail(code, message);
            }
        };
    }
}

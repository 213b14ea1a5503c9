/*
 * Sends account requests to the SDK's server: WeChat, DouYin, phone-code, token and guest logins,
 * CDK activation, pay-limit checks, certification, and mobile or identity binding. Apart from the
 * plain GET for a WeChat token, each method fills a HashMap from its arguments and the JGameSDK
 * singleton. It joins a chosen subset of those values plus the getSecretKey value, and stores the
 * MD5.MD52String result as Sign. The map is then wrapped in a JSONObject and posted through
 * OkHttpUtil to an address from getHttphostBean. Every method returns void and hands its
 * HandleResultListener to OkHttpUtil. Many wrap the work in a try that prints any exception and
 * returns.
 */
package com.sollazo.gamesdk.verify;

import android.content.Context;

import com.sollazo.gamesdk.JGameSDK;
import com.sollazo.gamesdk.callback.HandleResultListener;
import com.sollazo.gamesdk.http.OkHttpUtil;
import com.sollazo.gamesdk.utils.CommUtil;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;
import com.uns.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserProxy {
    public static final String TAG="JGameSDK_UserProxy";

    /**
     * Plain GET to a URL supplied by the caller, with no parameters and no Sign. It uses the SDK's
     * stored context rather than a context from the caller.
     */
    public static void doWeChatAccessToken(String url, HandleResultListener handleResultListener){
        OkHttpUtil.getInstance().doGet(JGameSDK.getInstance().getContext(),url,null,handleResultListener);
    }

    /**
     * Sign covers merchant id, device id, game id and key; AccessToken and OpenID are sent but are
     * not signed. For example, merchant 7, device "d1", game 5 and key K give "7d15K". The device
     * id is read once from the given context and reused for DeviceCode and Sign so the two agree.
     */
    public static void doWeChatLogin(Context context,String accessToken,String openId,HandleResultListener handleResultListener) {
        String deviceId = JGameSDK.getInstance().getAndroidId(context);

        Map<String, Object> map = new HashMap<>();
        map.put("MerId", JGameSDK.getInstance().getMerId()+"");
        map.put("AccessToken", accessToken);
        map.put("OpenID", openId);
        map.put("DeviceCode", deviceId);
        // The channel info is percent-encoded by URLEncoder before it goes into the map, so it is
        // already encoded inside the JSON body.
        map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

        StringBuilder sb = new StringBuilder();
        sb.append(JGameSDK.getInstance().getMerId())
                .append(deviceId)
                .append(JGameSDK.getInstance().getGameId())
                .append(JGameSDK.getInstance().getSecretKey());

        map.put("Sign", MD5.MD52String(sb.toString()));
        // The JSONObject is built from the finished map, so every field, including Sign, has to be
        // put before this line.
        JSONObject json= new JSONObject(map);

        OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthWechatServer(), json,handleResultListener);
    }

    /**
     * Exchanges an authorization code. Sign covers merchant id, code, device id, game id and key,
     * in that order. The merId string is built once and used for both the MerId field and Sign, so
     * the two always match.
     */
    public static void doDouYinAccessToken(Context context,String authCode,HandleResultListener handleResultListener){
        String deviceId = JGameSDK.getInstance().getAndroidId(context);
        String merId = JGameSDK.getInstance().getMerId()+"";

        Map<String, Object> map = new HashMap<>();
        map.put("MerId", merId);
        map.put("Code", authCode);
        map.put("DeviceCode", deviceId);
        map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

        StringBuilder sb = new StringBuilder();
        sb.append(merId)
                .append(authCode)
                .append(deviceId)
                .append(JGameSDK.getInstance().getGameId())
                .append(JGameSDK.getInstance().getSecretKey());

        map.put("Sign", MD5.MD52String(sb.toString()));

        JSONObject json = new JSONObject(map);

        // The post goes out with the SDK's stored context; the caller's context is used only to
        // read the device id.
        OkHttpUtil.getInstance().doPost(JGameSDK.getInstance().getContext(),JGameSDK.getInstance().getHttphostBean().getOauthDouYinServer(), json,handleResultListener);

    }

    /**
     * Requests a phone code. Unlike the login calls it sends no DeviceCode or InnerSource. Sign
     * covers merchant id, mobile string, sType and key, which are all the fields it sends.
     */
    public static void doPhoneCode(Context context, String MobileStr, String sType, HandleResultListener handleResultListener) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId() + "");
            map.put("MobileStr", MobileStr);
            map.put("SType", sType);
            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(MobileStr)
                    .append(sType)
                    .append(JGameSDK.getInstance().getSecretKey());

            map.put("Sign", MD5.MD52String(sb.toString()));
            final JSONObject json = new JSONObject(map);

            DrarorexSDkLoger.d(TAG, "----------------json:"+map.toString());
            DrarorexSDkLoger.d(TAG, "----------------doPhoneCode:"+JGameSDK.getInstance().getHttphostBean().getOauthPhoneCodeServer());

            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthPhoneCodeServer(), json, handleResultListener);
        }catch (Exception e)
        {
            // On any exception the stack trace is printed and the method returns before reaching
            // doPost, so the listener is not handed over for this call.
            e.printStackTrace();
        }
    }

    /**
     * Sign covers merchant id, phone, device id, game id and key; Captcha is sent but is not part
     * of Sign.
     */
    public static void doPhoneVerifCodeLogin(Context context, String Phone, String Captcha,HandleResultListener handleResultListener) {
        String deviceId = JGameSDK.getInstance().getAndroidId(context);

        Map<String, Object> map = new HashMap<>();
        map.put("MerId", JGameSDK.getInstance().getMerId()+"");
        map.put("Phone", Phone);
        map.put("Captcha", Captcha);
        map.put("DeviceCode", deviceId);
        map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

        StringBuilder sb = new StringBuilder();
        sb.append(JGameSDK.getInstance().getMerId())
                .append(Phone)
                .append(deviceId)
                .append(JGameSDK.getInstance().getGameId())
                .append(JGameSDK.getInstance().getSecretKey());

        map.put("Sign", MD5.MD52String(sb.toString()));
        JSONObject json= new JSONObject(map);

        OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthPhoneLoginServer(), json,handleResultListener);
    }

    /**
     * Sign follows the same order as the phone login with the access token in place of the phone:
     * merchant id, token, device id, game id, key.
     */
    public static void doTokenLogin(Context context,String accessToken,HandleResultListener handleResultListener) {
        String deviceId = JGameSDK.getInstance().getAndroidId(context);

        Map<String, Object> map = new HashMap<>();
        map.put("MerId", JGameSDK.getInstance().getMerId()+"");
        map.put("AccessToken", accessToken);
        map.put("DeviceCode", deviceId);
        map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

        StringBuilder sb = new StringBuilder();
        sb.append(JGameSDK.getInstance().getMerId())
                .append(accessToken)
                .append(deviceId)
                .append(JGameSDK.getInstance().getGameId())
                .append(JGameSDK.getInstance().getSecretKey());

        map.put("Sign", MD5.MD52String(sb.toString()));
        JSONObject json= new JSONObject(map);

        OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthTokenLoginServer(), json, handleResultListener);
    }

    /**
     * Guest login sends GameID instead of MerId, and its Sign starts with the channel id. For
     * example, channel 3, game 5, name "g1" and key K give "35g1K". DeviceCode and InnerSource are
     * sent but are not signed.
     */
    public static void doGuestLogin(Context context, int ChannelID,String GuestAccountName,HandleResultListener handleResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("GameID", JGameSDK.getInstance().getGameId());
        map.put("ChannelID", ChannelID);
        map.put("GuestAccountName", GuestAccountName);
        map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));
        map.put("DeviceCode", JGameSDK.getInstance().getAndroidId(context));

        StringBuilder sb = new StringBuilder();
        sb.append(ChannelID)
                .append(JGameSDK.getInstance().getGameId())
                .append(GuestAccountName)
                .append(JGameSDK.getInstance().getSecretKey());


        map.put("Sign", MD5.MD52String(sb.toString()));
        System.out.println("====sing:" +MD5.MD52String(sb.toString()));
        JSONObject json= new JSONObject(map);

        OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthGuestLoginServer(), json, handleResultListener);
    }

    /**
     * Activation sends no InnerSource or DeviceCode. Sign covers merchant id, account name, CDK
     * and key, while GameId and GuId are sent outside it.
     */
    public static void doActivation(Context context, String CDK, String AccountName, int GuId,HandleResultListener handleResultListener) {
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId() + "");
            map.put("AccountName", AccountName);
            map.put("GameId", JGameSDK.getInstance().getGameId());
            map.put("GuId", GuId);
            map.put("CDK", CDK);

            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(AccountName)
                    .append(CDK)
                    .append(JGameSDK.getInstance().getSecretKey());

            map.put("Sign", MD5.MD52String(sb.toString()));
            final JSONObject json= new JSONObject(map);

            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthActivationServer(), json,handleResultListener);
        }catch (Exception e)
        {
            DrarorexSDkLoger.e(TAG, "---------onActivation------"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sign here is only the account name plus the key, with no merchant id, even though MerId is
     * still sent.
     */
    public static void onCheckoutpaylimit(Context context, String AccountName, int type, HandleResultListener handleResultListener) {
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId() + "");
            map.put("AccountName", AccountName);
            map.put("InnerSource", URLEncoder.encode(JGameSDK.getInstance().getChannelInfo()));

            StringBuilder sb = new StringBuilder();
            sb.append(AccountName)
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            // The type argument chooses Qs: 1 sends "login" and 2 sends "payment". Any other value
            // leaves the Qs key out of the request entirely.
            if(type==1)
            {
                map.put("Qs", "login");
            }else if(type==2)
            {
                map.put("Qs", "payment");
            }

            final JSONObject json = new JSONObject(map);
            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceCheckoutpaylimit(), json, handleResultListener);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sign covers merchant id, ResultId and key only; access token, full name and identity number
     * are sent outside it. ResultId is an int and is appended as its decimal digits, so merchant
     * 7, result 12 and key K give "712K".
     */
    public static void doCertification(Context context,String AcToken, int ResultId,String FullName ,String Identity, HandleResultListener handleResultListener){
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId() + "");
            map.put("AccessToken", AcToken);
            map.put("ResultId", ResultId);
            map.put("FullName", FullName);
            map.put("Identity", Identity);

            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(ResultId)
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            final JSONObject json = new JSONObject(map);
            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthCertification(), json, handleResultListener);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void doChkmobileVerifCode(Context context, String AccountName ,String MobileNumber, HandleResultListener handleResultListener){
        try {

            // CommUtil.random() must yield an integer string. If it does not, parseInt throws, the
            // catch logs the exception, and no request is posted.
            int key = Integer.parseInt(CommUtil.random());

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", AccountName);
            map.put("MobileNumber", MobileNumber);
            map.put("RegistSource", 0);
            map.put("key", key);

            // Sign order is merchant id, account name, mobile number, the random key, a literal
            // "0" mirroring RegistSource, then the getSecretKey value. Changing RegistSource means
            // changing that literal too, or the two stop matching.
            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(AccountName)
                    .append(MobileNumber)
                    .append(key)
                    .append("0")
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            final JSONObject json = new JSONObject(map);
            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceChkMobile(), json, handleResultListener);
        }catch (Exception e)
        {
            DrarorexSDkLoger.e(TAG, "---------doChkmobileVerifCode------"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Every field sent here is part of Sign: merchant id, account name, mobile number and mobile
     * message, followed by the key.
     */
    public static void doBindMobile(Context context, String AccountName ,String MobileNumber,String mobileMsg, HandleResultListener handleResultListener){
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", AccountName);
            map.put("MobileNumber", MobileNumber);
            map.put("MobileMsg", mobileMsg);

            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(AccountName)
                    .append(MobileNumber)
                    .append(mobileMsg)
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            final JSONObject json = new JSONObject(map);

            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceBindMobile(), json, handleResultListener);
        }catch (Exception e)
        {
            DrarorexSDkLoger.e(TAG, "---------doChkmobileVerifCode------"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends access token, name, identity, mobile number and message, but Sign covers only merchant
     * id, account name and key.
     */
    public static void doBindIdentityPhone(Context context, String AccessToken , String AccountName,String MobileNumber,String FullName,
                                           String Identity,String mobileMsg, HandleResultListener handleResultListener){
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", AccountName);
            map.put("AccessToken", AccessToken);
            map.put("FullName", FullName);
            map.put("Identity", Identity);
            map.put("MobileNumber", MobileNumber);
            map.put("MobileMsg", mobileMsg);

            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(AccountName)
                    .append(JGameSDK.getInstance().getSecretKey());

            map.put("Sign", MD5.MD52String(sb.toString()));
            final JSONObject json = new JSONObject(map);
            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceBindIdentityPhone(), json, handleResultListener);
        }catch (Exception e)
        {
            DrarorexSDkLoger.e(TAG, "---------doBindIdentityPhone------"+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * As in onCheckoutpaylimit, Sign is the account name plus the key without the merchant id,
     * although MerId is still sent.
     */
    public static void doSendBindIdentityMsg(Context context, String AccountName, HandleResultListener handleResultListener){
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", AccountName);

            StringBuilder sb = new StringBuilder();
            sb.append(AccountName)
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            final JSONObject json = new JSONObject(map);
            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceSendBindIdentityMsg(), json, handleResultListener);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as doBindIdentityPhone without MobileNumber and posts it to a
     * different endpoint. Sign again covers only merchant id, account name and key.
     */
    public static void doBindUserIdentity(Context context, String AccessToken ,String AccountName,String FullName,
                                          String Identity,String mobileMsg,HandleResultListener handleResultListener){
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("MerId", JGameSDK.getInstance().getMerId()+"");
            map.put("AccountName", AccountName);
            map.put("AccessToken", AccessToken);
            map.put("FullName", FullName);
            map.put("Identity", Identity);
            map.put("MobileMsg", mobileMsg);

            StringBuilder sb = new StringBuilder();
            sb.append(JGameSDK.getInstance().getMerId())
                    .append(AccountName)
                    .append(JGameSDK.getInstance().getSecretKey());
            map.put("Sign", MD5.MD52String(sb.toString()));

            final JSONObject json = new JSONObject(map);

            OkHttpUtil.getInstance().doPost(context, JGameSDK.getInstance().getHttphostBean().getOauthServiceBindUserIdentityv2(), json, handleResultListener);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

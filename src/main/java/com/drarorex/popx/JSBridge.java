/*
 * Connects a LayaAir game's script to native Android code: the script calls callJava with a method
 * name and a JSON argument string, and reflection runs the matching static method of this class
 * that takes a JSONObject. Those methods either update the splash dialog on the main thread or
 * call JGameSDK for login, activation, payment, real-name checks and event reporting. Each SDK
 * callback fills a map and hands it to callJs, which posts to the main thread and sends {"method",
 * "data"} to the script's onNative function. Login results and account details are kept in static
 * fields shared by all calls, so later replies such as recharge or phone binding report whatever
 * was stored last. mMainActivity starts null and is passed to each SDK call.
 */
package com.drarorex.popx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sollazo.gamesdk.JGameSDK;
import com.sollazo.gamesdk.bean.JPayInfo;
import com.sollazo.gamesdk.callback.OnActivationCallBack;
import com.sollazo.gamesdk.callback.OnAuthInfoCallBack;
import com.sollazo.gamesdk.callback.OnLoginCallBack;
import com.sollazo.gamesdk.callback.OnPayProcessCallBack;
import com.sollazo.gamesdk.callback.OnRealNameAuthCallBack;
import com.sollazo.gamesdk.callback.OnRefreshTokenCallBack;
import com.sollazo.gamesdk.callback.OnVerificationCodeCallBack;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all cached account state is one copy per process, and each request
 * overwrites what the one before it left.
 */
public class JSBridge {
	/**
	 * Bound to the main looper, so splash updates and script callbacks run on the UI thread no
	 * matter which thread the script bridge or an SDK callback uses.
	 */
	public static  Handler m_Handler = new Handler(Looper.getMainLooper());
	public static  Activity mMainActivity = null;
	/**
	 * Set before the reflective lookup, so it holds the requested name even when no such method
	 * exists.
	 */
	public static String curCallMethodName = "";
	public static String TAG = "JSBridge";
	//缓存去的登录信息
	public static String mToken = "";
	public static String mAccountName = "";
	public static String mLoginType = "";
	public static String mOpenId = "";
	/**
	 * Stored as a boolean, but doRecharge sends it to the script as the string "1" or "0".
	 */
	public static boolean mIsActivation = false;
	/**
	 * Written by a successful queryRealNameStatus and by doBindRealNameWithAccountId.
	 */
	public static int mAccountId = 0;
	/**
	 * Sent with every login success as the string "1" for true or "0" for false.
	 */
	public static boolean isTestServer = true;


	/**
	 * Takes no JSONObject, so callJava's getMethod lookup cannot reach it, and the same holds for
	 * the other splash methods. MainActivity.mSplashDialog must exist when the posted task runs,
	 * or it throws on the main thread.
	 */
	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismiss();
			}
		});
	}

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other text throws
	 * IllegalArgumentException inside the posted task, where nothing catches it.
	 */
	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}
		});
	}

	/**
	 * The array is read on the main thread when the task runs, not at call time.
	 */
	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// If any element fails getString, the JSONException is printed and setTips is
				// never called, so the dialog keeps its old tips.
				try {
					String str[] = new String[tips.length()];
					for (int i = 0; i < tips.length(); i++) {
						str[i] =  tips.getString(i);
					}
					MainActivity.mSplashDialog.setTips(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}
		});
	}

	/**
	 * The cast truncates toward zero, so 45.9 shows as 45.
	 */
	public static void loading(double percent) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setPercent((int)percent);
			}
		});
	}

	public static void showTextInfo(final boolean open) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(open);
			}
		});
	}

	//获取手机验证码
	public static void getVerifyCode(JSONObject object) throws JSONException {
		// The key is spelled "phoneNumer", and the script must send exactly that key. A missing
		// key throws JSONException, which callJava rethrows as a RuntimeException.
		final String phoneNumer = object.getString("phoneNumer");
		// A new map is made for each request and filled only inside the callback. callJs copies
		// its entries later on the main thread.
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().getMobileVerificationCode(mMainActivity, phoneNumer, new OnVerificationCodeCallBack() {
			@Override
			public void onVerificationCodeSuccess() {
				DrarorexSDkLoger.d(TAG,"==================获取验证码成功");
				map.put("success", "success");
				map.put("phoneNumer", phoneNumer);
				// Both outcomes reply under the same method name, and the script tells them apart
				// by the "success" value of "success" or "failed".
				JSBridge.callJs("getVerifyCode",map);
			}
			@Override
			public void onVerificationCodeFail(int code, String error) {
				DrarorexSDkLoger.d(TAG,"==================code:"+code+"===========error:"+error);
				map.put("success", "failed");
				map.put("phoneNumer", phoneNumer);
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("getVerifyCode",map);
			}
		});
	}
	//使用手机号登录
	public static void doLogin(JSONObject object) throws JSONException {
		// Reads the same "phoneNumer" key as getVerifyCode. The code from that request is passed
		// here as verificationCode.
		String phoneNumber = object.getString("phoneNumer");
		String verificationCode = object.getString("verificationCode");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onPhoneLogin(mMainActivity, phoneNumber, verificationCode, new OnLoginCallBack() {
			@Override
			public void onLoginSuccess(String token,String accountName,String loginType,String openId,boolean isActivation) {
				DrarorexSDkLoger.d(TAG,"==================loginType:"+loginType);
				// The cache is written before the reply, so doRecharge and the binding methods can
				// later report these values.
				mToken = token;
				mAccountName = accountName;
				mLoginType = loginType;
				mOpenId = openId;
				mIsActivation = isActivation;
				map.put("success", "success");
				map.put("token",token);
				map.put("accountName",accountName);
				map.put("loginType",loginType);
				map.put("openId",openId);
				map.put("isActivation",isActivation);
				map.put("isTestServer",isTestServer?"1":"0");
				// The device id is fetched again at reply time instead of being cached.
				map.put("deviceId", JGameSDK.getInstance().getAndroidId(mMainActivity));
				JSBridge.callJs("doLogin",map);
			}

			@Override
			public void onLoginFail(int code, String error) {
				DrarorexSDkLoger.d(TAG,"==================code:"+code+"===========error:"+error);
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doLogin",map);
			}

			// Cancelling sends nothing back, so the script gets no reply for that request.
			@Override
			public void onCancel() {
			}
		});
	}
	public static void doLoginApple(JSONObject object) throws JSONException {}
	/**
	 * The argument object is never read. The reply has the same shape as doLogin's but is sent
	 * under "doWXLogin".
	 */
	public static void doWXLogin(JSONObject object) throws JSONException {
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onWxLogin(mMainActivity, new OnLoginCallBack() {
			@Override
			public void onLoginSuccess(String token,String accountName,String loginType,String openId,boolean isActivation) {
				mToken = token;
				mAccountName = accountName;
				mLoginType = loginType;
				mOpenId = openId;
				mIsActivation = isActivation;
				map.put("success", "success");
				map.put("token",token);
				map.put("accountName",accountName);
				map.put("loginType",loginType);
				map.put("openId",openId);
				map.put("isActivation",isActivation);
				map.put("isTestServer",isTestServer?"1":"0");
				map.put("deviceId", JGameSDK.getInstance().getAndroidId(mMainActivity));
				JSBridge.callJs("doWXLogin",map);
			}

			@Override
			public void onLoginFail(int code, String error) {
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doWXLogin",map);
			}

			@Override
			public void onCancel() {
			}
		});
	}
	//抖音登录
	public static void doDouYinLogin(JSONObject object) throws JSONException {
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onDouYinLogin(mMainActivity, new OnLoginCallBack() {
			@Override
			public void onLoginSuccess(String token,String accountName,String loginType,String openId,boolean isActivation) {
				mToken = token;
				mAccountName = accountName;
				mLoginType = loginType;
				mOpenId = openId;
				mIsActivation = isActivation;
				map.put("success", "success");
				map.put("token",token);
				map.put("accountName",accountName);
				map.put("loginType",loginType);
				map.put("openId",openId);
				map.put("isActivation",isActivation);
				map.put("isTestServer",isTestServer?"1":"0");
				map.put("deviceId", JGameSDK.getInstance().getAndroidId(mMainActivity));
				JSBridge.callJs("doDouYinLogin",map);
			}
			@Override
			public void onLoginFail(int code, String error) {
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doDouYinLogin",map);
			}
			@Override
			public void onCancel() {
			}
		});
	}
	public static void passNewbie(){}

	//游客登录
	public static void doGuestLogin(JSONObject object) throws JSONException {
		// org.json's getInt also accepts a numeric string such as "12". A non-numeric value or a
		// missing key throws JSONException.
		int quick_channel_id = object.getInt("quick_channel_id");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onGuestLogin(mMainActivity,quick_channel_id,new OnLoginCallBack() {
			@Override
			public void onLoginSuccess(String token,String accountName,String loginType,String openId,boolean isActivation) {
				// Differs from the other logins only in the logging and the integer channel id
				// sent to the SDK.
				DrarorexSDkLoger.d(TAG,"==================loginType:"+loginType);
				DrarorexSDkLoger.d(TAG,"==================accountName:"+accountName+"===========openId:"+openId);
				mToken = token;
				mAccountName = accountName;
				mLoginType = loginType;
				mOpenId = openId;
				mIsActivation = isActivation;
				map.put("success", "success");
				map.put("token",token);
				map.put("accountName",accountName);
				map.put("loginType",loginType);
				map.put("openId",openId);
				map.put("isActivation",isActivation);
				map.put("isTestServer",isTestServer?"1":"0");
				map.put("deviceId", JGameSDK.getInstance().getAndroidId(mMainActivity));
				JSBridge.callJs("doGuestLogin", map);
			}

			@Override
			public void onLoginFail(int code, String error) {
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doGuestLogin",map);
			}

			@Override
			public void onCancel() {
			}
		});
	}

	//获取设备ID
	public static void getDeviceID(JSONObject object) throws JSONException {
		// The id is fetched synchronously, but the reply still goes through callJs. The script
		// receives it only after the posted task runs.
		String deviceID = JGameSDK.getInstance().getAndroidId(mMainActivity);
		Map<String, Object> map = new HashMap<>();
		map.put("success","success");
		map.put("deviceId",deviceID);
		JSBridge.callJs("getDeviceID", map);
	}

	//账号激活
	public static void doActivation(JSONObject object) throws JSONException {
		final String precardPwd = object.getString("cdk");
		// The cache is overwritten before the SDK call, so mAccountName changes even if activation
		// then fails.
		mAccountName = object.getString("accountName");
		int gameGuid = object.getInt("guid");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onActivation(mMainActivity, precardPwd, mAccountName, gameGuid, new OnActivationCallBack() {
			@Override
			public void onSuccess() {
			DrarorexSDkLoger.d(TAG,"==================游戏激活成功");
				map.put("success", "success");
				JSBridge.callJs("doActivation",map);
			}

			@Override
			public void onFailed(int code, String error) {
				DrarorexSDkLoger.d(TAG,"==================激活失败code:"+code);
				DrarorexSDkLoger.d(TAG,"==================激活失败error:"+error);
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doActivation",map);
			}
		});
	}
	//充值
	public static void doRecharge(JSONObject object) throws JSONException {
		// Every field is read with getString, so a numeric JSON value arrives as its string form,
		// for example 6 as "6".
		String accountName = object.getString("accountName");
		String gameGuid = object.getString("gameGuid");
		String amount = object.getString("amount");
		String productID = object.getString("productID");
		String isOrderType = object.getString("isOrderType");
		final Map<String, Object> map = new HashMap<>();
		JPayInfo info = new JPayInfo();
		info.setAccountName(accountName);
		// The game's guid is used as the order serial number.
		info.setOrderSN(gameGuid);
		// Only the exact string "0" picks pay type 6. Every other value, such as "1" or "", picks
		// 0.
		if(isOrderType.equals("0")){
			info.setPayType(6);
		}else {
			info.setPayType(0);
		}
		//设置充值的商品id
		info.setProductName(productID);

		//调起游戏sdk的充值
		JGameSDK.getInstance().JPay(mMainActivity, info, new OnPayProcessCallBack() {
			@Override
			public void onPaySuccess() {
				System.out.println("支付成功");
				// The success reply holds no payment data, only the cached login fields, which
				// come from the most recent login or binding call.
				map.put("success", "success");
				map.put("token",mToken);
				map.put("accountName",mAccountName);
				map.put("loginType",mLoginType);
				map.put("openId",mOpenId);
				// Unlike the login replies, which send a boolean, activation here is the string
				// "1" or "0".
				map.put("isActivation",mIsActivation?"1":"0");
				JSBridge.callJs("doRecharge",map);
			}
			@Override
			public void onPayFail(int code, String error) {
				System.out.println("==============error:"+error);
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doRecharge",map);
			}
		});
	}
	//刷新令牌
	public static void refreshToken(JSONObject object) throws JSONException {
		// The incoming token is cached before the SDK call, so mToken holds it even when the
		// refresh fails. A success then replaces it with the new token.
		mToken = object.getString("token");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onRefreshToken(mMainActivity, mToken, new OnRefreshTokenCallBack() {
			@Override
			public void onRefreshSuccess(String token, boolean isActivation) {
				DrarorexSDkLoger.d(TAG,"==================refreshToken success");
				mToken = token;
				map.put("token",mToken);
				map.put("success","success");
				JSBridge.callJs("refreshToken", map);
			}

			@Override
			public void onRefreshFail(int code, String error) {
				DrarorexSDkLoger.d(TAG,"==================code:"+code+"===========error:"+error);
				map.put("success","failed");
				map.put("code",code);
				map.put("error",error);
				JSBridge.callJs("refreshToken", map);
			}
		});
	}
	//打点
	public static void reportLog(JSONObject object) throws JSONException {
		// Dispatches on the exact event name. An unknown name does nothing and never replies,
		// because this method never calls callJs.
		String reportEventName = object.getString("reportEventName");
		String reportEventData = object.getString("reportEventData");
		if(reportEventName.equals("onLoginEvents")){
			JGameSDK.getInstance().onLoginEvents(reportEventData);
		}else if(reportEventName.equals("onCustomEvents")){
			String uid,guid,role_id,role_lv;
			// String.split takes a regex, but "<:>" has no special characters, so it splits
			// literally. Fewer than four fields throws ArrayIndexOutOfBoundsException. The limit -1
			// keeps trailing empty fields, so "a<:>b<:>c<:>" gives an empty role_lv.
			String[] split = reportEventData.split("<:>", -1);
			uid = split[0];
			guid = split[1];
			role_id = split[2];
			role_lv = split[3];
			// The JSONException catch only guards put. A split with too few fields throws before
			// this point and leaves the method.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid",uid);
				jsonObject.put("guid",guid);
				jsonObject.put("role_id",role_id);
				jsonObject.put("role_lv",role_lv);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JGameSDK.getInstance().onCustomEvents("custom_event", jsonObject);
		}else if(reportEventName.equals("setAccountProperty_event")){
			String param_name,param_type,param_value;
			// Needs at least three fields. For example "level<:>1<:>30" gives name "level", type 1
			// and value "30".
			String[] split = reportEventData.split("<:>", -1);
			param_name = split[0];
			param_type = split[1];
			param_value = split[2];
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("param_name",param_name);
				// Integer.valueOf throws NumberFormatException on non-numeric text. That is not a
				// JSONException, so it passes this catch and reaches callJava wrapped in
				// InvocationTargetException.
				jsonObject.putOpt("param_type",Integer.valueOf(param_type));
				jsonObject.putOpt("param_value",param_value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JGameSDK.getInstance().setAccountProperty_event(jsonObject);
		}else if(reportEventName.equals("changeAccountProperty_event")){
			String param_name,param_type,param_value;
			String[] split = reportEventData.split("<:>", -1);
			param_name = split[0];
			param_type = split[1];
			param_value = split[2];
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("param_name",param_name);
				// Same three-field format, but the middle number is sent under "add_sub" instead
				// of "param_type".
				jsonObject.putOpt("add_sub",Integer.valueOf(param_type));
				jsonObject.putOpt("param_value",param_value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JGameSDK.getInstance().changeAccountProperty_event(jsonObject);
		}
	}

	//实名检测
	public static void queryRealNameStatus(JSONObject object)throws JSONException {
		// The account name is cached here and reused by later calls that don't set it themselves.
		mAccountName = object.getString("accountName");
		int checkType = object.getInt("checkType");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onGetAuthInfo(mMainActivity, mAccountName, checkType, new OnAuthInfoCallBack() {
			@Override
			public void onSuccess(int stateCode, int accountid ,String phone) {
				String queryRealNameOKResult = "";
				// Cached for doBindRealNameWithAccountId, which the script calls for code 829.
				mAccountId = accountid;
				//stateCode :0:该用户已绑定身份证，已成年  838:实名认证尚未返回结果  828:该用户已绑定身份证，未成年 829:未实名，需要实名认证身份证，会返回accountid字段  830:有实名信息，需要绑定手机的  831:需要同时认证身份证号码和手机号 832:有手机的，需要绑定实名信息
				switch (stateCode) {
					case 838:
						queryRealNameOKResult =  "实名认证尚未返回结果";
						break;
					case 829:
						queryRealNameOKResult = "未实名，需要实名认证身份证，会返回accountid字段";
						break;
					case 830:
						queryRealNameOKResult = "有实名信息，需要绑定手机的";
						break;
					case 831:
						queryRealNameOKResult = "需要同时认证身份证号码和手机号";
						break;
					case 832:
						queryRealNameOKResult = "有手机的，需要绑定实名信息";
						break;
					case 828:
						queryRealNameOKResult = "该用户已绑定身份证，未成年";
						break;
					case 0:
						queryRealNameOKResult = "该用户已绑定身份证，已成年";
						break;
					// An unlisted state code leaves the text empty. For example 999 still replies
					// "success" with queryRealNameOKResult "".
					default:
				}
				map.put("success", "success");
				map.put("stateCode", stateCode);//返回code
				map.put("accountid", accountid);//账号id
				map.put("phone", phone);//手机号
				map.put("queryRealNameOKResult", queryRealNameOKResult);//	内容信息
				JSBridge.callJs("queryRealNameStatus",map);
			}
			@Override
			public void onFailed(int code, String error) {
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("queryRealNameStatus",map);
			}
		});
	}
	//获取验证码用作实名认证
	public static void doGetIdentityVerifyCodeForRealName(JSONObject object) throws JSONException {
		// Only the cached account name is passed to the SDK.
		mAccountName = object.getString("accountName");
		String phoneNumer = object.getString("phoneNumer");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().doGetIdentityVerifCode(mMainActivity, mAccountName, new OnVerificationCodeCallBack() {
			@Override
			public void onVerificationCodeSuccess() {
				map.put("success", "success");
				JSBridge.callJs("doGetIdentityVerifyCodeForRealName",map);
			}
			@Override
			public void onVerificationCodeFail(int code, String error) {
				map.put("success", "failed");
				map.put("code", code);
				map.put("error", error);
				JSBridge.callJs("doGetIdentityVerifyCodeForRealName",map);
			}
		});
	}

	//只实名认证
	public static void doBindOnlyRealName(JSONObject object) throws JSONException {
		// The token and account name overwrite the cache before the SDK call, whatever the
		// outcome.
		mToken = object.getString("token");
		mAccountName = object.getString("accountName");
		String verificationCode = object.getString("verificationCode");
		String idName = object.getString("idName");
		String idNumber = object.getString("idNumber");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onRealNameAuth(mMainActivity, mToken, mAccountName, verificationCode, idName, idNumber, new OnRealNameAuthCallBack() {
			@Override
			public void onRealNameAuthSuccess() {
				map.put("success", "success");
				map.put("token",mToken);
				// Activation is sent here as the integer 1, not as a boolean or string. The
				// binding methods below do the same.
				map.put("isActivation",1);
				JSBridge.callJs("doBindOnlyRealName",map);
			}
			@Override
			public void onRealNameAuthFail(int code, String error) {
				map.put("success", "failed");
				map.put("code",code);
				map.put("error", error);
				JSBridge.callJs("doBindOnlyRealName",map);
			}
		});
	}

	//只绑定手机
	public static void doBindOnlySecurityMobile(JSONObject object) throws JSONException {
		// This method does not set mToken, so the success reply carries whatever token was stored
		// last, or "" if none was.
		mAccountName = object.getString("accountName");
		String phoneNumber = object.getString("phoneNumer");
		String verificationCode = object.getString("verificationCode");
		final Map<String, Object> map = new HashMap<>();
		// This four-argument onRealNameAuth overload takes a phone number and code but no identity
		// fields.
		JGameSDK.getInstance().onRealNameAuth(mMainActivity, mAccountName, phoneNumber, verificationCode, new OnRealNameAuthCallBack() {
			@Override
			public void onRealNameAuthSuccess() {
				map.put("success", "success");
				map.put("token",mToken);
				map.put("isActivation",1);
				JSBridge.callJs("doBindOnlySecurityMobile",map);
			}
			@Override
			public void onRealNameAuthFail(int code, String error) {
				map.put("success", "failed");
				map.put("code",code);
				map.put("error", error);
				JSBridge.callJs("doBindOnlySecurityMobile",map);
			}
		});
	}

	//手机号 & 实名认证
	public static void doBindSecurityMobileAndRealName(JSONObject object) throws JSONException {
		mToken = object.getString("token");
		mAccountName = object.getString("accountName");
		// This method reads the key "phoneNumber", while the other phone methods read
		// "phoneNumer". Each key must match what the script sends.
		String phoneNumer = object.getString("phoneNumber");
		String verificationCode = object.getString("verificationCode");
		String idName = object.getString("idName");
		String idNumber = object.getString("idNumber");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onRealNameAuth(mMainActivity, mToken, mAccountName, phoneNumer, verificationCode,  idName,  idNumber, new OnRealNameAuthCallBack() {
			@Override
			public void onRealNameAuthSuccess() {
				map.put("success", "success");
				map.put("token",mToken);
				map.put("isActivation",1);
				JSBridge.callJs("doBindSecurityMobileAndRealName",map);
			}
			@Override
			public void onRealNameAuthFail(int code, String error) {
				map.put("success", "failed");
				map.put("code",code);
				map.put("error", error);
				JSBridge.callJs("doBindSecurityMobileAndRealName",map);
			}
		});
	}

	//使用accountID进行实名认证
	public static void doBindRealNameWithAccountId(JSONObject object)throws JSONException {
		mToken = object.getString("token");
		// Overwrites the account id cached by queryRealNameStatus with the one the script sends.
		mAccountId = object.getInt("accountId");
		String idName = object.getString("idName");
		String idNumber = object.getString("idNumber");
		final Map<String, Object> map = new HashMap<>();
		JGameSDK.getInstance().onRealNameAuth(mMainActivity, mToken, mAccountId,  idName,  idNumber, new OnRealNameAuthCallBack() {
			@Override
			public void onRealNameAuthSuccess() {
				map.put("success", "success");
				map.put("token",mToken);
				map.put("isActivation",1);
				JSBridge.callJs("doBindRealNameWithAccountId",map);
			}
			@Override
			public void onRealNameAuthFail(int code, String error) {
				map.put("success", "failed");
				map.put("code",code);
				map.put("error", error);
				JSBridge.callJs("doBindRealNameWithAccountId",map);
			}
		});
	}

	//使用浏览器打开网页
	public static void openUrlWithBrowser(JSONObject object) throws JSONException {
		// Uri.parse does not validate. If no installed app handles the resulting view intent,
		// startActivity throws ActivityNotFoundException.
		String url = object.getString("url");
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// With no activity set, the call returns quietly and the script gets no reply. The method
		// never calls callJs.
		if (mMainActivity != null) {
			mMainActivity.startActivity(intent);
		}
	}

	//退出游戏
	public static void exitGame(JSONObject object) throws JSONException {
		//杀死当前app
		System.exit(0);
	}

	/**
	 * Entry point from the script. getMethod finds only public methods with exactly one JSONObject
	 * parameter, and invoke with a null receiver requires them to be static. For example,
	 * callJava("getDeviceID", "{}") runs getDeviceID with an empty object.
	 */
	public static void callJava(String methodName, String argsJson) {
		curCallMethodName = methodName;
		Log.i("JSBridge_callJava", "methodName_" + methodName);
		try {
			// argsJson must be JSON object text. An array or an empty string throws JSONException
			// here, before any lookup.
			JSONObject json = new JSONObject(argsJson);
			Method method = JSBridge.class.getMethod(methodName, JSONObject.class);
			// Any exception from the target, such as a missing key, arrives as
			// InvocationTargetException. Every failure is rethrown unchecked to the caller on the
			// calling thread.
			method.invoke(null, json);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sends results back to the script as {"method": name, "data": {...}}. The method name tells
	 * the script which request it answers.
	 */
	public static void callJs(final String method, final Map<String, Object> data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The object is built on the main thread when the task runs, so any map entries
				// added before then are included.
				JSONObject o = new JSONObject();
				try {
					o.put("method", method);
					JSONObject d = new JSONObject();
					// Null data still sends an empty "data" object. JSONObject.put drops keys
					// whose value is null, so a null error string leaves "error" out.
					if (data != null) {
						for (Map.Entry<String, Object> entry : data.entrySet()) {
							d.put(entry.getKey(), entry.getValue());
						}
					}
					o.put("data", d);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("call js " + method);
				// Delivers the JSON text to the script's onNative function through LayaAir's
				// ExportJavaFunction.
				ExportJavaFunction.CallBackToJS(JSBridge.class, "onNative", o.toString());
			}
		});
	}


}

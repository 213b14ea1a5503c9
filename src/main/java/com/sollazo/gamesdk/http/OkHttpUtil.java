/*
 * Sends asynchronous GET and POST requests through one shared OkHttpClient and reports the outcome
 * to a HandleResultListener through JSONCallback. Every request method first checks that the URL
 * is non-empty and the network is available. If not, it reports FAILED_100002 or FAILED_100003 to
 * the listener on the calling thread and sends nothing. Otherwise it calls onStart on a new
 * JSONCallback, builds the request and enqueues it with that callback. The client is built once,
 * in the private constructor, so its DNS, timeouts, User-Agent rewrite and logging interceptor
 * apply to every call.
 */
package com.sollazo.gamesdk.http;

import android.content.Context;
import android.net.Uri;

import com.sollazo.gamesdk.callback.HandleResultListener;
import com.sollazo.gamesdk.callback.JSONCallback;
import com.sollazo.gamesdk.error.ResultCode;
import com.sollazo.gamesdk.utils.CommUtil;
import com.sollazo.gamesdk.utils.DrarorexSDkLoger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @description:请求网络封装类
 */
public class OkHttpUtil {

	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static OkHttpUtil okHttpUtil;
	/**
	 * Built once in the constructor; every request method enqueues on this same client.
	 */
	private OkHttpClient okHttpClient;
	private final String HTTP_METHOD_GET = "get";
	private final String HTTP_METHOD_POST = "post";
	/**
	 * The connect, read and write limits, each given in seconds through TimeUnit.SECONDS.
	 */
	private final int HTTP_TIMEOUT = 5;
	private final int HTTP_READ_TIMEOUT = 5;
	private final int HTTP_WRITE_TIMEOUT = 5;
	public static OkHttpUtil getInstance() {
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from each creating a client.
		if (okHttpUtil == null) {
			synchronized (OkHttpUtil.class) {
				if (okHttpUtil == null) {
					okHttpUtil = new OkHttpUtil();
				}
			}
		}
		return okHttpUtil;
	}

	private OkHttpUtil() {

		// Set to the HEADERS level and added last, so it sees each request after the User-Agent
		// rewrite.
		LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
		loggingInterceptor.setLevel(LoggingInterceptor.Level.HEADERS);

		okHttpClient = new OkHttpClient()
				.newBuilder()
				.dns(new ApiDns())	//自定义dns解析
				.connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
				.readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
				.writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写入超时时间
				.followRedirects(true)
				.hostnameVerifier(new HostnameVerifier() {

					// Defers to the platform's default hostname verifier.
					@Override
					public boolean verify(String hostname, SSLSession session) {
						//使用系统默认的主机名验证
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
					}
				})
				.sslSocketFactory(HttpsUtils.initSSLSocketFactory(), HttpsUtils.initTrustManager())
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						// removeHeader comes before addHeader because addHeader appends, so
						// without the removal the request would carry two User-Agent values.
						Request request = chain.request();
						Request build = request.newBuilder()
								.removeHeader("User-Agent")
								.addHeader("User-Agent",HttpsUtils.getUserAgent())
								.build();
						return chain.proceed(build);
					}
				})
				.addInterceptor(loggingInterceptor)
				.build();
	}

	/**
	 * Get请求
	 *
	 * @param context
	 * @param url
	 * @param map
	 * @param l
	 */
	public void doGet(Context context, String url, Map<String, String> map, HandleResultListener l) {
		// An empty URL is reported to the listener at once, before onStart, so in that case the
		// listener never sees a start event.
		if (CommUtil.isStrEmpty(url)) {
			DrarorexSDkLoger.w("HttpUtils", "url is empty url_:" + url);
			l.onFailure(ResultCode.FAILED_100002.getCode(), ResultCode.FAILED_100002.getMessage());
			return;
		}
		DrarorexSDkLoger.w("HttpUtils", "url:" + url);
		// When the network is unavailable, the failure is reported synchronously and no call is
		// enqueued.
		if (!CommUtil.isNetworkAvailable(context)) {
			DrarorexSDkLoger.w("HttpUtils", "Network connection unavailable");
			l.onFailure(ResultCode.FAILED_100003.getCode(), ResultCode.FAILED_100003.getMessage());
			return;
		}
		//如果是GET请求
		JSONCallback callback = new JSONCallback(l);
		// onStart fires before the request is built and enqueued, so the listener always sees the
		// start before any result.
		callback.onStart();
		// Builds the query in the map's iteration order with each key and value encoded, e.g.
		// base "/p" with a=1 and b="x y" gives "/p?a=1&b=x%20y".
		if (null!=map&&map.size() > 0) {
			// The url is expected to have no query string, because "?" is always appended.
			StringBuffer stringBuffer = new StringBuffer(url);
			stringBuffer.append("?");
			for (String key : map.keySet()) {
				stringBuffer.append(Uri.encode(key));
				stringBuffer.append("=");
				stringBuffer.append(Uri.encode(map.get(key)));
				stringBuffer.append("&");
			}
			url = stringBuffer.substring(0, stringBuffer.length() - 1);//去掉最后的&符
		}
		Request request = new Request.Builder().url(url).build();
		// enqueue returns at once; the result only reaches l later, through callback, from
		// OkHttp's dispatcher.
		okHttpClient.newCall(request).enqueue(callback);
	}

	/**
	 * Post请求JSON格式
	 *
	 * @param context
	 * @param url
	 * @param jsonData
	 * @param l
	 */
	public void doPost(Context context, String url, JSONObject jsonData,
					   HandleResultListener l) {
		if (CommUtil.isStrEmpty(url)) {
			DrarorexSDkLoger.w("HttpUtils", "url is empty url_:" + url);
			l.onFailure(ResultCode.FAILED_100002.getCode(), ResultCode.FAILED_100002.getMessage());
			return;
		}
		DrarorexSDkLoger.w("HttpUtils", "url:" + url);
		if (!CommUtil.isNetworkAvailable(context)) {
			DrarorexSDkLoger.w("HttpUtils", "Network connection unavailable");
			l.onFailure(ResultCode.FAILED_100003.getCode(), ResultCode.FAILED_100003.getMessage());
			return;
		}
		JSONCallback callback = new JSONCallback(l);
		callback.onStart();
		// Sends jsonData's text as a UTF-8 JSON body, so jsonData must be non-null.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());
		Request request = new Request.Builder().url(url).post(requestBody).build();
		okHttpClient.newCall(request).enqueue(callback);
	}
	/**
	 * Post 表单形式 键值对
	 * @param context
	 * @param url
	 * @param map
	 * @param l
	 */
	public void doPost(Context context, String url, Map<String, Object> map,
					   HandleResultListener l) {
		if (CommUtil.isStrEmpty(url)) {
			DrarorexSDkLoger.w("HttpUtils", "url is empty url_:" + url);
			l.onFailure(ResultCode.FAILED_100002.getCode(), ResultCode.FAILED_100002.getMessage());
			return;
		}
		DrarorexSDkLoger.w("HttpUtils", "url:" + url);
		if (!CommUtil.isNetworkAvailable(context)) {
			DrarorexSDkLoger.w("HttpUtils", "Network connection unavailable");
			l.onFailure(ResultCode.FAILED_100003.getCode(), ResultCode.FAILED_100003.getMessage());
			return;
		}
		JSONCallback callback = new JSONCallback(l);
		callback.onStart();
		FormBody.Builder builder = new FormBody.Builder();
		// Null or empty values are sent as empty fields and other values through toString; for
		// example {uid: 42, name: null} sends uid=42 and name= .
		for (String key : map.keySet()) {
			if(map.get(key)==null||"".equals(map.get(key))){
				builder.add(key,"");
			}else {
				builder.add(key, map.get(key).toString());
			}
		}
		// Logged before the body is built, so the fields are already all added.
		DrarorexSDkLoger.w("HttpUtils", "map:" + builder.toString());

		Request request = new Request.Builder().url(url).post(builder.build()).build();
		okHttpClient.newCall(request).enqueue(callback);
	}
	/**
	 * Post请求加token
	 *
	 * @param context
	 * @param url
	 * @param token
	 * @param jsonData
	 * @param l
	 */
	public void doPost(Context context, String url, String token,JSONObject jsonData,
					   HandleResultListener l) {
		if (CommUtil.isStrEmpty(url)) {
			DrarorexSDkLoger.w("HttpUtils", "url is empty url_:" + url);
			l.onFailure(ResultCode.FAILED_100002.getCode(), ResultCode.FAILED_100002.getMessage());
			return;
		}
		DrarorexSDkLoger.w("HttpUtils", "url:" + url);
		if (!CommUtil.isNetworkAvailable(context)) {
			DrarorexSDkLoger.w("HttpUtils", "Network connection unavailable");
			l.onFailure(ResultCode.FAILED_100003.getCode(), ResultCode.FAILED_100003.getMessage());
			return;
		}
		JSONCallback callback = new JSONCallback(l);
		callback.onStart();
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());
		// The header value is "BEARER " followed by the token, so token "abc" gives "BEARER abc"
		// and a null token gives "BEARER null".
		Request request = new Request.Builder().addHeader("Authorization", "BEARER "+token).url(url).post(requestBody).build();
		okHttpClient.newCall(request).enqueue(callback);
	}


}

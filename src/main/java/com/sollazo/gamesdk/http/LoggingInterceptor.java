package com.sollazo.gamesdk.http;

import com.sollazo.gamesdk.utils.DrarorexSDkLoger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response through DrarorexSDkLoger: at HEADERS, the request line,
 * the response status and the headers of both.
 */
public class LoggingInterceptor implements Interceptor {
	private static final String TAG = "HttpLog";

	public enum Level {
		NONE,
		HEADERS
	}

	private volatile Level level = Level.NONE;

	public LoggingInterceptor setLevel(Level level) {
		this.level = level;
		return this;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		if (level == Level.NONE) {
			return chain.proceed(request);
		}
		DrarorexSDkLoger.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
		Response response = chain.proceed(request);
		DrarorexSDkLoger.d(TAG, "<-- " + response.code() + " " + response.request().url() + "\n" + response.headers());
		return response;
	}
}

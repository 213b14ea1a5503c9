/*
 * Builds TLS objects on the platform's default trust store and a User-Agent that fits in an HTTP
 * header; initSSLSocketFactory reuses initTrustManager, and both turn checked security errors into
 * IllegalStateException.
 */
package com.sollazo.gamesdk.http;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up on the platform's default trust, and the User-Agent sent with every request.
 */
public class HttpsUtils {

	public static X509TrustManager initTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted CA certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager offered is returned; other kinds are skipped.
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("no X509TrustManager");
	}

	public static SSLSocketFactory initSSLSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers and random source let the installed providers choose their
			// defaults.
			sslContext.init(null, new TrustManager[]{initTrustManager()}, null);
			return sslContext.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The system's http.agent, or one built from the device. Characters a header can't carry
	 * become '?'.
	 */
	public static String getUserAgent() {
		String agent = System.getProperty("http.agent");
		if (agent == null || agent.isEmpty()) {
			// Fallback shape "Dalvik/2.1.0 (Linux; U; Android <release>; <model>)" when http.agent
			// is unset or empty.
			agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : agent.toCharArray()) {
			// Keeps printable ASCII 0x20 to 0x7E only; a model name with é or a tab gets '?'
			// there, since OkHttp rejects such characters in header values.
			sb.append(c > '\u001f' && c < '\u007f' ? c : '?');
		}
		return sb.toString();
	}
}

/*
 * Keeps process-wide credentials in static fields and exchanges an auth code for an auth token on
 * demand. The first getAuthToken caller that finds a code but no token posts the code, through the
 * given APINetwork, to the auth/session URL built by setAuthUriBuilder, which must run before
 * that, and the token is then kept for all later callers. parseXZToken stores the XZ token that
 * APIHurlStack sends with each request.
 */
package com.selmeria.api;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

import timber.log.Timber;

public class APIAuthenticator {

	private static final Object LOCK = new Object();

	private static volatile String authToken;
	private static volatile String authCode;
	private static volatile String creditSessionToken;

	public static volatile String xzToken;
	private static String url;

	public static void setAuthUriBuilder(Uri.Builder uriBuilder) {
		synchronized (LOCK) {
			Uri uri = uriBuilder.appendEncodedPath("auth/session").build();
			assert uri != null;
			url = uri.toString();
		}
	}

	public static String getAuthToken(APINetwork network) throws VolleyError {
		// The check outside the lock skips locking once a token exists; the second check inside
		// stops threads that waited on the lock from posting the code again.
		if (authToken == null && authCode != null) {
			synchronized (LOCK) {
				if (authToken == null && authCode != null) {
					if (url != null) {
						AuthTokenRequest request = new AuthTokenRequest(Request.Method.POST, url, authCode);
						request.setRetryPolicy(new APIClientRetryPolicy());

						try
						{
							// AuthTokenRequest is a StringRequest, not an APIRequest, so
							// APINetwork adds no auth token to it and does not call back into
							// getAuthToken.
							NetworkResponse response = network.performRequest(request);
							String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
							AuthTokenResponse tokenResponse = JacksonMapper.getMapper().readValue(jsonString, AuthTokenResponse.class);
							authToken = tokenResponse.token;
						}
						catch (AuthFailureError err)
						{
							// Failures here are logged, not thrown: authToken stays null, this
							// call returns null, and the next call that still has an auth code
							// tries the exchange again.
							SelmeriaError ze = SelmeriaError.from(err);
							SelmeriaError.logNetworkErrorDetails(err);
							Timber.e(err, "auth failure. %s - %s", ze.getApiErrorCode(), ze.getReason());
						}
						catch (VolleyError err)
						{
							SelmeriaError ze = SelmeriaError.from(err);
							if (ze.isNetworkRelated())
							{
								Timber.w(err, "Network error");
							}
							else
							{
								Timber.e(err, "Volley error %s - %s", ze.getApiErrorCode(), ze.getReason());
							}
						}
						catch (Exception err)
						{
							Timber.e(err, "huge problem.");
						}
					} else {
						throw new IllegalArgumentException("You must call setAuthUriBuilder before using authenticated requests.");
					}
				} else {
					// Reached when the check inside the lock fails, for example when another
					// thread stored a token while this one waited.
					Timber.e("problem with auth... no authCode and no authToken.");
				}
			}
		}
		return authToken;
	}

	public static String getAuthCode() {
		return authCode;
	}

	public static void setAuthCode(String code) {
		authCode = code;
	}

	public static void setAuthToken(String token) {
		authToken = token;
	}

	public static void setCreditSessionToken(String t) {
		creditSessionToken = t;
	}

	public static String getCreditSessionToken() {
		return creditSessionToken;
	}

	/**
	 * Reads the body as UTF-8 JSON and stores its xzToken field in the shared field; when the
	 * entity has no content stream it returns null and leaves the field unchanged.
	 */
	public static String parseXZToken(HttpResponse response) throws IOException
	{
		InputStream inputStream = response.getEntity().getContent();
		String result = null;
		if (inputStream != null) {
			XzTokenResponse tokenResponse = JacksonMapper.getMapper().readValue(new InputStreamReader(inputStream, "UTF-8"), XzTokenResponse.class);
			xzToken = tokenResponse.xzToken;
			result = xzToken;
		}
		return result;
	}

	private static class AuthTokenRequest extends StringRequest
	{
		private String authCode;
		private Map<String, String> headers;

		public AuthTokenRequest(int method, String url, String authCode)
		{
			super(method, url, null, null);
			this.authCode = authCode;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError
		{
			if (headers == null)
			{
				headers = new HashMap<>(5);
			}

			headers.put("X-Selmeria-Auth-Code", authCode);
			return headers;
		}
	}

	private static class AuthTokenResponse
	{
		public String token;
		public String username;
	}

	private static class XzTokenResponse
	{
		public String xzToken;
		public String status;
		public String reason;
	}
}

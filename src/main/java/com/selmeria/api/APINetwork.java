/*
 * Volley network layer that adds auth headers before each request and logs how long it took.
 * Requests whose authRequired flag is set get the auth token from APIAuthenticator, which may
 * first run the token exchange on this thread, plus the credit session token when one is set.
 */
package com.selmeria.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

import java.util.Map;

import timber.log.Timber;

public class APINetwork extends BasicNetwork
{
	public APINetwork(HttpStack httpStack)
	{
		super(httpStack);
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError
	{
		request = addAuthHeaders(request);
		return logAndComplete(request);
	}

	private Request<?> addAuthHeaders(Request<?> request) throws VolleyError
	{
		// Headers go into the map getHeaders returns, so they are sent only if the request hands
		// back that same mutable map when the stack reads its headers.
		Map<String, String> optionalHeaders = request.getHeaders();
		String url = request.getUrl();
		if (url.startsWith("https://test"))
		{
			// basic auth credentials for the test server
			optionalHeaders.put("Authorization", "Basic <TEST_SERVER_CREDENTIALS>");
		}

		boolean authRequired = APIRequest.class.isInstance(request) && ((APIRequest<?>) request).authRequired;

		if (authRequired)
		{
			String authToken = APIAuthenticator.getAuthToken(this);
			String creditSessionToken = APIAuthenticator.getCreditSessionToken();
			if (authToken != null)
			{
				optionalHeaders.put("X-Selmeria-Auth-Token", authToken);
			}
			if (creditSessionToken != null)
			{
				optionalHeaders.put("X-Selmeria-Zapp-Session", creditSessionToken);
			}
		}
		return request;
	}

	private NetworkResponse logAndComplete(Request<?> request) throws VolleyError
	{
		NetworkResponse result = null;
		// A canceled request makes no network call and yields a null response.
		if (!request.isCanceled())
		{
			long start = System.currentTimeMillis();
			result = super.performRequest(request);
			// Elapsed milliseconds divided by 1000.0, so 1250 ms logs as 1.25 seconds.
			double secondsElapsed = (System.currentTimeMillis() - start) / 1000.0;
			Timber.d("request complete [%s]: %s canceled: %s - %s seconds", result.statusCode, request.getUrl(), request.isCanceled(), secondsElapsed);
		}
		return result;
	}
}

/*
 * Single shared owner of the Volley request queue that API requests go through. initVolley must
 * run before any enqueue or cancel, since the queue field is null until then; it stores the user
 * agent for APIRequest and builds a queue with a 2,000,000-byte disk cache in the app cache
 * directory and an APINetwork over an APIHurlStack carrying the auth code. The debug path differs
 * only in giving the stack its own SSL socket factory.
 */
package com.selmeria.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class APIEngine {

	private static volatile APIEngine INSTANCE;

	private RequestQueue _requestQueue;
	private SSLSocketFactory sslSocketFactory;

	private APIEngine() {}

	/**
	 * Double-checked locking on the class, with the volatile field, so concurrent first calls
	 * still create one instance.
	 */
	public static APIEngine getInstance() {
		if (INSTANCE == null)
		{
			synchronized (APIEngine.class)
			{
				if (INSTANCE == null)
				{
					INSTANCE = new APIEngine();
				}
			}
		}
		return INSTANCE;
	}

	public void initVolley(Context context, String authCode, String userAgent, boolean debug) {
		APIRequest.USER_AGENT = userAgent;

		if (debug) {
			initVolleyDebug(context, authCode);
		} else {
			initVolley(context, authCode);
		}
	}

	protected <T> void enqueueMultipartRequest(APIMultiPartRequest<T> req) {
		enqueueRequest(req);
	}

	protected <T> void enqueueRequest(APIRequest<T> req) {
		_requestQueue.add(req);
	}

	protected <T> void enqueueRequest(Request<T> req) {
		_requestQueue.add(req);
	}

	/**
	 * Matches the Volley tag that facets set on their requests (their base path), by equality.
	 */
	protected void cancel(String path) {
		// Compares with equals, so path must not be null; requests whose tag is null or different
		// stay queued.
		_requestQueue.cancelAll((request) -> path.equals(request.getTag()));
	}

	private void initVolley(Context context, String authCode) {
		initQueues(context, new APIHurlStack(authCode));
	}

	private void initVolleyDebug(Context context, String authCode) {
		initQueues(context, new APIHurlStack(null, getTrustAllSocketFactory(), authCode));
	}

	private void initQueues(Context context, APIHurlStack stack) {
		_requestQueue = makeRequestQueue(new File(context.getCacheDir(), "selmeria-volley-api"), stack);
	}

	private static RequestQueue makeRequestQueue(File cacheDir, APIHurlStack stack)
	{
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 2000000), new APINetwork(stack));
		// Starting launches Volley's cache and network dispatcher threads; without it added
		// requests never run.
		queue.start();
		return queue;
	}

	private SSLSocketFactory getTrustAllSocketFactory()
	{
		// Built once and kept for later debug inits; a failure to get or set up the context is
		// rethrown unchecked.
		if (sslSocketFactory == null)
		{
			try
			{
				// Use the platform's default trust managers for certificate chain validation
				final SSLContext sslContext = SSLContext.getInstance("SSL");
				sslContext.init(new KeyManager[0], null, new SecureRandom());

				sslSocketFactory = sslContext.getSocketFactory();
			}
			catch (NoSuchAlgorithmException|KeyManagementException e)
			{
				throw new RuntimeException("problem creating debugging socket factory.", e);
			}
		}
		return sslSocketFactory;
	}
}

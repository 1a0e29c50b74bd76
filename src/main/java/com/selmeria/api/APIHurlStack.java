/*
 * HTTP stack that adds the shared XZ token header to every request, logs the outgoing body, and on
 * a 434 response stores the token from its body and sends the request once more. Its constructors
 * also hand the auth code to APIAuthenticator.
 */
package com.selmeria.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

import timber.log.Timber;

public class APIHurlStack extends HurlStack {

	public APIHurlStack(String authCode) {
		super();
		APIAuthenticator.setAuthCode(authCode);
	}

	public APIHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory, String authCode) {
		super(urlRewriter, sslSocketFactory);
		APIAuthenticator.setAuthCode(authCode);
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		if (APIAuthenticator.xzToken != null) {
			additionalHeaders.put("X-Selmeria-XZ-Token", APIAuthenticator.xzToken);
		}

		byte[] postBytes = request.getBody();
		if (postBytes != null) {
			String postBody = new String(postBytes);
			// Bodies containing Content-Disposition, as multipart uploads do, are logged by size
			// only; all others are logged in full.
			if (!postBody.contains("Content-Disposition")) {
				Timber.d("postbody %s", postBody);
			} else {
				Timber.d("posting body of size %s", postBody.length());
			}
		} else {
			Timber.d("empty body bytes");
		}

		HttpResponse response = super.performRequest(request, additionalHeaders);
		// a 434 response carries a new XZ token; retry the request with it
		if (response.getStatusLine().getStatusCode() == 434) {
			// parseXZToken also stores the token globally, so later requests carry it from their
			// first attempt.
			String xzToken = APIAuthenticator.parseXZToken(response);
			if (xzToken == null) {
				throw new AuthFailureError("Malformed XZ Token response, no xz_token field present");
			} else {
				additionalHeaders.put("X-Selmeria-XZ-Token", xzToken);
				// Sends the same request again with the new token, once; a second 434 is returned as is.
				response = super.performRequest(request, additionalHeaders);
			}
		}

		return response;
	}

}

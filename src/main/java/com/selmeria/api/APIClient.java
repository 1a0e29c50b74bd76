/*
 * Builds https URLs from an authority and base path and passes requests and cancellations to the
 * shared APIEngine. Constructing a client also sets the auth/session URL in APIAuthenticator, so
 * the most recently built client decides where auth codes are exchanged.
 */
package com.selmeria.api;

import android.net.Uri;

public class APIClient
{
	private final String _authority;
	private final String _basePath;
	private final String _scheme;
	private final APIEngine _engine;

	public APIClient(String authority, String basePath) {
		_authority = authority;
		_basePath = basePath;
		_scheme = "https";
		_engine = APIEngine.getInstance();

		APIAuthenticator.setAuthUriBuilder(createUrlBuilder());
	}

	public Uri.Builder createUrlBuilder() {
		Uri.Builder uri = new Uri.Builder();
		uri.authority(_authority);
		uri.path(_basePath);
		uri.scheme(_scheme);
		return uri;
	}

	public <T> void enqueueRequest(APIRequest<T> request) {
		_engine.enqueueRequest(request);
	}

	public void cancel(String tag) {
		_engine.cancel(tag);
	}

	public <T> void enqueueMultipartRequest(APIMultiPartRequest<T> req) {
		_engine.enqueueMultipartRequest(req);
	}
}

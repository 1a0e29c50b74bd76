/*
 * Multipart upload of a media file that adds the media's originUrl as an origin_url text part
 * beside the files[] part set up by APIMultiPartRequest, and reads the response as a MediaModel.
 */
package com.selmeria.api;

import com.android.volley.Response;
import com.fasterxml.jackson.databind.JavaType;
import com.selmeria.models.persistent.MediaModel;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.content.StringBody;

import timber.log.Timber;

public class APIMediaUploadRequest extends APIMultiPartRequest<MediaModel>
{
	public APIMediaUploadRequest(final int method,
								 final String path,
								 final File file,
								 final JavaType jsonType,
								 final MediaModel media,
								 final Response.Listener<MediaModel> responseListener,
								 final Response.ErrorListener listener)
	{
		super(method, path, file, jsonType, null, responseListener, listener);
		try
		{
			// If the part cannot be encoded the error is only logged and the request goes out
			// without origin_url.
			entity.addPart("origin_url", new StringBody(media.originUrl));
		}
		catch (UnsupportedEncodingException e)
		{
			Timber.e("problem creating entity");
		}
	}
}

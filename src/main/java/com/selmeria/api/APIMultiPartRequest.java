/*
 * APIRequest whose body is a browser-compatible multipart entity that starts with the given file
 * as a files[] part; subclasses add more parts to entity in their constructors.
 */
package com.selmeria.api;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.fasterxml.jackson.databind.JavaType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class APIMultiPartRequest<T> extends APIRequest<T>
{

	protected MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

	public APIMultiPartRequest(int type, String path, File file, JavaType jsonType, Object params, Response.Listener<T> responseListener, Response.ErrorListener listener)
	{
		super(type, path, jsonType, null, responseListener, listener);
		entity.addPart("files[]", new FileBody(file));
	}

	@Override
	public String getBodyContentType()
	{
		// The content type comes from the entity, so it carries the same multipart boundary the
		// body is written with.
		return entity.getContentType().getValue();
	}

	@Override
	public byte[] getBody()
	{
		// Writes the whole entity, file included, into memory on each call; returns null if
		// writing fails.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			entity.writeTo(bos);
		}
		catch (IOException e) {
			VolleyLog.wtf(e, "IOException writing to ByteArrayOutputStream");
			return null;
		}
		return bos.toByteArray();
	}

}

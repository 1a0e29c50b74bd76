package com.selmeria.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Extension of JsonRequest which uses generics and Jackson. Also, wraps the API error listener
 * so it receives a SelmeriaError instead of a raw VolleyError.
 * @param <T> The return type which is deserialized from JSON.
 */
public class APIRequest<T> extends JsonRequest<T> {

    /**
     * Sent as both the client id header and the User-Agent header on every request; stays null
     * until something assigns it.
     */
    public static String USER_AGENT = null; // set by something else

    public boolean authRequired;

    // This is public so we can return it by reference and allow others to modify the contents at
    // runtime, e.g. you can keep a reference to this object and modify keys/vals of headers even
    // after passing it back from getHeaders() to the engine of this request.
    public HashMap<String, String> headers;
    
    protected final JavaType _type;

    public APIRequest(final int method
                      , final String url
                      , final JavaType javaReturnType
                      , final Object postBody
                      , final Response.Listener<T> listener
                      , final APIErrorListener errorListener) {
        // Java requires the super call first, so the listener check can only run after it. A null
        // error listener falls back to DefaultErrorListener, which only logs, tagged with the url.
        super(method, url, JacksonMapper.toString(postBody), listener,
              errorListener == null ? new DefaultErrorListener(url) : wrapListener(errorListener));
        
        // A null success listener is logged and then rethrown, so the request is never built.
        if(listener == null) {
            IllegalArgumentException iae = new IllegalArgumentException("listener cannot be null!! "+url);
            Timber.e(iae, "listener cannot be null!! " + url);
            throw iae;
        }
        
        this.headers  = new HashMap<>(16);
        this._type = javaReturnType;
    }

    /**
     * Converts each VolleyError into a SelmeriaError before the API listener sees it.
     */
    private static Response.ErrorListener wrapListener(final APIErrorListener errorListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorListener.onErrorResponse(SelmeriaError.from(volleyError));
            }
        };
    }

    /**
     * Hands the raw Volley error listener through unwrapped, so it receives VolleyError and not
     * SelmeriaError.
     */
    @Deprecated
    public APIRequest(
                             final int method
                              , final String url
                              , final JavaType javaReturnType
                              , final Object postBody
                              , final Response.Listener<T> listener
                              , Response.ErrorListener errorListener) {

        super(
                method,
                url,
                JacksonMapper.toString(postBody),
                listener,
                errorListener == null ? new DefaultErrorListener(url) : errorListener);
        
        if(listener == null) {
            IllegalArgumentException iae = new IllegalArgumentException("listener cannot be null!! "+url);
            Timber.e(iae, "listener cannot be null!! " + url);
            throw iae;
        }
        
        this.headers  = new HashMap<>(16);
        this._type = javaReturnType;
    }

    /**
     * Try to deserialize the result from string into response type.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        Response res;
        
        try {
            // The charset comes from the response Content-Type header. Volley falls back to
            // ISO-8859-1 when the header names none.
            final String inp = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final T obj = deserializeObject(inp);
            
            res = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) {
            // This catch must stay before the IOException one: UnsupportedEncodingException is an
            // IOException subclass, so the reverse order does not compile. Both paths hand a
            // ParseError to the error listener.
            res = Response.error(new ParseError(e));
        }
        catch (IOException e) {
            res = Response.error(new ParseError(e));
        }

        return res;
    }
    
    @Override
    protected String getParamsEncoding() {
        return super.getParamsEncoding();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Rewritten on every call, so a value a caller put under either key is replaced. Later
        // edits to the returned map are still seen by the engine.
        headers.put(Constants.CLIENT_ID_HEADER, USER_AGENT);    // sets it regardless of existing value
        headers.put(Constants.USER_AGENT_HEADER, USER_AGENT);

        return headers;
    }

    /**
     * Deserialize from String into T through Jackson.
     */
    protected T deserializeObject(final String input) throws IOException {
        try {
            return JacksonMapper.getMapper().readValue(input, _type);
        }
        catch (IOException e) {
            // Logs the whole response text alongside the target type.
            Timber.e(e, "could not parse type (%s) with string: %s", _type, input);
            // rethrown so the caller can turn it into a parse error
            throw e;
        }
    }

    /**
     * Add the body hash to the cache key for POST and PUT requests.
     */
    @Override
    public String getCacheKey() {
        String cacheKey = super.getCacheKey();

        // POST and PUT requests to one URL can carry different bodies, so the body hash keeps
        // their cache entries apart. The int is appended as signed decimal text, e.g. "-1204512".
        if (getMethod() == Method.POST || getMethod() == Method.PUT) {
            byte[] body = getBody();
            // A null body, such as a null postBody, leaves the URL-only key unchanged.
            if (body != null) {
                cacheKey += Arrays.hashCode( body );
            }
        }

        return cacheKey;
    }

}

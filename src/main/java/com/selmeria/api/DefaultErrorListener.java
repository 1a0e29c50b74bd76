/*
 * Logs Volley errors for requests built without an error listener of their own. APIRequest
 * installs one of these in that case. Failures that SelmeriaError does not class as network
 * related are logged at error level with the response details and the stack trace of where this
 * handler was made; network-related ones get only a warning.
 */
package com.selmeria.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import timber.log.Timber;

public class DefaultErrorListener implements Response.ErrorListener {

    private final String url;

    // this is used to get a stack trace to include in the error.
    private final Exception trackLocation;

    public DefaultErrorListener(final String url) {
        this.url = url;

        // Created but never thrown; its stack trace records where this handler was built, and the
        // non-network branch logs it.
        this.trackLocation = new RuntimeException("created handler here");
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) {
        if(!SelmeriaError.isNetworkRelated(error)) {
            SelmeriaError.logNetworkErrorDetails(error);
        
            Timber.e(error, "The default error handler for url (%s) caught a network exception (%s - %s), this is very bad."
                       , url, error.getClass(), error.getCause());
    
            Timber.e(trackLocation, "This is where we created a default handler that got an error.");
        }
        else {
            Timber.w(error, "The default error handler for url (%s) caught a network exception (%s - %s)."
                       , url, error.getClass(), error.getCause());
        }
    }
}

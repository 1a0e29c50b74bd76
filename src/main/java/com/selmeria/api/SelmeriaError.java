/*
 * Wraps failures from the API layer in an unchecked exception that carries the server's error
 * code, reason and field when the response body holds them. from builds one, either by parsing a
 * Volley response body with Gson or by using the exception's own message. It keeps the source
 * throwable in error, and the stack trace, messages, printing and cause are all delegated to it.
 * isNetworkRelated decides whether a failure is about connectivity by walking the cause chain, and
 * DefaultErrorListener uses it to pick its log level.
 */
package com.selmeria.api;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selmeria.util.Strings;

import java.io.PrintStream;
import java.io.PrintWriter;

import timber.log.Timber;

public class SelmeriaError extends RuntimeException {

    /**
     * Both annotations map the JSON key status to this field; from parses with Gson, which reads
     * SerializedName.
     */
    @JsonProperty("status")
    @SerializedName("status")
    protected Integer apiErrorCode;
    protected String reason;
    protected String field;
    /**
     * The source throwable. Every Throwable override below except toString reads it, so it must be
     * set before they run.
     */
    protected Throwable error;

    /**
     * Dispatches on the runtime type, so a VolleyError passed as a plain Exception still has its
     * response body parsed.
     */
    public static SelmeriaError from(Exception e) {
        if (e instanceof VolleyError) {
            return from((VolleyError)e);
        } else {
            return fromException(e);
        }
    }
    
    public static SelmeriaError from(VolleyError error) {
        final String body = getResponseBody(error);
        SelmeriaError selmeriaError;
        
        // if we have a body then try and parse the json, if not, just make our own error
        if (Strings.hasValue(body)) {
            try {
                // Fills apiErrorCode, reason and field from matching keys, e.g.
                // {"status":404,"reason":"not found"} gives code 404 and reason "not found".
                selmeriaError = new Gson().fromJson(body, SelmeriaError.class);
                // Gson leaves error unset, so this attaches the Volley error for the delegating
                // overrides to use.
                selmeriaError.setException(error);
            }
            catch (Exception e) {
                Timber.e(e, "problem parsing body: %s", body);
                // A body that is not valid JSON for this class falls back to the Volley error's
                // own message as the reason.
                selmeriaError = SelmeriaError.fromException(error);
            }
        }
        else {
            selmeriaError = SelmeriaError.fromException(error);
        }
        
        return selmeriaError;
    }

    ////////////////
    // Ctor info  //
    ////////////////
    
    private SelmeriaError() {
        // private constructor
    }
    
    /**
     * Sets the wrapped exception and uses it as the cause.
     */
    public void setException(Throwable e) {
        this.error = e;
        // initCause accepts one call per instance, so setException can be called only once on each
        // object.
        this.initCause(e);
    }
    
    ////////////////
    // Accessors  //
    ////////////////
    
    public Integer getApiErrorCode() {
        return apiErrorCode;
    }

    public String getReason() {
        return reason;
    }

    public String getField() {
        return field;
    }
    
    /**
     * True for a NetworkError or TimeoutError, or for an API error whose reason is "timed out" in
     * any letter case. It is also true when the wrapped error's cause passes the same test, which
     * is checked recursively.
     */
    public boolean isNetworkRelated() {
        
        boolean isResult = false;
        final boolean errorException;

        if (error instanceof NetworkError || error instanceof TimeoutError) {
            errorException = true;
        }
        else {
            errorException = false;
        }

        // an API error reporting a time out counts as network related
        if(!errorException && isAPIError() && "timed out".equalsIgnoreCase(getReason())) {
            isResult = true;
        }
        else {
            // Reads error directly, so error must be set. The recursion wraps the cause in a new
            // SelmeriaError and goes down one level per call until a cause is null or not an
            // Exception.
            final Throwable inner = error.getCause();

            // E.g. a VolleyError whose cause is a TimeoutError: errorException is false and the
            // reason check fails, but the wrapped cause is a TimeoutError, so the result is true.
            if(errorException || (inner != null && inner instanceof Exception && isNetworkRelated((Exception) inner))) {
                isResult = true;
            }
        }
        
        return isResult;
    }

    public boolean isAPIError() {
        // Only instances parsed from a body that had a status key get a code; fromException never
        // sets one.
        return apiErrorCode != null;
    }
    
    private static SelmeriaError fromException(final Exception e) {
        SelmeriaError selmeriaError = new SelmeriaError();
        selmeriaError.setException(e);
        // The reason becomes the exception's message, which may be null.
        selmeriaError.reason = e.getMessage();
        return selmeriaError;
    }

    ////////////////
    // Statics    //
    ////////////////

    public static void logNetworkErrorDetails(final VolleyError error) {
        final NetworkResponse res = error.networkResponse;

        // Logs nothing when the error carries no HTTP response.
        if (res != null) {
            Timber.e("status: %s headers: %s", res.statusCode, res.headers);
        
            final String body = getResponseBody(error);

            if (Strings.hasValue(body)) {
                Timber.e("Error body: %s", body);
            }
        }
    }

    public static String getResponseBody(final VolleyError error) {
        String body = "";
        NetworkResponse res = error.networkResponse;

        if (res != null && res.data != null && res.data.length > 0) {
            // Decoded with the platform default charset. It stays empty when there is no response
            // or no data.
            body = new String(res.data);
        }

        return body;
    }

    /**
     * This method gets the response code from the volley error.
     * @return -1 if the code cant be determined, otherwise the code
     */
    public static int getResponseCode(final VolleyError error) {
        int responseCode = -1;
        NetworkResponse res = error.networkResponse;

        if (res != null) {
            responseCode = res.statusCode;
        }

        return responseCode;
    }

    public static boolean isNetworkRelated(VolleyError error) {
        // Builds a full SelmeriaError, parsing any body, just to classify the error.
        SelmeriaError ze = from(error);
        return ze.isNetworkRelated();
    }

    public static boolean isNetworkRelated(Exception e) {
        SelmeriaError ze = from(e);
        return ze.isNetworkRelated();
    }
    
    ////////////////
    // Override   //
    ////////////////

    @Override
    public Throwable fillInStackTrace() {
        // Returns the wrapped throwable instead of recording a trace for this object.
        return error;
    }

    @Override
    public String getMessage() {
        // E.g. code 404, reason "not found" and a wrapped message "x" give "[404] - not found
        // (x)"; without a code it is just the wrapped message.
        return isAPIError() ? String.format("[%s] - %s (%s)", getApiErrorCode(), getReason(), error.getMessage()) : error.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return error.getLocalizedMessage();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return error.getStackTrace();
    }

    @Override
    public void setStackTrace(StackTraceElement[] trace) {
        error.setStackTrace(trace);
    }

    @Override
    public void printStackTrace() {
        error.printStackTrace();
    }

    @Override
    public void printStackTrace(PrintStream err) {
        error.printStackTrace(err);
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        error.printStackTrace(err);
    }

    @Override
    public String toString() {
        // Lists only the three API fields, not the wrapped error.
        return MoreObjects.toStringHelper(this)
            .add("apiErrorCode", apiErrorCode)
            .add("field", field)
            .add("reason", reason)
            .toString();
    }

    @Override
    public Throwable getCause() {
        // Returns the wrapped error's own cause, not the wrapped error set through initCause, so
        // callers walking the chain skip one level.
        return error.getCause();
    }

}

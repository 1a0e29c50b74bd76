package com.selmeria.api.facets;

import android.net.Uri.Builder;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.fasterxml.jackson.databind.JavaType;
import com.google.common.base.Joiner;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIClientRetryPolicy;
import com.selmeria.api.APIMultiPartRequest;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;

import java.util.List;

/**
 *
 * Proxy class for defaulting common arguments to APIClient functions.
 *
 * Generally it is not necessary to use this class directly or create a subclass.
 * If possible, built-in facets should be added to {@link APIClient} directly.
 * Custom facets should only be used by the consuming class as necessary.
 *
 * @param <T> The generic return type for this facet.
 */
public class APIClientFacet<T> {

    /**
     * Only ever ORed into a request's own flag, so a facet can add the auth requirement to a
     * request but never remove it.
     */
    protected final APIClient apiClient;
    protected final String basePath;
    /**
     * Used as the response type whenever a caller does not pass one.
     */
    protected final Class<? extends T> defaultFacetReturnType;
    protected final boolean authRequired;

    /**
     * Facets built with this constructor add no auth requirement of their own.
     */
    public APIClientFacet(final APIClient client, final String basePath,
            final Class<? extends T> defaultFacetReturnType) {
        this(client, basePath, defaultFacetReturnType, false);
    }

    /**
     *
     * @param basePath The basePath used for every request this facet makes to the API server. basePath becomes
     *                 the tag for these requests.
     * @param defaultFacetReturnType The default object type used to represent the returned data.  This may be overridden
     *                         on a per-request basis; see {@code #get}.
     */
    public APIClientFacet(final APIClient client, final String basePath, final Class<? extends T> defaultFacetReturnType, final boolean authRequired) {
        this.apiClient = client;
        this.basePath = basePath;
        this.defaultFacetReturnType = defaultFacetReturnType;
        this.authRequired = authRequired;
    }

    /**
     * Cancels all requests started by means of this facet that have not yet completed.
     */
    public void cancelAll() {
        // Requests are tagged with the full base URL, not just basePath. Any facet of the same
        // client with the same basePath shares that tag, so this also cancels its requests.
        apiClient.cancel(getBasePath());
    }

    /**
     * Defaults to not caching the response.
     */
    public void getById(final long itemId,
                        final Listener<? extends T> success,
                        final ErrorListener failure) {
        getById(itemId, false, success, failure);
    }

    public void getById(final long itemId,
                        final boolean shouldCache,
                        final Listener<? extends T> success,
                        final ErrorListener failure) {
        get(getPathBuilder().appendPath(String.valueOf(itemId)).toString(),
                JacksonMapper.createType(defaultFacetReturnType),
                shouldCache,
                success,
                failure);
    }

    /**
     *
     * @param success Callback invoked when the send succeeds.
     * @param failure Callback invoked when error occurs.
     */
    protected void get(final String path,
                       final Listener<? extends T> success,
                       final ErrorListener failure) {
        get(path, JacksonMapper.createType(defaultFacetReturnType), success, failure);
    }

    /**
     * Sends a request to load the items that correspond to the passed ids.
     *
     * @param itemIds The ids of the items to load.
     * @param success the callback when data is returned.
     * @param failure the callback when an error occurs.
     */
    protected void getItemsByIds(final String paramName,
                                 final Iterable<Long> itemIds,
                                 final Listener<List<T>> success,
                                 final ErrorListener failure) {

        // The ids become one comma-separated value before URL encoding: ids 3, 7, 12 give
        // paramName "3,7,12". An empty iterable sends an empty value, and a null id makes the
        // Joiner throw. This lookup is always sent cacheable.
        getList(defaultFacetReturnType,
                getPathBuilder().appendQueryParameter(paramName, Joiner.on(',').join(itemIds)).toString(),
                true,
                success,
                failure);
    }

    /**
     * Get a list of items from path.
     *
     * @param path The path part of the url for this API call.
     * @param success Listener to receive the response.
     * @param failure Error Listener.
     */
    protected void getList(final String path,
                           final Listener<List<T>> success,
                           final ErrorListener failure) {
        // Uses the facet's default type as the list element type.
        getList(defaultFacetReturnType, path, success, failure);
    }

    protected <X> void getList(final Class<? extends X> responseType,
                               final String path,
                               final Listener<List<X>> success,
                               final ErrorListener failure) {
        // Defaults to not caching the response.
        getList(responseType, path, false, success, failure);
    }

    /**
     * The response is read as a JSON list of responseType, not as a single object.
     */
    protected <X> void getList(final Class<? extends X> responseType,
                               final String path,
                               final boolean shouldCache,
                               final Listener<List<X>> success,
                               final ErrorListener failure) {
        get(path, JacksonMapper.createListType(responseType), shouldCache, success, failure);
    }

    /**
     * Get an element of responseType from path.
     * Uses APIClient.enqueueRequest and APIRequest to perform request and routing.
     *
     * @param responseType Type of data response contains.
     * @param success Listener to receive the response.
     * @param failure Error Listener.
     */
    protected <X> void get(final Class<? extends X> responseType,
                           final String path,
                           final boolean shouldCache,
                           final Listener<X> success,
                           final ErrorListener failure) {
        get(path, JacksonMapper.createType(responseType), shouldCache, success, failure);
    }

    /**
     * Takes a prebuilt JavaType, so callers can ask for generic or nested shapes. The response is
     * not cached.
     */
    public void get(final String path, final JavaType type,
                    final Listener<?> success,
                    final ErrorListener failure) {
        get(path, type, false, success, failure);
    }

    /**
     * Every GET overload ends here. GETs never send a body.
     */
    private void get(final String path, final JavaType type,
                    final boolean shouldCache,
                    final Listener<?> success,
                    final ErrorListener failure) {
        enqueue(Request.Method.GET, path, null, type, success, failure, shouldCache);
    }

    /**
     * Sends an HTTP PUT request.
     *
     * @param responseType Type of data response contains.
     * @param params The request params to send to the server
     * @param success Listener to receive the response.
     * @param failure Error Listener.
     */
    protected <X> void put(final Class<? extends X> responseType,
                           final Object params,
                           final String path,
                           final Listener<? extends X> success,
                           final ErrorListener failure) {
        // PUTs are never marked cacheable.
        enqueue(Request.Method.PUT, path, params, JacksonMapper.createType(responseType), success, failure);
    }

    protected void post(final Object params,
                           final String path,
                           final Listener<? extends T> success,
                           final ErrorListener failure) {
        // Defaults to not caching the response.
        post(params, path, success, failure, false);
    }

    protected void post(final Object params,
                        final String path,
                        final Listener<? extends T> success,
                        final ErrorListener failure,
                        final boolean shouldCache) {
        // Uses the facet's default type for the response.
        post(defaultFacetReturnType, params, path, success, failure, shouldCache);
    }

    protected <X> void post(final Class<? extends X> responseType,
                           final Object params,
                           final String path,
                           final Listener<? extends X> success,
                           final ErrorListener failure) {
        // Defaults to not caching the response.
        post(responseType, params, path, success, failure, false);
    }

    protected <X> void post(final Class<? extends X> responseType,
                            final Object params,
                            final String path,
                            final Listener<? extends X> success,
                            final ErrorListener failure,
                            final boolean shouldCache) {
        post(path, params, JacksonMapper.createType(responseType), success, failure, shouldCache);
    }

    /**
     * Sends a POST request to /path/
     *
     * @param path The path to send the POST request to.
     * @param type Type of data response contains.
     * @param param The object to serialize as the post body and send to the server.
     * @param success Listener to receive the response.
     */
    private void post(final String path, final Object param,
                     final JavaType type,
                     final Listener<?> success,
                     final ErrorListener failure) {
        // Defaults to not caching the response.
        post(path, param, type, success, failure, false);
    }

    private void post(final String path, final Object param,
                      final JavaType type,
                     final Listener<?> success,
                     final ErrorListener failure,
                      final boolean shouldCache) {
        // Every POST overload ends here, with params serialized as the body.
        enqueue(Request.Method.POST, path, param, type, success, failure, shouldCache);
    }

    /**
     * Perform a post and deserialize response to a list of some given type.
     *
     * @param responseType The type of object in the response list.
     * @param params The object to serialize as the post body and send to the server.
     * @param success Listener to receive response.
     * @param failure Handles error on server.
     */
    protected <X> void postForList(final Class<X> responseType,
                                   final Object params,
                                   final String path,
                                   final Listener<List<X>> success,
                                   final ErrorListener failure) {
        // Defaults to not caching the response.
        postForList(responseType, params, path, false, success, failure);
    }

    /**
     * Perform a post and deserialize response to a list of some given type.
     *
     * @param responseType The type of object in the response list.
     * @param params The object to serialize as the post body and send to the server.
     * @param success Listener to receive response.
     * @param failure Handles error on server.
     */
    protected <X> void postForList(final Class<X> responseType,
                                   final Object params,
                                   final String path,
                                   final boolean shouldCache,
                                   final Listener<List<X>> success,
                                   final ErrorListener failure) {
        // The response is read as a JSON list of responseType.
        post(path, params, JacksonMapper.createListType(responseType), success, failure, shouldCache);
    }

    protected void delete(final String path,
                          final Listener<? extends T> success,
                          final ErrorListener failure) {
        // Uses the facet's default type for the response.
        delete(defaultFacetReturnType, path, success, failure);
    }

    protected <X> void delete(final Class<? extends X> responseType,
                              final String path,
                              final Listener<? extends X> success,
                              final ErrorListener failure) {
        // DELETE sends no body and is never marked cacheable.
        enqueue(Request.Method.DELETE, path, null, JacksonMapper.createType(responseType), success, failure);
    }

    /**
     * Gets a URL to load data from
     */
    protected String getAbsolutePath(final String joinTo) {
        // joinTo is appended as one encoded path segment under the base path, so a "/" inside it
        // is escaped rather than adding a level. "create" gives <root>/<basePath>/create.
        return getPathBuilder().appendPath(joinTo).build().toString();
    }

    /**
     * Gets the path that acts as this facet's base for building out paths
     */
    protected String getBasePath() {
        // This string is also the tag on every request the facet enqueues, and cancelAll matches
        // on it.
        return getPathBuilder().build().toString();
    }

    /**
     * Gets a builder for this facet's base path, ready for further building.
     */
    protected Builder getPathBuilder() {
        // Returns a builder that callers keep appending segments and query parameters to. The base
        // path may have several segments ("users/0/notices"), so its "/" is kept as it is.
        return builderFromApiRoot().appendEncodedPath(basePath);
    }

    /**
     * Generate Builder from the root of the API.
     */
    protected Builder builderFromApiRoot() {
        // Every URL of the facet starts from the client's root, so base paths resolve against the
        // same authority.
        return apiClient.createUrlBuilder();
    }

    /**
     * Enqueues a request using the default retry policy, requiring auth if this facet does.
     *
     * @param request The request to enqueue. See {@code APIRequest}.
     */
    protected void enqueueRequest(final APIRequest<?> request) {
        // A request that already requires auth keeps the requirement. Otherwise it takes the
        // facet's setting.
        request.authRequired = request.authRequired || authRequired;
        // The policy comes from the overridable factory on each call, so subclasses can change
        // retries per facet.
        enqueueRequest(request, createRetryPolicy());
    }

    protected void enqueueMultipartRequest(final APIMultiPartRequest<T> request) {
        request.authRequired = request.authRequired || authRequired;
        enqueueMultipartRequest(request, createRetryPolicy());
    }

    /**
     * A factory method to create a custom retry policy
     */
    protected RetryPolicy createRetryPolicy() {
        // A fresh instance per request, so retry state in one request's policy never carries into
        // another.
        return new APIClientRetryPolicy();
    }

    /**
     * @see #enqueue(int, String, Object, JavaType, Listener, ErrorListener, boolean)
     */
    private void enqueue(final int method,
                        final String path,
                        final Object params,
                        final JavaType outputType,
                        final Listener<?> success,
                        final ErrorListener failure) {
        enqueue(method, path, params, outputType, success, failure, false);
    }

    /**
     * Enqueue a request to be sent at some point in the future.
     *
     * @param method The request method as defined in {@link Request.Method}.
     * @param path The path for this request.
     * @param params The body of the request.
     * @param outputType The expected returned data for this request.
     * @param success Listener to receive response.
     * @param failure Listener to handle error.
     * @param shouldCache True if this request can be cached.
     */
    private void enqueue(final int method,
                        final String path,
                        final Object params,
                        final JavaType outputType,
                        final Listener<?> success,
                        final ErrorListener failure,
                        final boolean shouldCache) {
        // Built with the params as the body, which is null for GET and DELETE.
        final APIRequest<?> request = new APIRequest<>(method, path, outputType, params, success, failure);
        // Set before enqueuing, since the queue reads the request as it is when handed over.
        request.setShouldCache(shouldCache);
        // Goes through the public enqueueRequest so the facet's auth flag is merged in.
        enqueueRequest(request);
    }

    /**
     * A generic request queuer. Used for subclasses to enqueue their own {@link com.android.volley.Request}s.
     *
     * @param request The request to enqueue
     * @param policy The retry policy to set on the request
     */
    private void enqueueRequest(final APIRequest<?> request, final RetryPolicy policy) {
        // Policy and tag must be set before the request reaches the client. Otherwise cancelAll
        // cannot find it, and it would run with the request's default retries.
        request.setRetryPolicy(policy);
        request.setTag(getBasePath());
        apiClient.enqueueRequest(request);
    }

    /**
     * Same steps as for plain requests: policy and tag first, then hand-off to the client.
     */
    private void enqueueMultipartRequest(final APIMultiPartRequest<T> request, final RetryPolicy policy) {
        request.setRetryPolicy(policy);
        request.setTag(getBasePath());
        apiClient.enqueueMultipartRequest(request);
    }
}

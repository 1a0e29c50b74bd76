package com.selmeria.api.pro;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.fasterxml.jackson.databind.JavaType;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIMediaUploadRequest;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.SelmeriaError;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.enums.MediaType;
import com.selmeria.models.ephemeral.MediaIdResponse;
import com.selmeria.models.persistent.MediaModel;

import java.io.File;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

/**
 * Shares the "listings" base path with Listings, so both carry the same tag and cancelAll on
 * either cancels both.
 */
public class ListingMedia extends APIClientFacet<MediaModel> {

    public ListingMedia(final APIClient client) {
        // Every request from this facet requires auth.
        super(client, "listings", MediaModel.class, true);
    }

    /**
     * Upload a media file for a listing.
     *
     * @param listingId The id of the listing the media is associated with
     * @param mediaObj The file representation of the media to upload
     * @param originUrl The origin url of the media
     * @param mediaType The media type as specified in the API spec. @see MediaType
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void createListingMedia(final long listingId,
                                   final File mediaObj,
                                   final String originUrl,
                                   final MediaType mediaType,
                                   final Listener<MediaModel> success,
                                   final ErrorListener failure) {
        // Only origin URL and media type are set. mediaType must be non-null because uploadMedia
        // reads its value for the query.
        final MediaModel media = new MediaModel();
        media.originUrl = originUrl;
        media.mediaType = mediaType;
        uploadMedia(listingId, media, mediaObj, success, failure);
    }

    /**
     * Upload a media file for a listing.
     *
     * @param listingId The id of the listing the media is associated with
     * @param mediaObj The file representation of the media to upload
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void uploadMedia(final long listingId,
                             final MediaModel media,
                             final File mediaObj,
                             final Listener<MediaModel> success,
                             final ErrorListener failure) {
        // For listing 42 this gives <root>/listings/42/media?media_type=<mediaType value>. A null
        // media.mediaType throws here.
        String path = getPathBuilder()
                .appendPath(String.valueOf(listingId))
                .appendPath("media")
                .appendQueryParameter("media_type", String.valueOf(media.mediaType.getValue()))
                .build().toString();
        final JavaType type = JacksonMapper.createType(defaultFacetReturnType);
        // The same future-free request as in uploadMediaSync, delivered to the given listeners.
        final APIMediaUploadRequest request = new APIMediaUploadRequest(Request.Method.POST, path, mediaObj, type, media, success, failure);
        enqueueMultipartRequest(request);
    }

    /**
     * Blocks the calling thread with no timeout until the upload response or error is delivered.
     */
    public MediaModel uploadMediaSync(final long listingId,
                                      final MediaModel media,
                                      final File mediaObj) throws SelmeriaError {
        String path = getPathBuilder()
                .appendPath(String.valueOf(listingId))
                .appendPath("media")
                .appendQueryParameter("media_type", String.valueOf(media.mediaType.getValue()))
                .build().toString();
        final JavaType type = JacksonMapper.createType(defaultFacetReturnType);
        final RequestFuture<MediaModel> f = RequestFuture.newFuture();
        // The future serves as both the success and the error listener, so get() either returns
        // the model or fails with the error as its cause.
        final APIMediaUploadRequest request = new APIMediaUploadRequest(Request.Method.POST, path, mediaObj, type, media, f, f);
        try {
            enqueueMultipartRequest(request);
            return f.get();
        } catch (InterruptedException | ExecutionException e) {
            // Volley errors come out as SelmeriaError, logged with API code and reason before being
            // thrown.
            if (e.getCause() instanceof VolleyError) {
                final SelmeriaError ze = SelmeriaError.from((VolleyError) e.getCause());
                Timber.e(ze, "error %s - %s", ze.getApiErrorCode(), ze.getReason());
                throw ze;
            }
            // Any other failure, including interruption, is rethrown wrapped as unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Replace a listing's media file.
     *
     * @param listingId The id of the listing the media is associated with
     * @param mediaId The id of the media to replace
     * @param mediaObj The file representation of the new media
     * @param media The media model sent with the file; its origin url must be set
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void updateListingMedia(final long listingId,
                                   final int mediaId,
                                   final File mediaObj,
                                   final MediaModel media,
                                   final Listener<MediaModel> success,
                                   final ErrorListener failure) {
        // Gives <root>/listings/<listingId>/media/<mediaId>, as for delete.
        String path = getPathBuilder()
                .appendPath(String.valueOf(listingId))
                .appendPath("media")
                .appendPath(Integer.toString(mediaId))
                .build().toString();
        final JavaType type = JacksonMapper.createType(defaultFacetReturnType);
        final APIMediaUploadRequest request = new APIMediaUploadRequest(Request.Method.PUT, path, mediaObj, type, media, success, failure);
        enqueueMultipartRequest(request);
    }

    /**
     * Delete media from listing by id.
     *
     * @param listingId The id of the listing the media is associated with
     * @param mediaId The id of the media to delete
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void deleteListingMedia(final long listingId,
                                   final int mediaId,
                                   final Listener<MediaIdResponse> success,
                                   final ErrorListener failure) {
        // Gives <root>/listings/<listingId>/media/<mediaId>. The media id is an int while the
        // listing id is a long.
        String path = getPathBuilder()
                .appendPath(String.valueOf(listingId))
                .appendPath("media")
                .appendPath(Integer.toString(mediaId))
                .build().toString();

        final JavaType javaType = JacksonMapper.createType(MediaIdResponse.class);
        // DELETE carries no body.
        final APIRequest<MediaIdResponse> request = new APIRequest<>(Request.Method.DELETE, path, javaType,
                null, success, failure);
        enqueueRequest(request);
    }
}

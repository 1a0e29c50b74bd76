package com.selmeria.api.pro;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fasterxml.jackson.databind.JavaType;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.ListingCountsByStatus;
import com.selmeria.models.ephemeral.ListingIdResponse;
import com.selmeria.models.persistent.ListingModel;

/**
 * Shares the "listings" base path and its cancel tag with ListingMedia.
 */
public class Listings extends APIClientFacet<ListingModel> {

    public Listings(final APIClient client) {
        // Every request from this facet requires auth.
        super(client, "listings", ListingModel.class, true);
    }

    /**
     * Return the number of listing items in each status
     *
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void getListingCountsByStatus(final Listener<ListingCountsByStatus> success,
                                         final ErrorListener failure) {
        // Resolves to <root>/listings/counts_by_status.
        final String path = getAbsolutePath("counts_by_status");
        final APIRequest<ListingCountsByStatus> request = new APIRequest<>(
                Request.Method.GET,
                path,
                JacksonMapper.createType(ListingCountsByStatus.class),
                null,
                success,
                failure);
        enqueueRequest(request);
    }

    /**
     * Create a listing using listing model object.
     *
     * @param listing The listing to create
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void createListing(final ListingModel listing,
                              final Listener<ListingIdResponse> success,
                              final ErrorListener failure) {
        // Creation POSTs to the base path itself, with no id segment.
        String path = getBasePath();
        final JavaType type = JacksonMapper.createType(ListingIdResponse.class);
        final APIRequest<ListingIdResponse> request = new APIRequest<>(Request.Method.POST, path, type, listing, success, failure);
        enqueueRequest(request);
    }

    /**
     * Update a listing using listing model object
     *
     * @param listing The listing to update
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void updateListing(final ListingModel listing,
                              final Listener<ListingIdResponse> success,
                              final ErrorListener failure) {
        // The id in the URL comes from the model, and the whole model is sent as the PUT body.
        String path = getAbsolutePath(String.valueOf(listing.listingId));
        final JavaType type = JacksonMapper.createType(ListingIdResponse.class);
        final APIRequest<ListingIdResponse> request = new APIRequest<>(Request.Method.PUT, path, type, listing, success, failure);
        enqueueRequest(request);
    }

    /**
     * Delete a listing by id
     *
     * @param listingId The id of the listing to delete
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void deleteListing(final long listingId,
                              final Listener<ListingIdResponse> success,
                              final ErrorListener failure) {
        // Resolves to <root>/listings/<listingId>, with no body.
        String path = getAbsolutePath(String.valueOf(listingId));
        final JavaType type = JacksonMapper.createType(ListingIdResponse.class);
        final APIRequest<ListingIdResponse> request = new APIRequest<>(Request.Method.DELETE, path, type, null, success, failure);
        enqueueRequest(request);
    }
}

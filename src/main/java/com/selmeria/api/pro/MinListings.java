/*
 * Loads the compact listing records from <root>/minlistings, filtered by a comma-joined statuses
 * query parameter, either through callbacks or by blocking for the result. getMinListings supplies
 * the default status set, getMinListingsByStatus builds the URL and calls the inherited getList,
 * which parses a list of MinListingModel, and getMinListingsSync wraps getMinListings in a future.
 * Every request from this facet is marked auth-required.
 */
package com.selmeria.api.pro;

import android.net.Uri.Builder;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.api.APIClient;
import com.selmeria.api.SelmeriaError;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.enums.ListingStatus;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MinListingModel;

import java.util.List;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class MinListings extends APIClientFacet<MinListingModel> {

    /**
     * Default filter: the active statuses from ListingModel plus DRAFT and ARCHIVED.
     * Iterables.concat gives a live view, so the source is read again each time it is iterated.
     */
    private static final Iterable<ListingStatus> statuses = Iterables.concat(ListingModel.ACTIVE_LISTING_STATUSES,
            Lists.newArrayList(ListingStatus.DRAFT, ListingStatus.ARCHIVED));

    public MinListings(final APIClient client) {
        super(client, "minlistings", MinListingModel.class, true);
    }

    /**
     * not asynchronous
     */
    public List<MinListingModel> getMinListingsSync() {
        // The future serves as both the success and the error listener, and get() blocks the
        // calling thread until one of them fires.
        final RequestFuture<List<MinListingModel>> f = RequestFuture.newFuture();
        getMinListings(f, f);
        try {
            return f.get();
        } catch (InterruptedException | ExecutionException e) {
            // Volley errors come out as SelmeriaError, logged with API code and reason before being
            // thrown.
            if (e.getCause() instanceof VolleyError) {
                // A VolleyError cause becomes a SelmeriaError, which is thrown though the method
                // declares nothing, so it must be unchecked. Any other cause, including an
                // interrupt, is wrapped in a RuntimeException.
                final SelmeriaError ze = SelmeriaError.from((VolleyError) e.getCause());
                Timber.e(ze, "error %s - %s", ze.getApiErrorCode(), ze.getReason());
                throw ze;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Get listing by all available statuses.
     *
     * @param success Listener for success response
     * @param failure Listener to handle errors
     */
    public void getMinListings(final Listener<List<MinListingModel>> success,
                               final ErrorListener failure) {
        getMinListingsByStatus(success, failure, statuses);
    }

    /**
     * Get listing by selected statuses.
     *
     * @param success Listener for success response
     * @param failure Listener to handle errors
     * @param statuses Iterable listing statuses
     */
    public void getMinListingsByStatus(final Listener<List<MinListingModel>> success,
                                       final ErrorListener failure,
                                       final Iterable<ListingStatus> statuses) {
        // The parameter statuses shadows the static field here. Each status is mapped to
        // getValue() and the values are joined with commas, so two statuses give one value "x,y";
        // an empty iterable gives an empty statuses value.
        Builder builder = getPathBuilder()
                .appendQueryParameter("statuses",
                        Joiner.on(',').join(Iterables.transform(statuses, new Function<ListingStatus, Object>() {
                            @Override
                            public Object apply(final ListingStatus input) {
                                return input.getValue();
                            }
                        })));

        getList(builder.toString(), success, failure);
    }
}

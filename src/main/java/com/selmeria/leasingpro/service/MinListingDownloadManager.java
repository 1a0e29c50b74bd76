/*
 * Fetches min listing records from the pro API and writes them into the listing content provider
 * as one batch, with start and complete events on the EventManager around the work. onHandleIntent
 * fires the start event, then either requests one listing by its listingId extra through a
 * callback or takes the whole list returned by getMinListingsSync. Both paths end in
 * processListings. Request failures arrive in onErrorResponse, and exceptions while writing arrive
 * in onError. Each of these triggers a MinListingsDownloadCompleteEvent carrying the error, so
 * listeners get a complete event on success and on failure.
 */
package com.selmeria.leasingpro.service;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.selmeria.api.SelmeriaError;
import com.selmeria.leasingpro.event.MinListingsDownloadCompleteEvent;
import com.selmeria.leasingpro.event.MinListingsDownloadStartingEvent;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.MinListingModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class MinListingDownloadManager implements Response.ErrorListener {

    private final Service ctx;
    private final SelmeriaProApiUtil apiUtil;
    private final EventManager eventManager;

    public MinListingDownloadManager(Service ctx, SelmeriaProApiUtil apiUtil, EventManager eventManager) {
        this.ctx = ctx;
        this.apiUtil = apiUtil;
        this.eventManager = eventManager;
    }

    public void onHandleIntent(Intent intent) {
        eventManager.trigger(new MinListingsDownloadStartingEvent());
        // The listingId extra picks the path: a single listing requested by id with a callback,
        // or, without it, the full list returned directly by getMinListingsSync.
        if (intent.hasExtra("listingId")) {
            apiUtil.getProApiClient().minListings.getById(intent.getLongExtra("listingId", -1L), new Response.Listener<MinListingModel>() {
                @Override
                public void onResponse(MinListingModel response) {
                    // Wraps the single result in a one-element list so it goes through the same
                    // batch write as a full download.
                    processListings(Arrays.asList(new MinListingModel[]{response}));
                }
            }, this);
        } else {
            processListings(apiUtil.getProApiClient().minListings.getMinListingsSync());
        }
    }

    /**
     * A null or empty list writes nothing but still triggers a complete event with no error. For 3
     * models, the Cupboard builder puts them for the min listing URI into an operation list
     * pre-sized to 3, and applyBatch runs them all against ListingProvider.AUTHORITY in one call.
     */
    public void processListings(List<MinListingModel> minListingModels) {
        try {
            if (minListingModels != null) {
                int numListings = minListingModels.size();
                if (numListings > 0) {
                    Timber.i("processing %d min listings", numListings);
                    ArrayList<ContentProviderOperation> operations = CupboardFactory.cupboard().withOperations(Lists.<ContentProviderOperation>newArrayListWithCapacity(numListings))
                    .put(ListingProvider.MIN_LISTING_URI, MinListingModel.class, minListingModels.toArray(new MinListingModel[numListings]))
                    .getOperations();
                    // Any exception from building or applying the batch skips the complete event
                    // below and goes to onError instead.
                    ctx.getContentResolver().applyBatch(ListingProvider.AUTHORITY, operations);
                }
            }
            eventManager.trigger(new MinListingsDownloadCompleteEvent());
        } catch (Exception e) {
            onError(e);
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Network-related failures are logged as warnings and all others as errors; either way
        // listeners get a complete event carrying the VolleyError.
        SelmeriaError ze = SelmeriaError.from(volleyError);
        if (ze.isNetworkRelated()) {
            Timber.w(volleyError, "network error %s - %s", ze.getApiErrorCode(), ze.getReason());
        } else {
            Timber.e(volleyError, "problem getting min listings %s - %s", ze.getApiErrorCode(), ze.getReason());
        }
        eventManager.trigger(new MinListingsDownloadCompleteEvent(volleyError));
    }

    /**
     * Reports exceptions caught in processListings the same way onErrorResponse reports request
     * failures: a log entry plus a complete event that carries the exception.
     */
    private void onError(Exception e) {
        Timber.e(e, "problem getting min listings");
        eventManager.trigger(new MinListingsDownloadCompleteEvent(e));
    }

}

/*
 * Fetches one listing from the API by the id carried in an intent, then stores it. The intent
 * handler starts the request with this object as both the success listener and the error listener.
 * On success the listing is saved through the DAO and a ListingDownloadedEvent carrying it is
 * triggered. On failure the error is only logged: at warning level when it is network related, and
 * at error level otherwise.
 */
package com.selmeria.leasingpro.service;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.api.SelmeriaError;
import com.selmeria.leasingpro.event.ListingDownloadedEvent;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.ListingModel;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class ListingDownloadManager implements Response.ErrorListener, Response.Listener<ListingModel> {

    private final SelmeriaProApiUtil apiUtil;
    private final ListingDAO listingDAO;
    private EventManager eventManager;

    public ListingDownloadManager(SelmeriaProApiUtil apiUtil, ListingDAO listingDAO, EventManager eventManager) {
        this.apiUtil = apiUtil;
        this.listingDAO = listingDAO;
        this.eventManager = eventManager;
    }

    public void onHandleIntent(Intent intent) {
        // A missing listingId extra gives -1, and that value is still sent to the API.
        long listingId = intent.getLongExtra("listingId", -1L);
        Timber.d("fetching listing id: %s", listingId);
        apiUtil.getListing(listingId, this, this);
    }

    @Override
    public void onResponse(ListingModel response) {
        Timber.d("downloaded listing: %s", response);
        // Saving comes before the event, so a listener reacting to it already finds the listing
        // stored.
        listingDAO.save(response);
        eventManager.trigger(new ListingDownloadedEvent(response));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Converts the Volley error so that the API error code and reason can go into the log
        // line.
        SelmeriaError ze = SelmeriaError.from(volleyError);
        if (ze.isNetworkRelated()) {
            Timber.w(volleyError, "network error %s - %s", ze.getApiErrorCode(), ze.getReason());
        } else {
            Timber.e(volleyError, "problem getting listings %s - %s", ze.getApiErrorCode(), ze.getReason());
        }
    }

    private void onError(Exception volleyError) {
        Timber.e(volleyError, "problem getting listings %s - %s");
    }

}

/*
 * Uploads one listing, passed in as a Parceler-wrapped extra, and then refreshes it from the API.
 * First a start event fires and the model is uploaded. On success, warnings are logged and an
 * analytics create or update event fires. The listing is then fetched again by its API id, its id
 * and timestamps are copied onto the local entity, the entity is marked clean and updated, the
 * media upload service is started for that id, and a completion event fires. If either request
 * fails, onErrorResponse runs instead.
 */
package com.selmeria.leasingpro.service;

import android.app.Service;
import android.content.Intent;
import android.os.Parcelable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selmeria.analytics.Trackable;
import com.selmeria.api.SelmeriaError;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.ListingUploadStartEvent;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.ephemeral.ListingIdResponse;
import com.selmeria.util.BundleUtil;
import com.selmeria.util.ToastUtil;

import org.androidtransfuse.event.EventManager;
import org.parceler.Parcels;

import timber.log.Timber;

public class ListingUploadManager implements Response.ErrorListener, Trackable {

    /**
     * Intent extra key under which a Parcels-wrapped ListingEntity is expected.
     */
    public static final String LISTING = "listing";
    public static final String MESSAGE = "message";

    private final Service ctx;
    private final SelmeriaProApiUtil apiUtil;
    private final EventManager eventManager;

    private final ListingDAO listingDAO;

    public ListingUploadManager(Service ctx, SelmeriaProApiUtil apiUtil, EventManager eventManager, ListingDAO listingDAO) {
        this.ctx = ctx;
        this.apiUtil = apiUtil;
        this.eventManager = eventManager;
        this.listingDAO = listingDAO;
    }

    public void onCreate() {
    }

    public void onHandleIntent(Intent intent) {
        Parcelable listingParcel = intent.getParcelableExtra(LISTING);
        // An intent without this extra is ignored, and no start event is sent for it.
        if (listingParcel != null) {
            attemptUpload(Parcels.unwrap(listingParcel));
        }
    }

    @Override
    public String getScreenName() {
        return "Listing Manager";
    }

    private void attemptUpload(ListingEntity listingToSave) {
        eventManager.trigger(new ListingUploadStartEvent());
        // The success lambda captures the local entity so the response can be applied back to it;
        // errors go to this object.
        apiUtil.uploadListing(listingToSave.toModel(), response -> handleResponse(listingToSave, response), this);
    }

    private void handleResponse(final ListingEntity listingToSave, final ListingIdResponse response) {
        Timber.d("uploaded listing db id: %s api id: %d, status: %d, listingStatus: %s, warnings:  %s",
                listingToSave.getId(), response.listingId, response.status, response.listingStatus, response.warnings);
        // Checked before the API id is set further down. A null id means the listing was not yet
        // on the server, so the analytics event records a create rather than an update.
        if( listingToSave.getListingId() == null){
            eventManager.trigger(new AnalyticsEvent(this).create("Listing"));
        } else {
            eventManager.trigger(new AnalyticsEvent(this).update("Listing"));
        }
        if (response.warnings != null) {
            for (String warning : response.warnings) {
                Timber.w("UPLOAD WARNING: %s", warning);
            }
        }
        // after every save, fetch the entire listing again
        apiUtil.getListing(response.listingId, listing -> {
            // The API id is stored only once the second fetch succeeds. If that fetch fails, the
            // entity keeps its old id and is not marked clean.
            listingToSave.setListingId(response.listingId);
            listingToSave.setListedOn(listing.listedOn);
            listingToSave.setCreatedOn(listing.createdOn);
            listingToSave.setModifiedOn(listing.modifiedOn);
            listingToSave.setDirty(false);
            listingDAO.update(listingToSave);
            // upload media for this listing
            ctx.startService(new Intent(ctx, MediaUploadManagerService.class).putExtras(
                    BundleUtil.builder(MediaUploadManager.LISTING_ID, response.listingId.longValue()).build()));
            // Fires after the DAO update and the media service start, so listeners receive the
            // updated entity.
            eventManager.trigger(new ListingUploadCompletedEvent(listingToSave));
        }, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SelmeriaError ze = SelmeriaError.from(error);
        if (ze.isNetworkRelated()) {
            // Network errors only show a toast; any other error also logs the API code and reason.
            ToastUtil.showLong(ctx, R.string.error_network);
        } else {
            ToastUtil.showLong(ctx, R.string.error_unknown);
            Timber.e(error, "Listing upload error, status %s - %s", ze.getApiErrorCode(), ze.getReason());
        }
        // Both requests send their errors here, so every start event is followed by a completion
        // event, either with the entity or with the error.
        eventManager.trigger(new ListingUploadCompletedEvent(error));
    }

}

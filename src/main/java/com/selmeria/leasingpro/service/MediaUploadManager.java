/*
 * Uploads the pending media of one locally stored listing, found by the API listing id in the
 * intent. Pending items are those that are neither uploaded nor uploading. The session is told how
 * many are queued, and then each item is uploaded synchronously in turn. attemptUpload marks the
 * entity as uploading and saves it before the network call. On success it records the server media
 * id and availability; on failure it clears the uploading flag. It saves the entity in both cases.
 */
package com.selmeria.leasingpro.service;

import android.content.Intent;

import com.google.common.collect.Iterables;
import com.selmeria.api.SelmeriaError;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.enums.MediaType;
import com.selmeria.leasingpro.event.MediaUploadCompleteEvent;
import com.selmeria.leasingpro.event.MediaUploadStartedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.MediaModel;
import com.selmeria.util.MediaUtil;

import java.io.File;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class MediaUploadManager {

    public static final String LISTING_ID = "listingId";

    private final SelmeriaProApiUtil apiUtil;
    private final Session session;
    private final EventManager eventManager;
    private final ListingDAO listingDAO;

    public MediaUploadManager(SelmeriaProApiUtil apiUtil, Session session, EventManager eventManager, ListingDAO listingDAO) {
        this.apiUtil = apiUtil;
        this.session = session;
        this.eventManager = eventManager;
        this.listingDAO = listingDAO;
    }

    public void onHandleIntent(Intent intent) {
        long listingId = intent.getLongExtra(LISTING_ID, -1L);
        // A missing extra gives -1, and if no stored listing has that id, nothing happens.
        ListingEntity listing = listingDAO.getByApiId(listingId);
        Timber.d("Uploading listing shit: %s - %s", listingId, listing);
        if (listing != null) {
            // Iterables.filter returns a lazy view, so the predicate runs again while the loop
            // walks it. The size is counted before any item is marked uploading.
            Iterable<MediaEntity> toUpload = Iterables.filter(listing.getMediaEntities(), input -> !input.getUploaded() && !input.getUploading());
            int toUploadCount = Iterables.size(toUpload);
            if (toUploadCount > 0) {
                session.queuedMediaUpload(toUploadCount);
                for (MediaEntity me : toUpload) {
                    try {
                        attemptUpload(listingId, me);
                        // Runs only when the upload succeeds, so failed items are never reported
                        // to the session as complete.
                        session.completeMediaUpload();
                    } catch (SelmeriaError selmeriaError) {
                        Timber.e(selmeriaError, "problem uploading media: %s", me);
                    }
                    // Fires after every item, whether its upload succeeded or failed.
                    eventManager.trigger(new MediaUploadCompleteEvent(listingId));
                }
            }
        }
    }

    protected void attemptUpload(long listingId, MediaEntity mediaEntity) throws SelmeriaError {
        Timber.d("Uploading media: %s", mediaEntity);
        // Saved before the network call, so the filter in onHandleIntent leaves this item out
        // while it is in flight.
        mediaEntity.setUploading(true);
        File mediaFile = new File(mediaEntity.url(MediaModelSizes.FULL));
        // An origin URL that is already set is kept, so a retried item reuses it.
        if (mediaEntity.getOriginUrl() == null) {
            mediaEntity.setOriginUrl(MediaUtil.generateOriginUrl(listingId, mediaFile));
        }
        mediaEntity.setMediaType(MediaType.IMAGE);
        listingDAO.update(mediaEntity);
        eventManager.trigger(new MediaUploadStartedEvent(mediaEntity));
        try {
            MediaModel mediaModel = apiUtil.getProApiClient().listingMedia.uploadMediaSync(listingId, mediaEntity.toModel(), mediaFile);
            Timber.d("Uploaded media: %s", mediaModel);
            mediaEntity.setMediaId(mediaModel.mediaId);
            mediaEntity.setUploaded(true);
            mediaEntity.setUploading(false);
            mediaEntity.setIsAvailable(mediaModel.isAvailable);
            listingDAO.update(mediaEntity);
        } catch (Exception e) {
            Timber.e(e, "problem uploading media");
            mediaEntity.setUploading(false);
            listingDAO.update(mediaEntity);
            // Any failure is turned into a SelmeriaError, the only type the caller catches.
            throw SelmeriaError.from(e);
        }
    }

}

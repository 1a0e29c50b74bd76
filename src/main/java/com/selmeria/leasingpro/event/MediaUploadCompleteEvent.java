package com.selmeria.leasingpro.event;

import com.selmeria.leasingpro.persistence.model.MediaEntity;

/**
 * Signals that a media upload for a listing has completed.
 */

public class MediaUploadCompleteEvent {
    private Long listingId;

    /**
     * Keeps only the listing id. A null mediaEntity throws NullPointerException here.
     */
    public MediaUploadCompleteEvent(MediaEntity mediaEntity) {
        this.listingId = mediaEntity.getListingId();
    }

    public MediaUploadCompleteEvent(Long listingId) {
        this.listingId = listingId;
    }

    public Long getListingId() {
        return listingId;
    }
}

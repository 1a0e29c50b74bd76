package com.selmeria.leasingpro.event;

import com.selmeria.models.persistent.ListingModel;

/**
 * Fired when a listing has been downloaded. The listing is passed in the event
 */

public class ListingDownloadedEvent {
    /**
     * Keeps the downloaded listing exactly as passed to the constructor.
     */
    private ListingModel listingModel;

    public ListingDownloadedEvent(ListingModel response) {
        this.listingModel = response;
    }
}

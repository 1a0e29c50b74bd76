package com.selmeria.leasingpro.event;

import com.google.common.base.MoreObjects;
import com.selmeria.leasingpro.persistence.model.ListingEntity;

/**
 * Indicates that a listing has completed an uploading cycle. If a problem occurs
 * then an exception is passed with this event. If success, the listing is passed.
 */

public class ListingUploadCompletedEvent {

    private ListingEntity listing;

    protected Exception exception;

    public ListingUploadCompletedEvent(Exception exception) {
        this.exception = exception;
    }

    public ListingUploadCompletedEvent(ListingEntity listing) {
        this.listing = listing;
    }

    /**
     * Success needs both no exception and a listing. An event built with a null listing is neither
     * a success nor an error.
     */
    public boolean isSuccess() {
        return exception == null && listing != null;
    }

    /**
     * Decided by the exception alone, so isSuccess and isError are never both true.
     */
    public boolean isError() {
        return exception != null;
    }

    public ListingEntity getListing() {
        return listing;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("listing", listing)
                .add("exception", exception)
                .toString();
    }
}

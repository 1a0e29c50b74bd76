package com.selmeria.leasingpro.event;

/**
 * Signals when the minlistings have been downloaded. If a problem occurs
 * then an exception can be passed with this event. If no non-null exception
 * is passed the assumption is it was successful.
 */

public class MinListingsDownloadCompleteEvent {
    Exception error;

    /**
     * This form leaves error null, which by the class contract means the download succeeded.
     */
    public MinListingsDownloadCompleteEvent() {}

    public MinListingsDownloadCompleteEvent(Exception error) {
        this.error = error;
    }
}

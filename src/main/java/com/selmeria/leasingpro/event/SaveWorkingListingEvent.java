package com.selmeria.leasingpro.event;

/**
 * Notification about saving the working listing, carrying a message.
 */

public class SaveWorkingListingEvent {
    /**
     * The message is stored exactly as given, and null is not rejected.
     */
    String message;

    public SaveWorkingListingEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

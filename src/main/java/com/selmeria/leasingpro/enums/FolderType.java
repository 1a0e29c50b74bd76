package com.selmeria.leasingpro.enums;

import com.selmeria.enums.ListingStatus;

/**
 * The main set of folders we use to filter the list of available listings for
 * the LeasingPro application.
 */

public enum FolderType {

    ANY(null),
    ACTIVE(ListingStatus.ACTIVE),
    DRAFT(ListingStatus.DRAFT),
    ARCHIVED(ListingStatus.ARCHIVED);

    private ListingStatus listingStatus;

    FolderType(ListingStatus listingStatus) {
        this.listingStatus = listingStatus;
    }

    public ListingStatus getListingStatus() {
        return listingStatus;
    }

    public String getName() {
        // ANY carries no status, so it is labelled "All" instead of a status name.
        return this.listingStatus == null ? "All" : this.listingStatus.getFriendlyName();
    }

    /**
     * Maps a list position to a folder: 0 is ANY, 1 ACTIVE, 2 DRAFT. Every other value, including
     * negatives and out-of-range positions, yields ARCHIVED.
     */
    public static FolderType from(int pos) {
        switch (pos) {
            case 0: return ANY;
            case 1: return ACTIVE;
            case 2: return DRAFT;
        }
        return ARCHIVED;
    }
}

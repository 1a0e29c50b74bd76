/*
 * Carries the listing summary to archive; the package-private field is set only in the
 * constructor, accepts null, and the getter returns it as is.
 */
package com.selmeria.leasingpro.event;

import com.selmeria.models.persistent.MinListingModel;

/**
 * Fired to archive a {@link MinListingModel}.
 */

public class ArchiveListingEvent {
    MinListingModel minListingModel;

    public ArchiveListingEvent(MinListingModel minListingModel) {
        this.minListingModel = minListingModel;
    }

    public MinListingModel getMinListingModel() {
        return minListingModel;
    }
}

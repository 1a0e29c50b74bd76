/*
 * Carries the listing summary to activate; the package-private field is set only in the
 * constructor, accepts null, and the getter returns it as is.
 */
package com.selmeria.leasingpro.event;

import com.selmeria.models.persistent.MinListingModel;

/**
 * Fired to activate a {@link MinListingModel}.
 */

public class ActivateListingEvent {
    MinListingModel minListingModel;

    public ActivateListingEvent(MinListingModel minListingModel) {
        this.minListingModel = minListingModel;
    }

    public MinListingModel getMinListingModel() {
        return minListingModel;
    }
}

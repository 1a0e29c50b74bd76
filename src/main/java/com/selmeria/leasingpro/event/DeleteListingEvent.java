package com.selmeria.leasingpro.event;

import com.selmeria.models.persistent.MinListingModel;

/**
 * Fired when a listing is removed. Carries either the listing id or the minlisting.
 */

public class DeleteListingEvent {
    /**
     * Only one of id and minListingModel is set, depending on the constructor used. The other
     * stays null, so handlers must check both.
     */
    private Long id;

    private MinListingModel minListingModel;

    public DeleteListingEvent(Long id) {
        this.id = id;
    }

    public DeleteListingEvent(MinListingModel minListingModel) {
        this.minListingModel = minListingModel;
    }

    public Long getId() {
        return id;
    }

    public MinListingModel getMinListingModel() {
        return minListingModel;
    }
}

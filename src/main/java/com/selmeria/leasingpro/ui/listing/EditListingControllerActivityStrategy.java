/*
 * Builds intents for EditListingControllerActivity through a fluent builder that collects flags,
 * categories and the two listing ids, which are stored as long extras in a bundle.
 */
package com.selmeria.leasingpro.ui.listing;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class EditListingControllerActivityStrategy extends ActivityIntentFactoryStrategy {

    public EditListingControllerActivityStrategy() {
        super(EditListingControllerActivity.class, new Bundle());
    }
    
    public EditListingControllerActivityStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }
    
    public EditListingControllerActivityStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }
    
    /**
     * putLong takes a primitive, so passing a null id throws a NullPointerException on unboxing.
     */
    public EditListingControllerActivityStrategy setListingDbId(Long listingDbId) {
        getExtras().putLong("listingDbId", listingDbId);
        return this;
    }
    
    public EditListingControllerActivityStrategy setListingId(Long listingId) {
        getExtras().putLong("listingId", listingId);
        return this;
    }
}

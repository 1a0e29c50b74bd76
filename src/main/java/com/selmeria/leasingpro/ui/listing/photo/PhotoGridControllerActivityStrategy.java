/*
 * Builds intents that start PhotoGridControllerActivity, with an empty extras bundle and fluent
 * methods for adding flags and categories.
 */
package com.selmeria.leasingpro.ui.listing.photo;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class PhotoGridControllerActivityStrategy extends ActivityIntentFactoryStrategy {

    public PhotoGridControllerActivityStrategy() {
        super(PhotoGridControllerActivity.class, new Bundle());
    }
    
    /**
     * Returns this builder so further flag and category calls can be chained.
     */
    public PhotoGridControllerActivityStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }
    
    public PhotoGridControllerActivityStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }
}

/*
 * Describes an intent that opens FolderControllerActivity with an empty extras bundle. addFlags
 * and addCategory pass their value to the base class and return this, so calls can be chained.
 */
package com.selmeria.leasingpro.ui.folder;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class FolderControllerActivityStrategy extends ActivityIntentFactoryStrategy {
    public FolderControllerActivityStrategy() {
        super(FolderControllerActivity.class, new Bundle());
    }
    public FolderControllerActivityStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }
    public FolderControllerActivityStrategy addCategory(String category) {
        internalAddCategory( category);
        return this;
    }
}

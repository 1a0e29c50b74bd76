package com.selmeria.leasingpro.ui.listing.photo;

import android.util.SparseBooleanArray;

import com.google.common.base.MoreObjects;
import com.selmeria.leasingpro.persistence.model.ListingEntity;

/**
 * Fields are package-private so PhotoGridSavedState$$Parcelable can read and write them directly.
 * It rebuilds an instance through the no-argument constructor.
 */
public class PhotoGridSavedState {

    // this contains a boolean for every item in the grid view
    // true if the item is set to be deleted, false otherwise
    // it is used to determine what position/views were 'selected'
    SparseBooleanArray currentlyMarkedAsDelete = new SparseBooleanArray(10);

    boolean deleteMode;

    String currentPhotoPath;

    ListingEntity entity;

    public PhotoGridSavedState() {
    }

    public PhotoGridSavedState(boolean deleteMode,
                        SparseBooleanArray currentlyMarkedAsDelete,
                        String currentPhotoPath, ListingEntity entity) {
        this.deleteMode = deleteMode;
        // Stores the caller's array itself, not a copy, so later changes to it show here.
        this.currentlyMarkedAsDelete = currentlyMarkedAsDelete;
        this.currentPhotoPath = currentPhotoPath;
        this.entity = entity;
    }

    /**
     * currentPhotoPath and entity are left out of this text.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("deleteMode", deleteMode)
                .add("currentlyMarkedAsDelete", currentlyMarkedAsDelete)
                .toString();
    }
}

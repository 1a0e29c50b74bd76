/*
 * Intent-building strategy aimed at ListingUploadManagerService, starting with an empty extras
 * bundle. addFlags and addCategory forward to the base class and return this, so calls can be
 * chained.
 */
package com.selmeria.leasingpro.service;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ServiceIntentFactoryStrategy;

public class ListingUploadManagerServiceStrategy extends ServiceIntentFactoryStrategy {

    public ListingUploadManagerServiceStrategy() {
        super(ListingUploadManagerService.class, new Bundle());
    }

    public com.selmeria.leasingpro.service.ListingUploadManagerServiceStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }

    public com.selmeria.leasingpro.service.ListingUploadManagerServiceStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }

}

/*
 * Intent-building strategy aimed at ListingDownloadManagerService, starting with an empty extras
 * bundle. addFlags and addCategory forward to the base class and return this, so calls can be
 * chained.
 */
package com.selmeria.leasingpro.service;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ServiceIntentFactoryStrategy;

public class ListingDownloadManagerServiceStrategy extends ServiceIntentFactoryStrategy {

    public ListingDownloadManagerServiceStrategy() {
        super(ListingDownloadManagerService.class, new Bundle());
    }

    public com.selmeria.leasingpro.service.ListingDownloadManagerServiceStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }

    public com.selmeria.leasingpro.service.ListingDownloadManagerServiceStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }

}

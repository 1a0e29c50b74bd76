/*
 * Intent-factory strategy aimed at MinListingDownloadManagerService with an empty extras Bundle;
 * addFlags and addCategory forward to the base class and return this, so calls chain before an
 * IntentFactory starts the service.
 */
package com.selmeria.leasingpro.service;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ServiceIntentFactoryStrategy;

public class MinListingDownloadManagerServiceStrategy extends ServiceIntentFactoryStrategy {
 public MinListingDownloadManagerServiceStrategy() {
        super(MinListingDownloadManagerService.class, new Bundle());
    }

    public MinListingDownloadManagerServiceStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }

    public MinListingDownloadManagerServiceStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }

};

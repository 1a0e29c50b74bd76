/*
 * Intent-factory strategy aimed at MediaUploadManagerService with an empty extras Bundle; addFlags
 * and addCategory pass through to the base class and return this, so calls can be chained before
 * an IntentFactory starts the service.
 */
package com.selmeria.leasingpro.service;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ServiceIntentFactoryStrategy;

public class MediaUploadManagerServiceStrategy extends ServiceIntentFactoryStrategy {
 public MediaUploadManagerServiceStrategy() {
        super(MediaUploadManagerService.class, new Bundle());
    }

    public MediaUploadManagerServiceStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }

    public MediaUploadManagerServiceStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }

};

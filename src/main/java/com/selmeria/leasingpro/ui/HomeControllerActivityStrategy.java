/*
 * Intent-factory strategy aimed at HomeControllerActivity with an empty extras Bundle; addFlags
 * and addCategory forward to the base class and return this for chaining before an IntentFactory
 * starts it.
 */
package com.selmeria.leasingpro.ui;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class HomeControllerActivityStrategy extends ActivityIntentFactoryStrategy {
 public HomeControllerActivityStrategy() {
        super(HomeControllerActivity.class, new Bundle());
    }

    public HomeControllerActivityStrategy addFlags(int flags) {
        internalAddFlags(flags);
        return this;
    }

    public HomeControllerActivityStrategy addCategory(String category) {
        internalAddCategory(category);
        return this;
    }

};

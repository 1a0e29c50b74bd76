/*
 * Describes how to start the account-creation activity. It targets CreateAccountControllerActivity
 * with an empty extras bundle, and its flag and category setters return this, so calls can be
 * chained before it is passed to an intent factory.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class CreateAccountControllerActivityStrategy extends ActivityIntentFactoryStrategy {
    public CreateAccountControllerActivityStrategy() {
        super(CreateAccountControllerActivity.class, new Bundle());
            }

    public CreateAccountControllerActivityStrategy addFlags(int flag){
        internalAddFlags(flag);
        return this;
    }
    public CreateAccountControllerActivityStrategy addCategory(String category){
        internalAddCategory(category);
        return this;
    }
        }

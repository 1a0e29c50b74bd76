/*
 * Builds the intent that opens SignInControllerActivity, starting from an empty extras bundle;
 * each setter returns the strategy so calls can be chained before it is passed to an
 * IntentFactory.
 */
package com.selmeria.leasingpro.ui.auth;

import android.os.Bundle;

import org.androidtransfuse.intentFactory.ActivityIntentFactoryStrategy;

public class SignInControllerActivityStrategy extends ActivityIntentFactoryStrategy {
    public SignInControllerActivityStrategy() {
        super(SignInControllerActivity.class, new Bundle());
    }

    public SignInControllerActivityStrategy addFlags(int flags) {
        this.internalAddFlags(flags);
        return (SignInControllerActivityStrategy) this;
    }

    public SignInControllerActivityStrategy addCategory(String category) {
        this.internalAddCategory(category);
        return (SignInControllerActivityStrategy) this;
    }

    /**
     * Pre-fill email field
     */
    public SignInControllerActivityStrategy setEmail(String email) {
        // Stored under the key email, which SignInControllerActivity reads back when it builds its
        // controller.
        this.getExtras().putString("email", email);
        return (SignInControllerActivityStrategy) this;
    }
}

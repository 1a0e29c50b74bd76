/*
 * Supplies SelmeriaSQLHelper objects through the javax.inject Provider interface; each get call
 * builds a new helper that has not been initialized, so the caller must still run init.
 */
package com.selmeria.leasingpro.persistence;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class SelmeriaSQLHelper$$UnscopedProvider$$0 implements Provider<SelmeriaSQLHelper> {

    private Scopes scopes;

    public SelmeriaSQLHelper$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    public SelmeriaSQLHelper get() {
        SelmeriaSQLHelper selmeriaSQLHelper =
                new SelmeriaSQLHelper();
        return selmeriaSQLHelper;
    }
}

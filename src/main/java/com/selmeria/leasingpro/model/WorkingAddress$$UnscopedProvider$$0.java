/*
 * Builds a plain new WorkingAddress on every get() call, with no scope lookup, so each instance
 * starts with dirty false.
 */
package com.selmeria.leasingpro.model;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class WorkingAddress$$UnscopedProvider$$0 implements Provider<WorkingAddress> {

    private Scopes scopes;

    public WorkingAddress$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public WorkingAddress get() {
        //concrete construction
        WorkingAddress workingAddress = new WorkingAddress();
        return workingAddress;
    }
}

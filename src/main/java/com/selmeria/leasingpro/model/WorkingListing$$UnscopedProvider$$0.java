/*
 * Supplies WorkingListing instances through the javax.inject Provider interface, each get call
 * constructing a new one with the no-argument constructor.
 */
package com.selmeria.leasingpro.model;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class WorkingListing$$UnscopedProvider$$0 implements Provider<WorkingListing>{
    private Scopes scopes;
    public WorkingListing$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }
    public WorkingListing get() {
        WorkingListing workingListing = new WorkingListing();
        
        return workingListing;
    }
}

/*
 * Builds a new GoogleGeocoder on every get() call, each with its own Volley queue. The Application
 * passed to it comes from the Transfuse application scope.
 */
package com.selmeria.leasingpro.service;

import javax.inject.Provider;

import org.androidtransfuse.scope.Scopes;

public class GoogleGeocoder$$UnscopedProvider$$0 implements Provider<GoogleGeocoder> {

    private Scopes scopes;

    public GoogleGeocoder$$UnscopedProvider$$0(org.androidtransfuse.scope.Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public GoogleGeocoder get() {
        android.app.Application$$UnscopedProvider$$0 applicationProvider = new android.app.Application$$UnscopedProvider$$0(scopes);
        org.androidtransfuse.scope.Scope scope = scopes.getScope(org.androidtransfuse.scope.ApplicationScope.ApplicationScopeQualifier.class);
        // The Application is stored in the application scope under its class key. The unscoped
        // provider is used only to create it when that scope does not hold one yet.
        android.app.Application application = scope.getScopedObject(org.androidtransfuse.scope.ScopeKey.get(android.app.Application.class, "android.app.Application"), applicationProvider);
        GoogleGeocoder geocoder = new GoogleGeocoder(application);
        return geocoder;
    }

}

/*
 * Supplies a GoogleAnalytics made by SelmeriaModule.getGA from the Application held in the
 * application scope of the shared Scopes.
 */
package com.google.android.gms.analytics;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;

import com.selmeria.leasingpro.SelmeriaModule;
import com.selmeria.leasingpro.SelmeriaModule$$UnscopedProvider$$0;

import javax.inject.Provider;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class GoogleAnalytics$$UnscopedProvider$$0 implements Provider<GoogleAnalytics> {

    private Scopes scopes;

    public GoogleAnalytics$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    /**
     * Builds through SelmeriaModule.getGA with the Application from the application scope. Callers
     * keep the result in the singleton scope.
     */
    @Override
    public GoogleAnalytics get() {
        // The module is taken from its provider on each get, not from a scope.
        SelmeriaModule selmeriaModule = new SelmeriaModule$$UnscopedProvider$$0(scopes).get();
        Application$$UnscopedProvider$$0 applicationProvider = new Application$$UnscopedProvider$$0(scopes);
        Scope applicationScope = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
        // Returns the Application already stored under this key; only when none is stored does it
        // fall back to applicationProvider, so the Application must be seeded under the same class
        // and name first.
        Application application = applicationScope.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"), applicationProvider);
        GoogleAnalytics googleAnalytics = selmeriaModule.getGA(application);
        return googleAnalytics;
    }
}

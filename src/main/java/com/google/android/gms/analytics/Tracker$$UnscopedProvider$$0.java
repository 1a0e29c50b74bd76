/*
 * Supplies a Tracker made by SelmeriaModule.getTracker from the GoogleAnalytics kept in the
 * singleton scope.
 */
package com.google.android.gms.analytics;

import com.selmeria.leasingpro.SelmeriaModule;
import com.selmeria.leasingpro.SelmeriaModule$$UnscopedProvider$$0;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class Tracker$$UnscopedProvider$$0 implements Provider<Tracker> {

    private Scopes scopes;

    public Tracker$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    /**
     * Builds through SelmeriaModule.getTracker. The GoogleAnalytics comes from the singleton scope
     * under the same key SelmeriaProApplication uses, so only one GoogleAnalytics exists.
     */
    @Override
    public Tracker get() {
        SelmeriaModule selmeriaModule = new SelmeriaModule$$UnscopedProvider$$0(scopes).get();
        // Used only when the singleton scope holds no GoogleAnalytics under the key below yet; it
        // then builds one from the Application scope.
        GoogleAnalytics$$UnscopedProvider$$0 googleAnalyticsProvider = new GoogleAnalytics$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        // The key pairs the class with its name; a different name would create a second, separate
        // GoogleAnalytics.
        GoogleAnalytics googleAnalytics = singletonScope.getScopedObject(ScopeKey.get(GoogleAnalytics.class, "com.google.android.gms.analytics.GoogleAnalytics"), googleAnalyticsProvider);
        Tracker tracker = selmeriaModule.getTracker(googleAnalytics);
        return tracker;
    }
}

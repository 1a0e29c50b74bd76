/*
 * Builds a ListingDAO by resolving its three constructor dependencies from Transfuse scopes. The
 * Application comes from the application scope, and the SQL helper and EventManager come from the
 * singleton scope. Each lookup receives a freshly made unscoped provider that the scope can use to
 * create the object under that key.
 */
package com.selmeria.leasingpro.persistence;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class ListingDAO$$UnscopedProvider$$0 implements Provider<ListingDAO> {
    /**
     * Registry of scopes, passed on to every nested provider so they resolve from the same scopes.
     */
    private Scopes scopes;

    public ListingDAO$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public ListingDAO get() {
        Application$$UnscopedProvider$$0 applicationProvider = new Application$$UnscopedProvider$$0(scopes);
        Scope applicationScope = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
        Application application = applicationScope.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"),
                applicationProvider);
        SelmeriaSQLHelper$$UnscopedProvider$$0 sqlHelperProvider = new SelmeriaSQLHelper$$UnscopedProvider$$0(scopes);
        // Fetched once and reused for both the SQL helper and EventManager lookups.
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaSQLHelper sqlHelper = singletonScope.getScopedObject(ScopeKey.get(SelmeriaSQLHelper.class,
                "com.selmeria.leasingpro.persistence.SelmeriaSQLHelper"), sqlHelperProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // Nothing here caches the DAO, so each get() call constructs a new instance.
        ListingDAO listingDAO = new ListingDAO(application, sqlHelper, eventManager);
        return listingDAO;
    }

}

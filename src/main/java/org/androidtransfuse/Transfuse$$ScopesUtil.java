package org.androidtransfuse;

import javax.inject.Singleton;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.ConcurrentDoubleLockingScope;
import org.androidtransfuse.scope.Scopes;

/**
 * Holds the one process-wide Scopes: the application scope (seeded with the Application by
 * SelmeriaProApplication) and the singleton scope.
 */
public final class Transfuse$$ScopesUtil {

    private static Scopes scopes;

    private Transfuse$$ScopesUtil() {
    }

    /**
     * Built on first use. addScope returns a new Scopes, so the calls are chained.
     */
    public static synchronized Scopes getInstance() {
        if (scopes == null) {
            scopes = new Scopes()
                    .addScope(ApplicationScope.ApplicationScopeQualifier.class, new ApplicationScope())
                    .addScope(Singleton.class, new ConcurrentDoubleLockingScope());
        }
        return scopes;
    }

    /**
     * Drops the scopes and every object they hold; the next getInstance builds empty ones. For
     * tests, where static state outlives each Application.
     */
    public static synchronized void reset() {
        scopes = null;
    }
}

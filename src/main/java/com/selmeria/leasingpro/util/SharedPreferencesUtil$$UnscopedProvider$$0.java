/*
 * Builds a SharedPreferencesUtil for the injection framework. It resolves the Application from the
 * application scope and passes it to the constructor.
 */
package com.selmeria.leasingpro.util;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;

import javax.inject.Provider;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class SharedPreferencesUtil$$UnscopedProvider$$0
    implements Provider<SharedPreferencesUtil>
{

    private Scopes scopes;

    public SharedPreferencesUtil$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public SharedPreferencesUtil get() {
        Application$$UnscopedProvider$$0 applicationUnscopedProvider0 = new Application$$UnscopedProvider$$0(scopes);
        Scope applicationScope = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
        Application application = applicationScope.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"), applicationUnscopedProvider0);
        // Each call makes a new instance, but every instance reads and writes the same default
        // preferences of the application.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(application);
        return sharedPreferencesUtil;
    }

}

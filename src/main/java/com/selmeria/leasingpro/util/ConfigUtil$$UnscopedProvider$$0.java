/*
 * Builds a ConfigUtil for the injection framework. It looks up the Application in the application
 * scope and passes it to the constructor. Each get() returns a new ConfigUtil.
 */
package com.selmeria.leasingpro.util;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;

import javax.inject.Provider;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class ConfigUtil$$UnscopedProvider$$0
    implements Provider<ConfigUtil>
{

    private Scopes scopes;

    public ConfigUtil$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public ConfigUtil get() {
        Application$$UnscopedProvider$$0 applicationUnscopedProvider0 = new Application$$UnscopedProvider$$0(scopes);
        Scope applicationScope = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
        // The unscoped Application provider is handed over only so the scope can create the
        // Application if it holds none yet.
        Application application = applicationScope.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"), applicationUnscopedProvider0);
        ConfigUtil configUtil = new ConfigUtil(application);
        return configUtil;
    }

}

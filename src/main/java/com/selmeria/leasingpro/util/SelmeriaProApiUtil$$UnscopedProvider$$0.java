/*
 * Supplies SelmeriaProApiUtil instances for the injection framework. It resolves the three
 * constructor arguments from Transfuse scopes in a fixed order: ConfigUtil, then Application, then
 * Session. Each lookup passes an unscoped provider, which the scope can use to build the object
 * when it does not hold one yet.
 */
package com.selmeria.leasingpro.util;

import android.app.Application;
import android.app.Application$$UnscopedProvider$$0;

import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.androidtransfuse.scope.ApplicationScope;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

/**
 * Each get() call builds a new SelmeriaProApiUtil, and each one reconfigures the shared APIEngine in
 * its constructor.
 */
public class SelmeriaProApiUtil$$UnscopedProvider$$0
    implements Provider<SelmeriaProApiUtil>
{

    private Scopes scopes;

    public SelmeriaProApiUtil$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public SelmeriaProApiUtil get() {
        ConfigUtil$$UnscopedProvider$$0 configUtilUnscopedProvider0 = new ConfigUtil$$UnscopedProvider$$0(scopes);
        // ConfigUtil and Session come from the singleton scope, so every SelmeriaProApiUtil built
        // here shares them.
        Scope singletonScope = scopes.getScope(Singleton.class);
        // ConfigUtil must be resolved before construction, because the SelmeriaProApiUtil
        // constructor immediately reads the app name, authority and base path from it.
        ConfigUtil configUtil = singletonScope.getScopedObject(ScopeKey.get(ConfigUtil.class, "com.selmeria.leasingpro.util.ConfigUtil"), configUtilUnscopedProvider0);
        Application$$UnscopedProvider$$0 applicationUnscopedProvider0 = new Application$$UnscopedProvider$$0(scopes);
        Scope applicationScope = scopes.getScope(ApplicationScope.ApplicationScopeQualifier.class);
        // Application comes from the application scope rather than the singleton scope used for
        // the other two arguments.
        Application application = applicationScope.getScopedObject(ScopeKey.get(Application.class, "android.app.Application"), applicationUnscopedProvider0);
        Session$$UnscopedProvider$$0 sessionUnscopedProvider0 = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class, "com.selmeria.leasingpro.model.Session"), sessionUnscopedProvider0);
        // Constructing the object is what triggers the APIEngine setup, so calling get() has side
        // effects beyond returning a value.
        SelmeriaProApiUtil selmeriaProApiUtil = new SelmeriaProApiUtil(configUtil, application, session);
        return selmeriaProApiUtil;
    }

}

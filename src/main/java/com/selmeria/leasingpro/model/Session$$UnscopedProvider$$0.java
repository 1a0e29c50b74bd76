/*
 * Assembles a Session whenever get() is called: SharedPreferencesUtil and APIModule are fetched
 * from the singleton scope, a UIThreadMethodInterceptor is built from APIModule's Handler, and
 * both are passed into a Session$$AOPProxy$$0. Callers receive the proxy typed as Session, so
 * showUnverifiedDialog goes through the interceptor.
 */
package com.selmeria.leasingpro.model;

import com.selmeria.leasingpro.util.SharedPreferencesUtil;
import com.selmeria.leasingpro.util.SharedPreferencesUtil$$UnscopedProvider$$0;

import javax.inject.Provider;
import javax.inject.Singleton;

import org.androidtransfuse.APIModule;
import org.androidtransfuse.APIModule$$UnscopedProvider$$0;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class Session$$UnscopedProvider$$0 implements Provider<Session> {

    /**
     * Source of the singleton scope from which the shared dependencies are fetched.
     */
    private Scopes scopes;

    public Session$$UnscopedProvider$$0(Scopes scopes) {
        this.scopes = scopes;
    }

    @Override
    public Session get() {
        //unscoped DI
        SharedPreferencesUtil$$UnscopedProvider$$0 sharedPreferencesUtilProvider = new SharedPreferencesUtil$$UnscopedProvider$$0(scopes);
        //singleton scope
        Scope singletonScope = scopes.getScope(Singleton.class);
        //scoped DI
        SharedPreferencesUtil sharedPreferencesUtil = singletonScope.getScopedObject(ScopeKey.get(SharedPreferencesUtil.class,"com.selmeria.leasingpro.util.SharedPreferencesUtil"), sharedPreferencesUtilProvider);
        //unscoped DI
        APIModule$$UnscopedProvider$$0 apiModuleProvider = new APIModule$$UnscopedProvider$$0(scopes);
        //scoped DI
        APIModule apiModule = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,"org.androidtransfuse.APIModule"), apiModuleProvider);
        //concrete construction
        UIThreadMethodInterceptor uiThreadMethodInterceptor = new UIThreadMethodInterceptor(apiModule.getHandler());
        //concrete construction
        Session$$AOPProxy$$0 sessionAopProxy = new Session$$AOPProxy$$0(sharedPreferencesUtil, uiThreadMethodInterceptor);
        // Dependencies are looked up in the singleton scope by class and fully qualified name,
        // with the unscoped provider passed along to build them, while this method itself
        // constructs a new interceptor and proxy on every call.
        return sessionAopProxy;
    }
}

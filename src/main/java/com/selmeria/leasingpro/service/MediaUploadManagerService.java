/*
 * Android service that, in onCreate, takes SelmeriaProApiUtil, Session, EventManager and
 * ListingDAO from the Transfuse singleton scope and builds one MediaUploadManager from them. It
 * then hands each intent that reaches onHandleIntent to that manager, after the base class has
 * seen it. The manager field is null until onCreate assigns it, so intent handling depends on
 * onCreate having run first. Clients cannot bind to it; it is used only by starting it with
 * intents.
 */
package com.selmeria.leasingpro.service;

import android.content.Intent;
import android.os.IBinder;

import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class MediaUploadManagerService extends BaseService {

    /**
     * Created once per service instance in onCreate and reused for every intent this instance
     * handles.
     */
    private MediaUploadManager mediaUploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // dependencies are looked up from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        // All four lookups below use this one Singleton scope, each keyed by the class plus its
        // fully qualified name.
        Scope singletonScope = scopes.getScope(Singleton.class);
        // getScopedObject returns the instance already held in the singleton scope under this key
        // and uses the provider only the first time, so every component shares one
        // SelmeriaProApiUtil.
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        ListingDAO$$UnscopedProvider$$0 daoProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO dao = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), daoProvider);
        // Built only after all four dependencies are resolved, so the manager works with the same
        // instances other components get from the singleton scope.
        mediaUploadManager = new MediaUploadManager(apiUtil, session, eventManager, dao);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // The base class handles the intent first, then the manager does the upload work for it.
        mediaUploadManager.onHandleIntent(intent);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started with intents.
        return null;
    }

}

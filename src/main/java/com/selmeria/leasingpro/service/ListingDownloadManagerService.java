/*
 * Intent service that downloads one listing for each intent it receives. onCreate builds a
 * ListingDownloadManager from the singleton-scoped API utility, listing DAO and event manager, all
 * taken from the Transfuse scopes. Each intent is then handed to that manager on the service's
 * worker thread.
 */
package com.selmeria.leasingpro.service;

import android.content.Intent;
import android.os.IBinder;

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

public class ListingDownloadManagerService extends BaseService {

    /**
     * Set in onCreate, which Android runs before any intent reaches onHandleIntent.
     */
    private ListingDownloadManager listingDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        // Each dependency is looked up in the Singleton scope by its class key, so all holders
        // share one instance. The unscoped provider builds an instance only when the scope does
        // not hold one yet.
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        ListingDAO$$UnscopedProvider$$0 listingDAOProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO listingDAO = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // The manager is created once per service instance and reused for every intent that
        // instance handles.
        listingDownloadManager = new ListingDownloadManager(apiUtil, listingDAO, eventManager);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The base handler is empty, so all of the work happens in the manager call.
        super.onHandleIntent(intent);
        listingDownloadManager.onHandleIntent(intent);
    }

    /**
     * The service is started, not bound, so binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

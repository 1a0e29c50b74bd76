/*
 * Intent service that uploads one listing for each intent it receives. onCreate takes the
 * singleton API utility, event manager and listing DAO from the Transfuse scopes and builds a
 * ListingUploadManager around them, passing the service itself as the context. Each intent is then
 * handed to that manager.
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

public class ListingUploadManagerService extends BaseService {

    /**
     * Created in onCreate, which Android runs before any intent reaches onHandleIntent.
     */
    private ListingUploadManager listingUploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        // Each dependency is looked up in the Singleton scope by its class key. Its unscoped
        // provider builds an instance only when the scope does not hold one yet.
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        ListingDAO$$UnscopedProvider$$0 listingDAOProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO listingDAO = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOProvider);
        // The service itself is the context the manager uses to start the media upload service and
        // to show toasts.
        listingUploadManager = new ListingUploadManager(this, apiUtil, eventManager, listingDAO);
        // The manager's onCreate is currently empty, but it is called once here, right after
        // construction.
        listingUploadManager.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // The base handler is empty; the manager does the upload.
        listingUploadManager.onHandleIntent(intent);
    }

    /**
     * The service is started, not bound, so binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

/*
 * Android service that, in onCreate, builds a MinListingDownloadManager. It passes the service
 * itself as the manager's context, together with the SelmeriaProApiUtil and EventManager from the
 * Transfuse singleton scope. Each intent reaching onHandleIntent is then forwarded to that manager
 * after the base class sees it. Binding is not offered.
 */
package com.selmeria.leasingpro.service;

import android.content.Intent;
import android.os.IBinder;

import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class MinListingDownloadManagerService extends BaseService {

    private MinListingDownloadManager minListingDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // dependencies are looked up from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        // This comes from the singleton scope, so it is the same SelmeriaProApiUtil instance other
        // components get.
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // Passing this gives the manager the service as its context, whose content resolver
        // receives the batch writes.
        minListingDownloadManager = new MinListingDownloadManager(this, apiUtil, eventManager);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Runs after the base class sees the intent; the manager field is only set once onCreate
        // has run.
        minListingDownloadManager.onHandleIntent(intent);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // null: the service is started with intents and does not accept binds.
        return null;
    }

}

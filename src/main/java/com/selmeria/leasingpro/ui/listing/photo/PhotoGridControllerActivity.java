/*
 * Hosts a reorderable photo grid by delegating its callbacks to a PhotoGridController proxy.
 * onCreate resolves the event manager, working listing, DAO and API module from the singleton
 * scope. It builds three UI-thread interceptors on the API module's handler and three asynchronous
 * interceptors, passes them to the proxy, then sets the grid view on it before calling the
 * controller's onCreate. One observer forwards media-updated events to the working listing only
 * while the activity is resumed.
 */
package com.selmeria.leasingpro.ui.listing.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaActivity;

import javax.inject.Singleton;

import org.androidtransfuse.APIModule;
import org.androidtransfuse.APIModule$$UnscopedProvider$$0;
import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.aop.AsynchronousMethodInterceptor;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;
import org.askerov.dynamicgrid.DynamicGridView;

public class PhotoGridControllerActivity extends BaseSelmeriaActivity {

    public SuperCaller SUPER = new SuperCaller();

    private EventManager eventManager;

    private EventObserver<MediaUpdatedEvent> mediaUpdatedObserver;

    /**
     * Held as the proxy type so calls made through it pass through the interceptors given to its
     * constructor.
     */
    private PhotoGridController$$AOPProxy$$0 photoGridController;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.f_photo_grid);
        // resolve the controller's dependencies from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        EventManager controllerEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        WorkingListing$$UnscopedProvider$$0 workingListingProvider = new WorkingListing$$UnscopedProvider$$0(scopes);
        WorkingListing workingListing = singletonScope.getScopedObject(ScopeKey.get(WorkingListing.class,
                "com.selmeria.leasingpro.model.WorkingListing"), workingListingProvider);
        ListingDAO$$UnscopedProvider$$0 listingDAOProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO listingDAO = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOProvider);
        APIModule$$UnscopedProvider$$0 apiModuleProvider = new APIModule$$UnscopedProvider$$0(scopes);
        APIModule apiModule = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        // Each interceptor is a separate instance, and their argument order in the proxy
        // constructor below decides which interceptor wraps which method.
        UIThreadMethodInterceptor uiThreadInterceptor1 = new UIThreadMethodInterceptor(apiModule.getHandler());
        UIThreadMethodInterceptor uiThreadInterceptor2 = new UIThreadMethodInterceptor(apiModule.getHandler());
        AsynchronousMethodInterceptor asyncInterceptor1 = new AsynchronousMethodInterceptor();
        UIThreadMethodInterceptor uiThreadInterceptor3 = new UIThreadMethodInterceptor(apiModule.getHandler());
        AsynchronousMethodInterceptor asyncInterceptor2 = new AsynchronousMethodInterceptor();
        AsynchronousMethodInterceptor asyncInterceptor3 = new AsynchronousMethodInterceptor();
        // findViewById can find the grid only because setContentView above has already inflated
        // the layout.
        DynamicGridView dynamicGridView = (DynamicGridView) findViewById(R.id.photo_grid);
        photoGridController = new PhotoGridController$$AOPProxy$$0(this, controllerEventManager,
                workingListing, listingDAO, uiThreadInterceptor1, uiThreadInterceptor2,
                asyncInterceptor1, uiThreadInterceptor3, asyncInterceptor2, asyncInterceptor3);
        // The grid is assigned after construction but before the controller's onCreate, so that
        // method can already use it.
        photoGridController.photoGrid = dynamicGridView;
        mediaUpdatedObserver = new MediaUpdatedObserver(workingListing);
        EventManager$$UnscopedProvider$$0 observerEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        // Same Singleton scope and key as the controller's event manager, so the cached instance
        // is returned.
        Scope eventScope = scopes.getScope(Singleton.class);
        eventManager = eventScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), observerEventManagerProvider);
        photoGridController.onCreate(b);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume so media events stop updating the listing while
        // the activity is paused.
        eventManager.unregister(mediaUpdatedObserver);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        photoGridController.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return photoGridController.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the controller resumes, so media events posted during its resume are
        // already observed.
        eventManager.register(MediaUpdatedEvent.class, mediaUpdatedObserver);
        photoGridController.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller adds its state after the base class has written its own into the same
        // bundle.
        photoGridController.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The controller's onBack decides whether the default back handling runs by calling or
        // skipping this callback.
        photoGridController.onBack(new org.androidtransfuse.event.SuperCaller(){
            @Override
            public Object call(Object... v) {
                PhotoGridControllerActivity.this.SUPER.onBackPressed();
                return null;
            }
        });
    }

    public class SuperCaller {
        public void onBackPressed() {
            PhotoGridControllerActivity.super.onBackPressed();
        }
    }


    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return photoGridController.onMenuOpened(i, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return photoGridController.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return photoGridController.onCreateOptionsMenu(menu);
    }

    private static final class MediaUpdatedObserver implements EventObserver<MediaUpdatedEvent> {
        private WorkingListing workingListing;
        public MediaUpdatedObserver(WorkingListing workingListing) {
            this.workingListing = workingListing;
        }

        @Override
        public void trigger(MediaUpdatedEvent event) {
            workingListing.onMediaUploaded(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the controller with its request code, result code and data
        // unchanged.
        photoGridController.onActivityResult(requestCode, resultCode, data);
    }
}

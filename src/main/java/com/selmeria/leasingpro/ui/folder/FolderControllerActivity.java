/*
 * Hosts a FolderController$$AOPProxy$$0 and forwards the activity's lifecycle and options-menu
 * callbacks to it. onCreate takes shared objects from the Transfuse Singleton scope, builds the
 * interceptors the proxy needs, gives it the drawer views and sets its nav click listeners, then
 * calls its two onCreate methods. Four small observers relay listing activate, archive,
 * upload-completed and delete events from the event manager to controller methods. They are
 * registered in onResume and unregistered in onPause, so the controller hears these events only
 * between those two calls.
 */
package com.selmeria.leasingpro.ui.folder;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.ActivateListingEvent;
import com.selmeria.leasingpro.event.ArchiveListingEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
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
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class FolderControllerActivity extends BaseSelmeriaActivity{

    /**
     * Created in onCreate; every other callback here dereferences it, so they all rely on onCreate
     * having run.
     */
    private FolderController$$AOPProxy$$0 controller;

    private ActivateListingObserver activateObserver;
    private ArchiveListingObserver archiveObserver;
    private ListingUploadCompletedObserver listingUploadObserver;
    private DeleteListingObserver deleteObserver;

    /**
     * Event manager the four observers are registered with, resolved in onCreate under the same
     * Singleton key as the one handed to the controller.
     */
    private EventManager eventManager;

    /**
     * Static, so it holds no reference to the activity itself, only the controller passed in, and
     * calls one controller method per event.
     */
    private static final class ActivateListingObserver implements EventObserver<ActivateListingEvent> {

        private FolderController folderController;

        public ActivateListingObserver(FolderController folderController) {
            this.folderController = folderController;
        }

        @Override
        public void trigger(ActivateListingEvent object) {
            folderController.onActivate(object);
        }
    }

    private static final class ArchiveListingObserver implements EventObserver<ArchiveListingEvent> {

        private FolderController folderController;

        public ArchiveListingObserver(FolderController folderController) {
            this.folderController = folderController;
        }

        @Override
        public void trigger(ArchiveListingEvent object) {
            folderController.onArchive(object);
        }
    }

    private static final class ListingUploadCompletedObserver implements EventObserver<ListingUploadCompletedEvent> {

        private FolderController folderController;

        public ListingUploadCompletedObserver(FolderController folderController) {
            this.folderController = folderController;
        }

        @Override
        public void trigger(ListingUploadCompletedEvent object) {
            // Upload completion is delivered to onSaveComplete.
            folderController.onSaveComplete(object);
        }
    }

    private static final class DeleteListingObserver implements EventObserver<DeleteListingEvent> {

        private FolderController folderController;

        public DeleteListingObserver(FolderController folderController) {
            this.folderController = folderController;
        }

        @Override
        public void trigger(DeleteListingEvent object) {
            // Delete events go to doDelete.
            folderController.doDelete(object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.a_folder);

        // Resolve the singleton dependencies from the Transfuse scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil apiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        // The intent factory is built for this activity instead of being taken from the scope.
        IntentFactory intentFactory = new IntentFactory(this);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager controllerEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        ListingDAO$$UnscopedProvider$$0 listingDAOProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO listingDAO = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOProvider);
        // Four asynchronous and two UI-thread interceptors are created, matching the interceptor
        // parameters of the proxy's constructor.
        AsynchronousMethodInterceptor firstAsyncInterceptor = new AsynchronousMethodInterceptor();
        AsynchronousMethodInterceptor secondAsyncInterceptor = new AsynchronousMethodInterceptor();
        AsynchronousMethodInterceptor thirdAsyncInterceptor = new AsynchronousMethodInterceptor();
        AsynchronousMethodInterceptor fourthAsyncInterceptor = new AsynchronousMethodInterceptor();
        APIModule$$UnscopedProvider$$0 apiModuleProvider = new APIModule$$UnscopedProvider$$0(scopes);
        APIModule apiModule = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        // Both UI-thread interceptors take their handler from an APIModule fetched under the same
        // Singleton key.
        UIThreadMethodInterceptor firstUiThreadInterceptor = new UIThreadMethodInterceptor(apiModule.getHandler());
        APIModule secondApiModule = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor secondUiThreadInterceptor = new UIThreadMethodInterceptor(secondApiModule.getHandler());

        ListView secondaryNavList = (ListView) findViewById(R.id.left_drawer_bottom_list);
        ListView primaryNavList = (ListView) findViewById(R.id.left_drawer_list);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.activity_folder_drawer_layout);

        // Argument order must match the proxy's constructor: API helper, this activity, session,
        // intent factory, event manager, DAO, then the four async and two UI-thread interceptors.
        controller = new FolderController$$AOPProxy$$0(apiUtil, this, session,
                intentFactory, controllerEventManager, listingDAO, firstAsyncInterceptor,
                secondAsyncInterceptor, thirdAsyncInterceptor, fourthAsyncInterceptor,
                firstUiThreadInterceptor, secondUiThreadInterceptor);
        // The drawer views are assigned as fields before controller.onCreate runs.
        controller.secondaryNavList = secondaryNavList;
        controller.primaryNavList = primaryNavList;
        controller.drawerLayout = drawerLayout;

        // The same two lists are looked up again as AdapterView to attach the controller's item
        // click listeners.
        AdapterView primaryNavView = (AdapterView) findViewById(R.id.left_drawer_list);
        primaryNavView.setOnItemClickListener(controller.primaryNavClickListener);
        AdapterView secondaryNavView = (AdapterView) findViewById(R.id.left_drawer_bottom_list);
        secondaryNavView.setOnItemClickListener(controller.secondaryNavClickListener);

        // The observers are created once per activity instance, so the same objects are registered
        // on resume and unregistered on pause.
        this.activateObserver = new ActivateListingObserver(controller);
        this.archiveObserver = new ArchiveListingObserver(controller);
        this.listingUploadObserver = new ListingUploadCompletedObserver(controller);
        this.deleteObserver = new DeleteListingObserver(controller);

        EventManager$$UnscopedProvider$$0 observerEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope observerScope = scopes.getScope(Singleton.class);
        // Resolved under the same EventManager key as controllerEventManager, so the observers
        // register with the manager held in that singleton scope.
        eventManager = observerScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), observerEventManagerProvider);

        // The no-argument onCreate runs before the Bundle version, and both run only after the
        // views, listeners and observers are in place.
        controller.onCreate();
        controller.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The controller writes its state into the same bundle after super has saved the view
        // hierarchy.
        controller.saveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes after super.onResume and before controller.onResume; each register is
        // matched by an unregister of the same instance in onPause.
        eventManager.register(ActivateListingEvent.class, activateObserver);
        eventManager.register(ListingUploadCompletedEvent.class, listingUploadObserver);
        eventManager.register(ArchiveListingEvent.class, archiveObserver);
        eventManager.register(DeleteListingEvent.class, deleteObserver);

        controller.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // All four are unregistered, so events fired while the activity is paused do not reach the
        // controller.
        eventManager.unregister(activateObserver);
        eventManager.unregister(listingUploadObserver);
        eventManager.unregister(archiveObserver);
        eventManager.unregister(deleteObserver);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        controller.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Return values come straight from the controller, so it decides whether the menu is shown
        // and whether an item was handled.
        return controller.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return controller.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return controller.onMenuOpened(featureId, menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        controller.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return controller.onOptionsItemSelected(item);
    }

}

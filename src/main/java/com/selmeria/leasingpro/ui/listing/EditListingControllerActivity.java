/*
 * Hosts the listing editor by building an EditListingController and forwarding its creation,
 * resume, state-saving, menu and back-press callbacks to it. onCreate resolves the API util,
 * working listing, DAO and event manager from the singleton scope and hands them to the controller
 * with the listingId and listingDbId intent extras. It then wraps the controller, and for media
 * updates the working listing, in five event observers. onResume registers these observers and
 * onPause unregisters them, so events reach the controller only between those two calls.
 */
package com.selmeria.leasingpro.ui.listing;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.ListingDownloadedEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.event.SaveWorkingListingEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0;
import com.selmeria.leasingpro.persistence.ListingDAO;
import com.selmeria.leasingpro.persistence.ListingDAO$$UnscopedProvider$$0;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaActivity;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;
import org.androidtransfuse.util.ExtraUtil;

public class EditListingControllerActivity extends BaseSelmeriaActivity {

    /**
     * Gives the anonymous callback in onBackPressed a way to run the Activity's own back handling,
     * which it cannot reach with a plain super call from inside its own class body.
     */
    public SuperCaller SUPER = new SuperCaller();

    /**
     * Event manager used only to register and unregister the observers below; it is looked up with
     * the same singleton-scope key as the one handed to the controller.
     */
    private EventManager eventManager;

    /**
     * Each observer is created once in onCreate and the same instance is registered in every
     * onResume and unregistered in every onPause, so unregister always matches what was
     * registered.
     */
    private EventObserver<DeleteListingEvent> deleteObserver;
    private EventObserver<ListingUploadCompletedEvent> uploadCompletedObserver;
    private EventObserver<MediaUpdatedEvent> mediaUpdatedObserver;
    private EventObserver<SaveWorkingListingEvent> saveObserver;
    private EventObserver<ListingDownloadedEvent> downloadedObserver;

    private EditListingController editListingController;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.a_edit_listing);
        // resolve the controller's dependencies from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        IntentFactory intentFactory = new IntentFactory(this);
        SelmeriaProApiUtil$$UnscopedProvider$$0 apiUtilProvider = new SelmeriaProApiUtil$$UnscopedProvider$$0(scopes);
        // Each getScopedObject call below returns the object cached under its key in this scope
        // and uses the given provider to create it only when no object is cached yet.
        Scope singletonScope = scopes.getScope(Singleton.class);
        SelmeriaProApiUtil selmeriaProApiUtil = singletonScope.getScopedObject(ScopeKey.get(SelmeriaProApiUtil.class,
                "com.selmeria.leasingpro.util.SelmeriaProApiUtil"), apiUtilProvider);
        WorkingListing$$UnscopedProvider$$0 workingListingProvider = new WorkingListing$$UnscopedProvider$$0(scopes);
        WorkingListing workingListing = singletonScope.getScopedObject(ScopeKey.get(WorkingListing.class,
                "com.selmeria.leasingpro.model.WorkingListing"), workingListingProvider);
        ListingDAO$$UnscopedProvider$$0 listingDAOProvider = new ListingDAO$$UnscopedProvider$$0(scopes);
        ListingDAO listingDAO = singletonScope.getScopedObject(ScopeKey.get(ListingDAO.class,
                "com.selmeria.leasingpro.persistence.ListingDAO"), listingDAOProvider);
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager controllerEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        // The two ids come from the launching intent's extras under the keys
        // EditListingControllerActivityStrategy writes with putLong, which is why the Long casts
        // hold for intents built by that strategy.
        editListingController = new EditListingController(intentFactory, selmeriaProApiUtil, this,
                workingListing, listingDAO, controllerEventManager,
                (Long) ExtraUtil.getExtra(getIntent().getExtras(), "listingId", true),
                (Long) ExtraUtil.getExtra(getIntent().getExtras(), "listingDbId", true));
        uploadCompletedObserver = new ListingUploadCompletedObserver(editListingController);
        saveObserver = new SaveWorkingListingObserver(editListingController);
        downloadedObserver = new ListingDownloadedObserver(editListingController);
        deleteObserver = new DeleteListingObserver(editListingController);
        // Media-updated events go to the shared working listing rather than the controller, so the
        // model is updated even when the controller does nothing with them.
        mediaUpdatedObserver = new MediaUpdatedObserver(workingListing);
        EventManager$$UnscopedProvider$$0 observerEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        // This is the same Singleton scope as above, so the lookup by the same key resolves to the
        // cached event manager.
        Scope eventScope = scopes.getScope(Singleton.class);
        eventManager = eventScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), observerEventManagerProvider);
        // The controller's onCreate runs last, after all observers exist but before any is
        // registered, since registration waits for onResume.
        editListingController.onCreate(b);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on every pause stops events from reaching a controller that is not in the
        // foreground and avoids a second registration when onResume runs again.
        eventManager.unregister(deleteObserver);
        eventManager.unregister(uploadCompletedObserver);
        eventManager.unregister(mediaUpdatedObserver);
        eventManager.unregister(saveObserver);
        eventManager.unregister(downloadedObserver);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        editListingController.onOptionsMenuClosed(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return editListingController.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are registered before the controller's onResume runs, so an event the
        // controller posts from there already has its listener in place.
        eventManager.register(DeleteListingEvent.class, deleteObserver);
        eventManager.register(ListingUploadCompletedEvent.class, uploadCompletedObserver);
        eventManager.register(MediaUpdatedEvent.class, mediaUpdatedObserver);
        eventManager.register(SaveWorkingListingEvent.class, saveObserver);
        eventManager.register(ListingDownloadedEvent.class, downloadedObserver);
        editListingController.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base class writes its state first, then the controller adds its own entries to the
        // same bundle.
        super.onSaveInstanceState(outState);
        editListingController.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The controller decides whether the default back behavior runs: the callback finishes or
        // pops the activity only if the controller calls it.
        editListingController.onBackPressed(new org.androidtransfuse.event.SuperCaller(){
            @Override
            public Object call(Object... v) {
                EditListingControllerActivity.this.SUPER.onBackPressed();
                return null;
            }
        });
    }

    /**
     * Inner (non-static) class so it can reach this activity's superclass implementation through
     * the qualified super reference.
     */
    public class SuperCaller {
        public void onBackPressed() {
            EditListingControllerActivity.super.onBackPressed();
        }
    }


    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return editListingController.onMenuOpened(i, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return editListingController.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return editListingController.onCreateOptionsMenu(menu);
    }

    /**
     * Static observers hold only the object they forward to, not the activity itself.
     */
    private static final class ListingUploadCompletedObserver implements EventObserver<ListingUploadCompletedEvent> {
        private EditListingController editListingController;
        public ListingUploadCompletedObserver(EditListingController editListingController) {
            this.editListingController = editListingController;
        }

        @Override
        public void trigger(ListingUploadCompletedEvent event) {
            // An upload-completed event is treated as the end of a save.
            editListingController.onSaveComplete(event);
        }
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
    private static final class SaveWorkingListingObserver implements EventObserver<SaveWorkingListingEvent> {
        private EditListingController editListingController;
        public SaveWorkingListingObserver(EditListingController editListingController) {
            this.editListingController = editListingController;
        }

        @Override
        public void trigger(SaveWorkingListingEvent event) {
            editListingController.doSave(event);
        }
    }
    private static final class DeleteListingObserver implements EventObserver<DeleteListingEvent> {
        private EditListingController editListingController;
        public DeleteListingObserver(EditListingController editListingController) {
            this.editListingController = editListingController;
        }

        @Override
        public void trigger(DeleteListingEvent event) {
            // A delete event is handed to the controller's delete handling.
            editListingController.doDelete(event);
        }
    }
    private static final class ListingDownloadedObserver implements EventObserver<ListingDownloadedEvent> {
        private EditListingController editListingController;
        public ListingDownloadedObserver(EditListingController editListingController) {
            this.editListingController = editListingController;
        }

        @Override
        public void trigger(ListingDownloadedEvent event) {
            // The downloaded listing event is passed to the controller unchanged.
            editListingController.onListingDownloaded(event);
        }
    }
}

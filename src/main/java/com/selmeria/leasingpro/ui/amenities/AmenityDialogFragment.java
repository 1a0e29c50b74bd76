/*
 * Hosts the amenity picker as a dialog fragment and ties it to the Android lifecycle. onCreateView
 * inflates the layout and takes the WorkingListing and EventManager from the Transfuse singleton
 * scope. It builds an AmenityDialog around them, hands it the list view, and attaches its done and
 * cancel listeners to the buttons. onActivityCreated then runs the dialog's setup, which needs the
 * list view already assigned. Separately, while the fragment is resumed, it relays
 * MediaUpdatedEvent to the shared WorkingListing's onMediaUploaded.
 */
package com.selmeria.leasingpro.ui.amenities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0;
import com.selmeria.ui.BasicDialogFragment;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class AmenityDialogFragment extends BasicDialogFragment {

    /**
     * Null until onCreateView; onResume and onActivityCreated assume it is set.
     */
    private AmenityDialog amenityDialog;
    private EventManager eventManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_amenity_dialog, container, false);

        // Resolve the dialog's dependencies from the singleton scope
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        WorkingListing$$UnscopedProvider$$0 workingListingProvider = new WorkingListing$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        // Same key as other singleton lookups, so the dialog edits the WorkingListing instance the
        // rest of the app shares.
        WorkingListing workingListing = singletonScope.getScopedObject(ScopeKey.get(WorkingListing.class,
                "com.selmeria.leasingpro.model.WorkingListing"), workingListingProvider);
        EventManager$$UnscopedProvider$$0 dialogEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager dialogEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), dialogEventManagerProvider);

        ListView amenitiesList = (ListView)view.findViewById(R.id.amenities_list);
        amenityDialog = new AmenityDialog(workingListing, this, dialogEventManager);
        // Must be assigned before AmenityDialog.onCreate, which sets this list's adapter; that
        // call comes from onActivityCreated, after this method returns.
        amenityDialog.amenityList = amenitiesList;

        View doneButton = view.findViewById(R.id.done_button);
        // onDone and onCancel are field initialisers on the dialog, so they already exist once the
        // constructor returns.
        doneButton.setOnClickListener(amenityDialog.onDone);

        View cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(amenityDialog.onCancel);

        // This observer targets the WorkingListing rather than the dialog, so media uploads update
        // the listing even though the dialog does not handle them.
        workingListingObserver = new MediaUpdatedObserver(workingListing);

        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope observerScope = scopes.getScope(Singleton.class);
        // Same key and scope as the dialog's manager, so register and unregister act on the same
        // singleton instance.
        eventManager = observerScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause stops the singleton manager from calling this observer while the
        // dialog is hidden.
        eventManager.unregister(workingListingObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume to match the removal in onPause.
        eventManager.register(MediaUpdatedEvent.class, workingListingObserver);
        amenityDialog.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        amenityDialog.onCreate();
    }

    /**
     * Passes each MediaUpdatedEvent straight to the listing's onMediaUploaded.
     */
    private static final class MediaUpdatedObserver implements EventObserver<MediaUpdatedEvent> {
        private WorkingListing workingListing;

        public MediaUpdatedObserver(WorkingListing workingListing) {
            this.workingListing = workingListing;
        }

        public void trigger(MediaUpdatedEvent object) {
            workingListing.onMediaUploaded(object);
        }
    }

    private MediaUpdatedObserver workingListingObserver;
}

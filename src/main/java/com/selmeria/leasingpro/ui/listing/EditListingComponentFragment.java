/*
 * Builds the listing editor screen. It inflates the layout, resolves the session, working listing,
 * event manager and API module from the Singleton scope, and builds six UI-thread interceptors
 * from the API module's handler, all of which go into a new EditListingComponent$$AOPProxy$$0.
 * Views found in the layout are then copied into that component's fields, and its click listeners
 * are attached to rows and buttons before its onCreate runs. Eight small observers forward
 * event-bus events to the component, or in one case to the working listing. They are registered in
 * onResume and unregistered in onPause, so they are attached only between those two calls.
 */
package com.selmeria.leasingpro.ui.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.ListingUploadStartEvent;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.event.MediaUploadCompleteEvent;
import com.selmeria.leasingpro.event.MediaUploadStartedEvent;
import com.selmeria.leasingpro.event.TextEditedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.Session$$UnscopedProvider$$0;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.model.WorkingListing$$UnscopedProvider$$0;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.ui.NumericFormattedEditText;

import it.sephiroth.android.library.widget.AdapterView;

import javax.inject.Singleton;

import org.androidtransfuse.APIModule;
import org.androidtransfuse.APIModule$$UnscopedProvider$$0;
import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.aop.UIThreadMethodInterceptor;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.event.EventObserver;
import org.androidtransfuse.intentFactory.IntentFactory;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

/**
 * Basic fragment which hosts the {@link com.selmeria.leasingpro.ui.listing.EditListingComponent} UI
 */
public class EditListingComponentFragment extends BaseSelmeriaFragment {

    /**
     * Created in onCreateView. onPause and onResume call into it without a null check, so they
     * depend on onCreateView having run first.
     */
    private EditListingComponent$$AOPProxy$$0 editListingComponent;

    /**
     * Each observer forwards one event type. All are built in onCreateView, registered with
     * eventManager in onResume and removed in onPause, so adding an observer means touching all
     * three places.
     */
    private CommitRequestObserver commitRequestObserver;
    private TextEditedObserver textEditedObserver;
    private MediaUploadStartedObserver mediaUploadStartedObserver;
    private MediaUpdatedObserver mediaUpdatedObserver;
    private MediaUploadCompleteObserver mediaUploadCompleteObserver;
    private ListingUploadStartObserver listingUploadStartObserver;
    private ListingUpdatedObserver listingUpdatedObserver;
    private ListingUploadCompletedObserver listingUploadCompletedObserver;

    /**
     * Bus used for this fragment's register and unregister calls. It is looked up at the end of
     * onCreateView from the Singleton scope, using the same key as the manager passed to the
     * component.
     */
    private EventManager eventManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself; the
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.f_listing_edit, container, false);

        // resolve the singleton-scoped dependencies
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        // The provider is only used when the Singleton scope holds no object for the key. Repeated
        // lookups with the same key, here and below, get the stored object rather than a new one.
        Session$$UnscopedProvider$$0 sessionProvider = new Session$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        Session session = singletonScope.getScopedObject(ScopeKey.get(Session.class,
                "com.selmeria.leasingpro.model.Session"), sessionProvider);
        WorkingListing$$UnscopedProvider$$0 workingListingProvider = new WorkingListing$$UnscopedProvider$$0(scopes);
        WorkingListing workingListing = singletonScope.getScopedObject(ScopeKey.get(WorkingListing.class,
                "com.selmeria.leasingpro.model.WorkingListing"), workingListingProvider);
        // Built from the hosting activity, so this must run while the fragment is attached.
        IntentFactory intentFactory = new IntentFactory(getActivity());
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        EventManager componentEventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);
        APIModule$$UnscopedProvider$$0 apiModuleProvider = new APIModule$$UnscopedProvider$$0(scopes);
        // Each of the six interceptors wraps the handler of an APIModule looked up with the same
        // key. The constructor below takes them by position, so their order in that call decides
        // which slot each fills.
        APIModule apiModule1 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor1 = new UIThreadMethodInterceptor(apiModule1.getHandler());
        APIModule apiModule2 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor2 = new UIThreadMethodInterceptor(apiModule2.getHandler());
        APIModule apiModule3 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor3 = new UIThreadMethodInterceptor(apiModule3.getHandler());
        APIModule apiModule4 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor4 = new UIThreadMethodInterceptor(apiModule4.getHandler());
        APIModule apiModule5 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor5 = new UIThreadMethodInterceptor(apiModule5.getHandler());
        APIModule apiModule6 = singletonScope.getScopedObject(ScopeKey.get(APIModule.class,
                "org.androidtransfuse.APIModule"), apiModuleProvider);
        UIThreadMethodInterceptor interceptor6 = new UIThreadMethodInterceptor(apiModule6.getHandler());

        // Each lookup expects its id in f_listing_edit. A missing id yields null, which is stored
        // silently in the component field, while a view of another type fails here with
        // ClassCastException.
        View primaryOverlayView = view.findViewById(R.id.primary_overlay);
        View actionPanelView = view.findViewById(R.id.action_panel);
        CircularProgressButton deleteButtonView = (CircularProgressButton) view.findViewById(R.id.delete_button);
        CircularProgressButton archiveButtonView = (CircularProgressButton) view.findViewById(R.id.archive_button);
        CircularProgressButton draftButtonView = (CircularProgressButton) view.findViewById(R.id.draft_button);
        View moreActionsButtonView = view.findViewById(R.id.more_listing_actions_button);
        CircularProgressButton saveAndButtonView = (CircularProgressButton) view.findViewById(R.id.save_and_listing_button);
        CircularProgressButton saveButtonView = (CircularProgressButton) view.findViewById(R.id.save_listing_button);
        View buttonBarView = view.findViewById(R.id.button_bar);
        TextView buildingAmenitiesView = (TextView) view.findViewById(R.id.listing_building_amenities);
        TextView amenitiesView = (TextView) view.findViewById(R.id.listing_amenities);
        View imageManageView = view.findViewById(R.id.image_manage);
        TextView listingImageCountView = (TextView) view.findViewById(R.id.listing_image_count);
        AdapterView listingImagesView = (AdapterView) view.findViewById(R.id.listing_images);
        TextView managePhotosView = (TextView) view.findViewById(R.id.manage_photos);
        TextView leaseTermsView = (TextView) view.findViewById(R.id.listing_lease_terms);
        TextView notesView = (TextView) view.findViewById(R.id.listing_notes);
        TextView descriptionView = (TextView) view.findViewById(R.id.listing_description);
        CompoundButton leaseFeeToggleView = (CompoundButton) view.findViewById(R.id.lease_fee_toggle);
        NumericFormattedEditText squareFootView = (NumericFormattedEditText) view.findViewById(R.id.listing_square_foot);
        CompoundButton catsToggleView = (CompoundButton) view.findViewById(R.id.allow_cats);
        CompoundButton dogsToggleView = (CompoundButton) view.findViewById(R.id.allow_dogs);
        Spinner halfBathroomSpinner = (Spinner) view.findViewById(R.id.half_bathrooms);
        Spinner bathroomSpinner = (Spinner) view.findViewById(R.id.bathrooms);
        Spinner bedroomSpinner = (Spinner) view.findViewById(R.id.bedrooms);
        Spinner propertyTypeSpinner = (Spinner) view.findViewById(R.id.property_type);
        NumericFormattedEditText rentView = (NumericFormattedEditText) view.findViewById(R.id.listing_rent_row);
        TextView privateAddressView = (TextView) view.findViewById(R.id.listing_private_address);
        TextView addressView = (TextView) view.findViewById(R.id.listing_address);
        View savingIndicatorView = view.findViewById(R.id.saving_indicator);
        TextView listingStatusView = (TextView) view.findViewById(R.id.listing_status);
        TextView saveStatusView = (TextView) view.findViewById(R.id.save_status);
        TextView createdView = (TextView) view.findViewById(R.id.created);
        TextView lastModifiedView = (TextView) view.findViewById(R.id.last_modified);
        ScrollView listingScrollView = (ScrollView) view.findViewById(R.id.listing_scroll);

        // Argument order must match the constructor: fragment, session, working listing, intent
        // factory, event manager, then the six interceptors.
        editListingComponent = new EditListingComponent$$AOPProxy$$0(this, session,
                workingListing, intentFactory, componentEventManager, interceptor1,
                interceptor2, interceptor3, interceptor4,
                interceptor5, interceptor6);
        // View fields are assigned only after construction, so the constructor cannot use them.
        // All of them are set before onCreate is called at the end of this method.
        editListingComponent.primaryOverlay = primaryOverlayView;
        editListingComponent.buttonPanel = actionPanelView;
        editListingComponent.deleteButton = deleteButtonView;
        editListingComponent.archiveButton = archiveButtonView;
        editListingComponent.draftButton = draftButtonView;
        editListingComponent.moreActionsButton = moreActionsButtonView;
        editListingComponent.saveAndButton = saveAndButtonView;
        editListingComponent.saveButton = saveButtonView;
        editListingComponent.buttonBar = buttonBarView;
        editListingComponent.buildingAmenities = buildingAmenitiesView;
        editListingComponent.amenities = amenitiesView;
        editListingComponent.imageManage = imageManageView;
        editListingComponent.listingImageCount = listingImageCountView;
        editListingComponent.listingImages = listingImagesView;
        editListingComponent.managePhotosText = managePhotosView;
        editListingComponent.leaseTerms = leaseTermsView;
        editListingComponent.notes = notesView;
        editListingComponent.description = descriptionView;
        editListingComponent.leaseFeeToggle = leaseFeeToggleView;
        editListingComponent.squareFootEdit = squareFootView;
        editListingComponent.catsToggle = catsToggleView;
        editListingComponent.dogsToggle = dogsToggleView;
        editListingComponent.halfBathroomView = halfBathroomSpinner;
        editListingComponent.bathroomEdit = bathroomSpinner;
        editListingComponent.bedroomEdit = bedroomSpinner;
        editListingComponent.propertyType = propertyTypeSpinner;
        editListingComponent.rentEdit = rentView;
        editListingComponent.privateAddressView = privateAddressView;
        editListingComponent.addressView = addressView;
        editListingComponent.savingIndicator = savingIndicatorView;
        editListingComponent.listingStatus = listingStatusView;
        editListingComponent.savedStatus = saveStatusView;
        editListingComponent.createdOn = createdView;
        editListingComponent.lastModified = lastModifiedView;
        editListingComponent.scrollView = listingScrollView;

        // Listeners are read from fields of the component. A missing row id here would make
        // setOnClickListener throw NullPointerException.
        View leaseFeeInfoView = view.findViewById(R.id.lease_fee_info);
        leaseFeeInfoView.setOnClickListener(editListingComponent.leaseFeeInfo);
        View amenitiesRowView = view.findViewById(R.id.amenities_row);
        amenitiesRowView.setOnClickListener(editListingComponent.amenitiesRowListener);
        View buildingAmenitiesRowView = view.findViewById(R.id.building_amenities_row);
        buildingAmenitiesRowView.setOnClickListener(editListingComponent.buildingAmenitiesListener);
        View addressRowView = view.findViewById(R.id.address_row);
        addressRowView.setOnClickListener(editListingComponent.addressRowListener);
        View descriptionRowView = view.findViewById(R.id.description_row);
        descriptionRowView.setOnClickListener(editListingComponent.descriptionEditListener);
        View notesRowView = view.findViewById(R.id.notes_row);
        notesRowView.setOnClickListener(editListingComponent.notesEditListener);
        View leaseTermsRowView = view.findViewById(R.id.lease_terms_row);
        leaseTermsRowView.setOnClickListener(editListingComponent.leaseEditListener);
        // Same id as saveButtonView above, so saveListener lands on the button already stored in
        // saveButton.
        View saveListingButtonView = view.findViewById(R.id.save_listing_button);
        saveListingButtonView.setOnClickListener(editListingComponent.saveListener);
        // Same id as imageManageView, so the view stored in imageManage is the one that receives
        // photoClickHandler.
        View imageManageClickView = view.findViewById(R.id.image_manage);
        imageManageClickView.setOnClickListener(editListingComponent.photoClickHandler);

        // Only this observer targets the working listing rather than the component; media updates
        // go straight to WorkingListing.onMediaUploaded.
        mediaUpdatedObserver = new MediaUpdatedObserver(workingListing);
        mediaUploadCompleteObserver = new MediaUploadCompleteObserver(editListingComponent);
        textEditedObserver = new TextEditedObserver(editListingComponent);
        commitRequestObserver = new CommitRequestObserver(editListingComponent);
        mediaUploadStartedObserver = new MediaUploadStartedObserver(editListingComponent);
        // Listing and media events share component method names: both start events reach
        // onUploadStarted and both completion events reach onUploadEnded.
        listingUploadCompletedObserver = new ListingUploadCompletedObserver(editListingComponent);
        listingUpdatedObserver = new ListingUpdatedObserver(editListingComponent);
        listingUploadStartObserver = new ListingUploadStartObserver(editListingComponent);

        // A second lookup with the same Singleton scope and key as componentEventManager. Its
        // result is the bus that onResume and onPause use.
        EventManager$$UnscopedProvider$$0 fragmentEventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope fragmentSingletonScope = scopes.getScope(Singleton.class);
        eventManager = fragmentSingletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), fragmentEventManagerProvider);

        // Runs last, after every view field and click listener is in place, so the component's
        // setup can read a fully wired screen.
        editListingComponent.onCreate();

        return view;
    }

    /**
     * Observers are removed after super.onPause() and before the component's onPause runs.
     * Removing all eight here balances the registrations in onResume, so repeated pause and resume
     * cycles do not stack registrations.
     */
    @Override
    public void onPause() {
        super.onPause();
        eventManager.unregister(listingUploadCompletedObserver);
        eventManager.unregister(listingUpdatedObserver);
        eventManager.unregister(textEditedObserver);
        eventManager.unregister(mediaUploadStartedObserver);
        eventManager.unregister(mediaUpdatedObserver);
        eventManager.unregister(listingUploadStartObserver);
        eventManager.unregister(mediaUploadCompleteObserver);
        eventManager.unregister(commitRequestObserver);
        editListingComponent.onPause();
    }

    /**
     * Each observer is registered for its own event class only. All eight are registered before
     * the component's onResume is called.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventManager.register(ListingUploadCompletedEvent.class, listingUploadCompletedObserver);
        eventManager.register(ListingUpdatedEvent.class, listingUpdatedObserver);
        eventManager.register(TextEditedEvent.class, textEditedObserver);
        eventManager.register(MediaUploadStartedEvent.class, mediaUploadStartedObserver);
        eventManager.register(MediaUpdatedEvent.class, mediaUpdatedObserver);
        eventManager.register(ListingUploadStartEvent.class, listingUploadStartObserver);
        eventManager.register(MediaUploadCompleteEvent.class, mediaUploadCompleteObserver);
        eventManager.register(CommitRequestEvent.class, commitRequestObserver);
        editListingComponent.onResume();
    }

    /**
     * The observers are static nested classes, so they carry no reference to the enclosing
     * fragment, only to the object they forward to.
     */
    private static final class MediaUpdatedObserver implements EventObserver<MediaUpdatedEvent> {
        private WorkingListing workingListing;

        public MediaUpdatedObserver(WorkingListing workingListing) {
            this.workingListing = workingListing;
        }

        @Override
        public void trigger(MediaUpdatedEvent mediaUpdatedEvent) {
            // Passes the event unchanged to the working listing; the component receives nothing
            // from this observer.
            workingListing.onMediaUploaded(mediaUpdatedEvent);
        }
    }

    private static final class ListingUploadStartObserver implements EventObserver<ListingUploadStartEvent> {
        private EditListingComponent editListingComponent;

        public ListingUploadStartObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(ListingUploadStartEvent listingUploadStartEvent) {
            // Listing upload starts reach the same component method name as media upload starts,
            // with the event object passed through unchanged.
            editListingComponent.onUploadStarted(listingUploadStartEvent);
        }
    }

    private static final class ListingUpdatedObserver implements EventObserver<ListingUpdatedEvent> {
        private EditListingComponent editListingComponent;

        public ListingUpdatedObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(ListingUpdatedEvent listingUpdatedEvent) {
            // Listing updates are forwarded to onUpdate as received.
            editListingComponent.onUpdate(listingUpdatedEvent);
        }
    }

    private static final class ListingUploadCompletedObserver implements EventObserver<ListingUploadCompletedEvent> {
        private EditListingComponent editListingComponent;

        public ListingUploadCompletedObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(ListingUploadCompletedEvent listingUploadCompletedEvent) {
            // Listing upload completion uses onUploadEnded, the same name that
            // MediaUploadCompleteObserver calls.
            editListingComponent.onUploadEnded(listingUploadCompletedEvent);
        }
    }

    private static final class MediaUploadStartedObserver implements EventObserver<MediaUploadStartedEvent> {
        private EditListingComponent editListingComponent;

        public MediaUploadStartedObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(MediaUploadStartedEvent mediaUploadStartedEvent) {
            // Media upload starts share onUploadStarted with ListingUploadStartObserver.
            editListingComponent.onUploadStarted(mediaUploadStartedEvent);
        }
    }

    private static final class CommitRequestObserver implements EventObserver<CommitRequestEvent> {
        private EditListingComponent editListingComponent;

        public CommitRequestObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(CommitRequestEvent commitRequestEvent) {
            // Commit requests from the bus reach onCommitRequested, a path separate from the
            // saveListener attached to the save button in onCreateView.
            editListingComponent.onCommitRequested(commitRequestEvent);
        }
    }

    private static final class TextEditedObserver implements EventObserver<TextEditedEvent> {
        private EditListingComponent editListingComponent;

        public TextEditedObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(TextEditedEvent textEditedEvent) {
            // Text edits come back through the bus; the text rows only receive click listeners in
            // onCreateView.
            editListingComponent.onTextEdited(textEditedEvent);
        }
    }

    private static final class MediaUploadCompleteObserver implements EventObserver<MediaUploadCompleteEvent> {
        private EditListingComponent editListingComponent;

        public MediaUploadCompleteObserver(EditListingComponent editListingComponent) {
            this.editListingComponent = editListingComponent;
        }

        @Override
        public void trigger(MediaUploadCompleteEvent mediaUploadCompleteEvent) {
            // Media upload completion goes to onUploadEnded, the same method name used for
            // ListingUploadCompletedEvent.
            editListingComponent.onUploadEnded(mediaUploadCompleteEvent);
        }
    }
}

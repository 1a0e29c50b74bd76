/*
 * Drives the listing edit screen: it binds the form views to a shared WorkingListing, writes view
 * edits back into it, and reacts to upload and save events. Refreshes go one way at a time:
 * updateUIFromWorkingListing removes the change listeners, fills every view from the listing, then
 * reattaches them, and those listeners call updateWorkingListingFromUI, which copies the views
 * back and refreshes again. Status changes and saves are requested by triggering events on the
 * EventManager, and upload events reset button progress and redraw the status panel. The expected
 * call order is onCreate, then onResume, which creates the UploadManager that status updates need,
 * then onPause.
 */
package com.selmeria.leasingpro.ui.listing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ami.fundapter.BindDictionary;
import com.ami.fundapter.FunDapter;
import com.dd.CircularProgressButton;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.shamanland.fonticon.FontIconDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.selmeria.analytics.Trackable;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.anim.NOAAnimatorListenerBuilder;
import com.selmeria.leasingpro.enums.FolderType;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.DeleteListingEvent;
import com.selmeria.leasingpro.event.FolderChangeEvent;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.event.ListingUploadCompletedEvent;
import com.selmeria.leasingpro.event.ListingUploadStartEvent;
import com.selmeria.leasingpro.event.MediaUploadCompleteEvent;
import com.selmeria.leasingpro.event.MediaUploadStartedEvent;
import com.selmeria.leasingpro.event.SaveWorkingListingEvent;
import com.selmeria.leasingpro.event.TextEditedEvent;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.ListingProvider;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.ui.address.AddressDialogFragment;
import com.selmeria.leasingpro.ui.amenities.AmenityDialogFragment;
import com.selmeria.leasingpro.ui.generic.TextEditDialogFragment;
import com.selmeria.leasingpro.ui.listing.photo.PhotoGridControllerActivityStrategy;
import com.selmeria.leasingpro.ui.managers.UploadManager;
import com.selmeria.leasingpro.util.AmenityUtil;
import com.selmeria.models.ephemeral.Address;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.ui.NumericFormattedEditText;
import com.selmeria.util.BundleUtil;
import com.selmeria.util.DeviceUtil;
import com.selmeria.util.Strings;

import it.sephiroth.android.library.widget.AbsHListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.intentFactory.IntentFactory;

import timber.log.Timber;

/**
 * The view fields below are not assigned in this class, so they must be set before onCreate, which
 * uses them straight away.
 */
public class EditListingComponent implements LoaderManager.LoaderCallbacks<Cursor>, Trackable {

    private final BaseSelmeriaFragment frag;
    private final Session session;
    private final WorkingListing workingListing;
    private final IntentFactory intentFactory;
    private final EventManager eventManager;

    /**
     * The only id onCreateLoader accepts; any other id makes it throw IllegalArgumentException.
     */
    public static final int MEDIA_LOADER_ID = 111;

    /**
     * Created in onCreate after the first updateImages(null) call; that call takes the empty path,
     * which never touches the adapter.
     */
    FunDapter<MediaEntity> imageAdapter;

    /**
     * A single dialog instance, created once here and shown again on every tap of the address row.
     */
    private final AddressDialogFragment addressDialog;

    private ArrayAdapter<String> propertyTypeAdapter;
    /**
     * Created in onResume because it needs the fragment's view; updateStatusUISameThread calls it,
     * so status refreshes must not run before onResume.
     */
    private UploadManager uploadManager;

    TextView addressView;
    TextView privateAddressView;
    TextView amenities;
    TextView buildingAmenities;
    TextView leaseTerms;
    TextView notes;
    TextView description;


    CompoundButton leaseFeeToggle;

    CompoundButton catsToggle;
    CompoundButton dogsToggle;

    NumericFormattedEditText rentEdit;
    NumericFormattedEditText squareFootEdit;

    Spinner bedroomEdit;
    Spinner bathroomEdit;
    Spinner halfBathroomView;
    Spinner propertyType;

    it.sephiroth.android.library.widget.AdapterView listingImages;
    TextView listingImageCount;
    View imageManage;
    View buttonBar;
    TextView listingStatus;
    View buttonPanel;
    CircularProgressButton saveAndButton;
    CircularProgressButton draftButton;
    CircularProgressButton deleteButton;
    CircularProgressButton archiveButton;
    View moreActionsButton;
    View primaryOverlay;

    // saving status
    TextView savedStatus;
    View savingIndicator;
    TextView lastModified;
    TextView createdOn;
    ScrollView scrollView;
    TextView managePhotosText;

    CircularProgressButton saveButton;

    /**
     * Tracks whether the action panel is raised; toggleActionPanel flips it only when its
     * animation ends.
     */
    boolean actionPanelOpen = false;
    /**
     * Shown on each onResume and dismissed only by a refresh that finds a local or server id on
     * the listing.
     */
    private ProgressDialog progressDialog;

    public EditListingComponent(final BaseSelmeriaFragment frag, Session session, WorkingListing workingListing
            , IntentFactory intentFactory, EventManager eventManager) {
        this.frag = frag;
        this.session = session;
        this.workingListing = workingListing;
        this.intentFactory = intentFactory;
        this.eventManager = eventManager;
        addressDialog = new AddressDialogFragment();
    }

    public void onCreate() {

        // Formatting is applied before the listeners are wired, and select-all on focus lets a tap
        // replace the whole value.
        rentEdit.asCurrencyFormatted().setSelectAllOnFocus(true);
        squareFootEdit.asSquareFootFormatted().setSelectAllOnFocus(true);

        saveButton.setIndeterminateProgressMode(true);

        // On gaining focus, waits 300 ms and then scrolls so the enclosing card's bottom edge
        // becomes the scroll position; losing focus does nothing.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {

            if (hasFocus) {
                v.postDelayed(() -> {
                    // this is an hacky way to find your parent.
                    View parent = (View) v.getParent();

                    // Climbs the parent chain until a view tagged "card" is found or the top is
                    // reached, leaving parent null in the latter case.
                    while (parent != null) {
                        if ("card".equals(parent.getTag())) {
                            break;
                        }
                        parent = (View) parent.getParent();
                    }

                    if (parent != null) {
                        // getBottom is relative to the card's own parent, so the scroll target is
                        // only exact when the card sits directly inside the scroll content.
                        int top = parent.getBottom();
                        scrollView.smoothScrollTo(0, top);
                    }
                }, 300);
            }
        };

        rentEdit.setOnFocusChangeListener(focusChangeListener);
        squareFootEdit.setOnFocusChangeListener(focusChangeListener);

        // Starts with the empty-photo state; when the object is the intercepted subclass, this
        // call also goes through its interceptor.
        updateImages(null);

        // Thumbnails are square at a quarter of the smaller screen side, for example 1080 / 4 =
        // 270 px on a 1080-pixel-wide screen.
        int dimension = DeviceUtil.getMinimumDeviceDimension(frag.getActivity()) / 4;

        BindDictionary<MediaEntity> dict = new BindDictionary<>();
        // Each cell binds the MEDIUM-size url of its MediaEntity, and the loader lambda turns that
        // string into an image request for the cell's ImageView.
        dict.addDynamicImageField(R.id.image_view, (o, i) ->
                ((MediaEntity) o).url(MediaModelSizes.MEDIUM),
                (url, iv) -> {
                    String uri = url;
                    Picasso picasso = Picasso.with(frag.getActivity());
                    // Cancels any load still pending for this recycled ImageView so an older image
                    // cannot land in it after the new one.
                    picasso.cancelRequest(iv);

                    AbsHListView.LayoutParams
                            params = new AbsHListView.LayoutParams(dimension, dimension);
                    iv.setLayoutParams(params);

                    File file = new File(uri);
                    RequestCreator creator;

                    // A string that names an existing file is loaded from disk; anything else,
                    // such as an http URL, is parsed as a Uri.
                    if (file.exists()) {
                        creator = picasso.load(file);
                    } else {
                        Uri imageUri = Uri.parse(uri);
                        creator = picasso.load(imageUri);
                    }
                    creator.placeholder(R.drawable.welcome_logo)
                            .resize(dimension, dimension)
                            .centerCrop()
                            .into(iv);

                }
        );

        // The adapter starts with an empty list; updateImagesSameThread replaces its data once
        // photos exist.
        imageAdapter = new FunDapter<>(frag.getActivity(), new ArrayList<>(1), R.layout.li_solo_image, dict);
        listingImages.setAdapter(imageAdapter);

        // Tapping any thumbnail opens the photo manager, which itself does nothing until the
        // listing has a local id.
        listingImages.setOnItemClickListener((adapterView, view, i, l) -> this.managePhotos());

        // The media query URI is built from the local id, so the loader is started only once that
        // id exists.
        if (workingListing.getId() != null) {
            frag.getLoaderManager().restartLoader(MEDIA_LOADER_ID, null, this);
        }

        moreActionsButton.setOnClickListener(v -> toggleActionPanel());
        primaryOverlay.setOnClickListener(v -> toggleActionPanel());
        listingStatus.setOnClickListener(v -> toggleActionPanel());

        // The combined button toggles the listing: an active listing is archived and any other
        // status is activated. For a dirty, inactive listing the message becomes "Listing saved
        // and activated".
        saveAndButton.setOnClickListener(v -> {
            ListingStatus status;
            String message = "Listing ";

            if (workingListing.isDirty()) {
                message += "saved and ";
            }

            if (workingListing.isActive()) {
                status = ListingStatus.ARCHIVED;
            } else {
                status = ListingStatus.ACTIVE;
            }

            if (status == ListingStatus.ACTIVE) {
                message += "activated";
            } else {
                message += "archived";
            }

            updateStatus((CircularProgressButton) v, status, message);
            eventManager.trigger(new AnalyticsEvent(this).click(String.valueOf(saveAndButton.getText())));
        });

        // Init type field.
        Iterable<String> propertyTypeStrings = Iterables
                .transform(PropertyType.values(), input -> input.getFriendlyName());

        List<String> sorted = Lists.newArrayList(propertyTypeStrings);

        Collections.sort(sorted);

        propertyTypeAdapter = new ArrayAdapter<>(frag.getActivity(),
                android.R.layout.simple_spinner_item, sorted);

        propertyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        propertyType.setAdapter(propertyTypeAdapter);
    }

    public void onResume() {
        // The dialog stays up until updateUIFromWorkingListing dismisses it, which it skips when
        // the listing has no local or server id.
        progressDialog = new ProgressDialog(frag.getActivity(), 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle(null);
        progressDialog.show();

        // A new UploadManager is made on every resume, replacing the one from the previous resume.
        uploadManager = new UploadManager(frag.getView(), session);
        updateUIFromWorkingListing();
        uploadManager.updateUploadStatus();
    }

    public void onPause() {
        // Stops view changes made while paused from writing back into the shared listing; the next
        // refresh wires the listeners again.
        unwireViewChangeListeners();
    }

    @Override
    public String getScreenName() {
        return "Edit Listing";
    }

    /**
     * A commit request copies the current view values into the listing, which also refreshes the
     * form.
     */
    public void onCommitRequested(CommitRequestEvent event) {
        updateWorkingListingFromUI();
    }

    /**
     * When the fragment is hidden the refresh is skipped; the next onResume refreshes the form
     * anyway.
     */
    public void onUpdate(ListingUpdatedEvent event) {
        Timber.d("ListingUpdateEvent received frag is visible: %s", frag.isVisible());
        if (frag.isVisible()) {
            updateUIFromWorkingListing();
        }
    }

    public void onUploadStarted(ListingUploadStartEvent event) {
        Timber.d("Listing upload started event");
        showSavingStatus();
    }

    /**
     * The two onUploadEnded overloads differ only by event type: a finished listing upload resets
     * the buttons, while a finished media upload only redraws the status panel.
     */
    public void onUploadEnded(ListingUploadCompletedEvent event) {
        Timber.d("Listing upload completed event");
        checkUploadComplete();
    }

    public void onUploadEnded(MediaUploadCompleteEvent event) {
        Timber.d("Media upload completed event");
        updateStatusUI();
    }

    public void onUploadStarted(MediaUploadStartedEvent event) {
        Timber.d("Media upload started event");
        updateStatusUI();
    }

    /**
     * Returns every action button that shows progress to idle. The save button's enabled state is
     * resynced with the dirty flag only when it was in progress, because updateStatusUISameThread
     * leaves a busy save button alone.
     */
    protected void checkUploadComplete() {
        if (saveButton.getProgress() != 0) {
            saveButton.setProgress(0);

            if (saveButton.isEnabled() != workingListing.isDirty()) {
                saveButton.setEnabled(workingListing.isDirty());
            }
        }

        if (saveAndButton.getProgress() != 0) {
            saveAndButton.setProgress(0);
        }

        if (draftButton.getProgress() != 0) {
            draftButton.setProgress(0);
        }

        if (deleteButton.getProgress() != 0) {
            deleteButton.setProgress(0);
        }

        if (archiveButton.getProgress() != 0) {
            archiveButton.setProgress(0);
        }
        // Runs after the resets so the status panel sees idle buttons and can set the save button
        // from the dirty flag.
        updateStatusUI();
    }

    public void onTextEdited(TextEditedEvent event) {
        // The case labels match the "field" argument that the description, notes and lease-terms
        // dialogs are opened with; any other name is logged and ignored.
        switch (event.getFieldName()) {
            case "description":
                workingListing.setDescription(event.getTextValue());
                break;

            case "notes":
                workingListing.setNotes(event.getTextValue());
                break;

            case "lease":
                workingListing.setLeaseTerms(event.getTextValue());
                break;

            default:
                Timber.e("I don't know how to handle this event: " + event);
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Media rows for the listing's local id are queried in ascending idx order; callers start
        // this loader only when that id is non-null.
        CursorLoader cursorLoader = null;

        switch (id) {
            case MEDIA_LOADER_ID:
                cursorLoader = new CursorLoader(frag.getActivity(),
                        ContentUris
                                .withAppendedId(ListingProvider.LISTING_MEDIA_URI, workingListing.getId()), null, null,
                        null, "idx asc");
                break;

            default:
                throw new IllegalArgumentException("I don't know this loader! " + id);
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {

        // A null cursor leaves the photo strip as it is; otherwise each row is read into a
        // MediaEntity and the results are copied into a list before display.
        if (cursor != null) {
            Iterable<MediaEntity> images = CupboardFactory.cupboard().withCursor(cursor).iterate(MediaEntity.class);
            updateImages(Lists.newArrayList(images));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    public void managePhotos() {

        // Opens the photo screen only for a listing that already has a local id, with a slide-in
        // transition.
        if (workingListing.getId() != null) {
            intentFactory.start(new PhotoGridControllerActivityStrategy());
            frag.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public void updateUIFromWorkingListing() {
        // A listing with neither a local nor a server id leaves every view unchanged. Listeners
        // are removed first so the setText and setSelection calls below do not fire
        // updateWorkingListingFromUI and feed back into this method.
        if (workingListing.getId() != null || workingListing.getListingId() != null) {
            unwireViewChangeListeners();

            // A field that has focus is skipped so a refresh does not overwrite what the user is
            // typing.
            if (!rentEdit.hasFocus()) {
                rentEdit.setText(Strings.toStringOrEmpty(workingListing.getPrice()));
            }

            if (!squareFootEdit.hasFocus()) {
                Double squareFeet = workingListing.getSquareFeet();
                if (squareFeet != null) {
                    // Square footage is shown rounded to a whole number, for example 850.6 becomes
                    // "851"; null shows an empty field.
                    squareFootEdit.setText(String.valueOf(Math.round(squareFeet)));
                } else {
                    squareFootEdit.setText("");
                }
            }

            catsToggle.setChecked(workingListing.getPets().contains(PetType.CAT));

            // Either dog type checks the single dog toggle, and writing back stores both types, so
            // a listing with only SMALL_DOG becomes SMALL_DOG and LARGE_DOG after any form
            // write-back.
            dogsToggle.setChecked(
                    workingListing.getPets().contains(PetType.LARGE_DOG) ||
                            workingListing.getPets().contains(PetType.SMALL_DOG)
            );
            // Any non-zero fee checks the toggle, and writing back stores 1 or 0, so a fee of 3
            // would be saved as 1.
            leaseFeeToggle.setChecked(workingListing.getLeasingFee() != null && workingListing.getLeasingFee() != 0);
            // The stored count is used directly as the spinner position, so for example 2 bedrooms
            // selects position 2.
            bedroomEdit.setSelection(workingListing.getBedrooms());
            bathroomEdit.setSelection(workingListing.getBathrooms());
            halfBathroomView.setSelection(workingListing.getHalfBathrooms());

            // A listing without a property type is shown as APARTMENT, matching the default used
            // when reading the spinner back.
            PropertyType type = workingListing.getPropertyType() == null ?
                    PropertyType.APARTMENT :
                    workingListing.getPropertyType();

            propertyType.setSelection(propertyTypeAdapter.getPosition(type.friendlyName));

            Address addressHolder = workingListing.getAddressHolder();

            String address = addressHolder.formatAddressString(2);

            // An empty formatted address shows the no-address text in the blue used for missing
            // values.
            if (address.isEmpty()) {
                addressView.setText(R.string.no_address);
                addressView.setTextColor(frag.getResources().getColor(R.color.selmeria_blue));
            } else {
                addressView.setText(address);
                addressView.setTextColor(frag.getResources().getColor(R.color.selmeria_light_blue));

                Resources resources = frag.getResources();
                float density = resources.getDisplayMetrics().density;

                // When the address is public the private line is hidden and the main address uses
                // medium text; otherwise the private address is shown and the main line shrinks to
                // small text.
                if (workingListing.getDisplayAddress()) {
                    privateAddressView.setVisibility(View.GONE);
                    final float mediumTextPx = resources.getDimension(R.dimen.text_medium);
                    // getDimension returns pixels and setTextSize(float) expects scaled units, so
                    // the pixel size is divided by the screen density.
                    addressView.setTextSize(mediumTextPx / density);

                } else {
                    privateAddressView.setText(addressHolder.formatPrivateAddressString(2));
                    privateAddressView.setVisibility(View.VISIBLE);
                    final float smallTextSizePx = resources.getDimension(R.dimen.text_small);
                    addressView.setTextSize(smallTextSizePx / density);

                }
            }

            setTextOrMissing(description, workingListing.getDescription(), R.string.no_description);
            setTextOrMissing(notes, workingListing.getNotes(), R.string.notes_hint);
            setTextOrMissing(leaseTerms, workingListing.getLeaseTerms(), R.string.no_lease_terms);

            String amenityText =
                    amenitiesToString(workingListing.getAmenities());

            setTextOrMissing(amenities, amenityText, R.string.no_amenities);

            amenityText =
                    amenitiesToString(workingListing.getBuildingAmenities());

            setTextOrMissing(buildingAmenities, amenityText, R.string.no_amenities);

            // The same-thread variants are used so this refresh does not call back into the
            // separately intercepted public methods.
            updateImagesSameThread(workingListing.getMediaEntities());
            updateStatusUISameThread();

            // Restarting the loader re-reads the media rows for this listing, so the photo strip
            // follows the database after every refresh.
            if (workingListing.getId() != null) {
                frag.getLoaderManager().restartLoader(MEDIA_LOADER_ID, null, this);
            }
            // Listeners are reattached only after every view holds the listing's values, so later
            // user edits write back.
            wireViewChangeListeners();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Null or whitespace-only text shows the given resource string in blue; real text is shown in
     * light blue.
     */
    private void setTextOrMissing(TextView targetField, String textValue, int missingTextResource) {
        if (Strings.isNullOrWhiteSpace(textValue)) {
            targetField.setText(missingTextResource);
            targetField.setTextColor(frag.getResources().getColor(R.color.selmeria_blue));
        } else {
            targetField.setText(textValue);
            targetField.setTextColor(frag.getResources().getColor(R.color.selmeria_light_blue));
        }
    }

    /**
     * Returns null for a null or empty list, which setTextOrMissing shows as missing. Otherwise
     * the converted amenities' friendly names are joined with ", ", for example "Dishwasher,
     * Balcony", and null entries are skipped.
     */
    public String amenitiesToString(List<? extends com.selmeria.enums.Enum> amenities) {
        String amenityText = null;


        if (amenities != null && !amenities.isEmpty()) {

            amenityText =
                    Joiner.on(", ").skipNulls().join(
                            Iterables.transform(
                                    AmenityUtil.toAmenities(amenities),
                                    selmeriaEnum -> selmeriaEnum == null ? null : selmeriaEnum.getFriendlyName()));
        }
        return amenityText;
    }

    public void updateStatusUI() {
        updateStatusUISameThread();
    }

    private void updateStatusUISameThread() {

        // Timestamps are stored in seconds, so each is widened to long and multiplied by 1000
        // before formatting as milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd @ h:mma");

        lastModified.setText(dateFormat.format(new Date((long) workingListing.getModifiedOn()
                * 1000L)));
        createdOn.setText(dateFormat.format(new Date((long) workingListing.getCreatedOn()
                * 1000L)));

        boolean needsSave = workingListing.isDirty();

        // Three states: no server listingId is UNSAVED, a dirty listing is MODIFIED, and anything
        // else is SAVED. Only the SAVED branch forces needsSave false; an unsaved listing keeps
        // its dirty flag.
        if (workingListing.getListingId() == null) {
            // UNSAVED
            savedStatus.setText("UNSAVED");
            savedStatus.setTextColor(frag.getResources().getColor(R.color.selmeria_blue));

        } else if (workingListing.isDirty()) {
            // MODIFIED
            savedStatus.setText("MODIFIED");
            savedStatus.setTextColor(frag.getResources().getColor(R.color.selmeria_light_blue));

        } else {
            // SAVED
            savedStatus.setText("SAVED");
            savedStatus.setTextColor(frag.getResources().getColor(R.color.label_enabled));

            needsSave = false;
        }

        uploadManager.updateUploadStatus();

        // A save button that shows progress is left as is until checkUploadComplete resets it to
        // 0.
        if (saveButton.getProgress() == 0) {
            saveButton.setEnabled(needsSave);
        }
        // Stops the rotation that showSavingStatus started and hides the indicator.
        savingIndicator.clearAnimation();
        savingIndicator.setVisibility(View.INVISIBLE);

        listingStatus.setText(workingListing.getListingStatus().getFriendlyName());

        configureActionButtons();
    }

    private void configureActionButtons() {

        ListingStatus status = workingListing.getListingStatus();

        // A dirty listing prefixes each action label, so a dirty draft shows "Save and Activate"
        // and "Save and Archive".
        String prefix = workingListing.isDirty() ? "Save and " : "";

        String activateButtonText = "Activate";
        String archiveButtonText = "Archive";
        String draftButtonText = "Make draft";

        saveAndButton
                .setText(prefix + (workingListing.isActive() ? archiveButtonText : activateButtonText));
        // The button for the listing's current status is hidden, and the combined button is hidden
        // while the listing is active, leaving Make draft and Archive.
        draftButton.setVisibility(status == ListingStatus.DRAFT ? View.GONE : View.VISIBLE);
        archiveButton.setVisibility(status == ListingStatus.ARCHIVED ? View.GONE : View.VISIBLE);
        saveAndButton.setVisibility(workingListing.isActive() ? View.GONE : View.VISIBLE);

        draftButton.setText(prefix + draftButtonText);
        archiveButton.setText(prefix + archiveButtonText);

        // Re-enables all four action buttons one second later, undoing showSavingStatus, whatever
        // state the listing is in by then.
        saveAndButton.postDelayed(() -> {
            saveAndButton.setEnabled(true);
            draftButton.setEnabled(true);
            archiveButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }, 1000);

        // The click listeners are reassigned on every status refresh, each replacing the previous
        // one.
        archiveButton.setOnClickListener(v -> {
            updateStatus(archiveButton, ListingStatus.ARCHIVED, "Listing is now archived.");
            eventManager.trigger(new AnalyticsEvent(this).click("Archive"));

        });

        draftButton.setOnClickListener(v -> {
            updateStatus(draftButton, ListingStatus.DRAFT, "Listing is now in draft.");
            eventManager.trigger(new AnalyticsEvent(this).click("Draft"));

        });

        // Deleting asks for confirmation; only "Yes" triggers a DeleteListingEvent for the local
        // id.
        deleteButton.setOnClickListener(v -> {
            new AlertDialog.Builder(frag.getActivity()).setMessage("Are you sure you want to delete this listing?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        eventManager.trigger(new DeleteListingEvent(workingListing.getId()));
                    }).setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
            }).show();
        });


    }

    /**
     * Starts an endlessly repeating rotation on the saving indicator, when the animation resource
     * loads, and disables the four action buttons until the delayed re-enable in
     * configureActionButtons.
     */
    public void showSavingStatus() {
        Animation rotateAnim = AnimationUtils.loadAnimation(frag.getActivity()
                , R.anim.clockwise_rotation);

        if (rotateAnim != null) {
            rotateAnim.setRepeatCount(Animation.INFINITE);
            savingIndicator.startAnimation(rotateAnim);
        }

        savingIndicator.setVisibility(View.VISIBLE);
        savedStatus.setText("SAVING... ");

        saveAndButton.setEnabled(false);
        draftButton.setEnabled(false);
        archiveButton.setEnabled(false);
        deleteButton.setEnabled(false);

        savedStatus.setTextColor(frag.getResources().getColor(R.color.selmeria_blue));
    }

    /**
     * Public entry point that the intercepted subclass overrides; code inside this class calls the
     * same-thread variant directly.
     */
    public void updateImages(Iterable<MediaEntity> images) {
        updateImagesSameThread(images);
    }

    private void updateImagesSameThread(Iterable<MediaEntity> images) {
        // Null and an empty iterable both hide the photo strip and show the manage-photos hint
        // instead.
        if (images == null || Iterables.isEmpty(images)) {
            listingImages.setVisibility(View.GONE);
            listingImageCount.setText(R.string.photos_label);
            managePhotosText.setVisibility(View.VISIBLE);
        } else {
            int count = Iterables.size(images);

            // One photo reads "1 Photo (add more to improve your listing!)" and three read "3
            // Photos".
            listingImageCount.setText(
                    String.format("%d Photo%s", count, count > 1 ? "s" : " (add more to improve your listing!)")
            );

            // The adapter receives a new list copied from the iterable, so later changes to the
            // source are not shown.
            imageAdapter.updateData(Lists.newArrayList(images));

            listingImages.setVisibility(View.VISIBLE);
            managePhotosText.setVisibility(View.GONE);
        }
    }

    /**
     * Copies every form view into the listing and then refreshes the form from it, which removes
     * the listeners during the refresh so the write-back does not repeat itself.
     */
    public void updateWorkingListingFromUI() {
        try {
            // An empty rent field reads as "0"; text that still fails to parse stores a price of
            // 0.
            workingListing.setPrice(Integer.parseInt(rentEdit.getRawValue("0")));
        } catch (NumberFormatException e) {
            workingListing.setPrice(0);
        }

        try {
            workingListing.setSquareFeet(Double.parseDouble(squareFootEdit.getRawValue("0.0")));
        } catch (NumberFormatException e) {
            workingListing.setSquareFeet(0.0);
        }

        String propertyTypeString = (String) propertyType.getSelectedItem();

        // With nothing selected the type falls back to APARTMENT, the same default the refresh
        // uses for a null type.
        if (propertyTypeString == null) {
            propertyTypeString = PropertyType.APARTMENT.friendlyName;
        }

        workingListing.setPropertyType(PropertyType.findByFriendlyName(propertyTypeString));

        // Spinner positions are stored as the counts, the inverse of the refresh.
        workingListing.setBedrooms(bedroomEdit.getSelectedItemPosition());
        workingListing.setBathrooms(bathroomEdit.getSelectedItemPosition());
        workingListing.setHalfBathrooms(halfBathroomView.getSelectedItemPosition());

        workingListing.setLeasingFee(leaseFeeToggle.isChecked() ? 1 : 0);

        List<PetType> selectedPetTypes = Lists.newArrayList();
        if (catsToggle.isChecked()) {
            selectedPetTypes.add(PetType.CAT);
        }
        if (dogsToggle.isChecked()) {
            // The dog toggle always stores both dog types.
            Collections.addAll(selectedPetTypes, PetType.SMALL_DOG, PetType.LARGE_DOG);
        }
        workingListing.setPets(selectedPetTypes);

        updateUIFromWorkingListing();
    }

    /**
     * Checks run in order: activating by an unverified user shows the verification dialog;
     * activating a listing that cannot be activated shows a toast; any other request applies the
     * status, saves if needed and closes the activity.
     */
    public void updateStatus(CircularProgressButton sourceButton, ListingStatus status, String toastMessage) {

        if (!session.isUserFullyVerified() && status == ListingStatus.ACTIVE) {
            session.showUnverifiedDialog(frag.getActivity());
        } else {
            if (status == ListingStatus.ACTIVE && !workingListing.getListingEntity().canBeActivated()) {
                String messageBase = "This listing cannot be activated. ";

                String message = messageBase;
                // Only an empty, non-null media list gives the photo reason; a null list falls
                // through to the next check.
                if (workingListing.getMediaEntities() != null && workingListing.getMediaEntities().isEmpty()) {
                    message = messageBase + "At least one photo is required to activate a listing.";

                } else if (workingListing.getLat() == null || workingListing.getLng() == null || workingListing.getLat() == 0) {
                    message = messageBase + "You must set a valid address.";
                } else if (workingListing.getPrice() == null || workingListing.getPrice() == 0) {
                    message = messageBase + "You must set the monthly rent.";
                }

                // If none of the three reasons matches, the toast shows only the base sentence.
                Toast.makeText(frag.getActivity(), message, Toast.LENGTH_SHORT).show();

            } else {
                if (sourceButton.getProgress() == 0) {
                    // Moves the pressed button into its in-progress state; checkUploadComplete
                    // later returns it to 0.
                    sourceButton.setProgress(50);
                }

                workingListing.setListingStatus(status);
                updateUIFromWorkingListing();
                // The save event is only sent when the refresh leaves the listing dirty.
                if (workingListing.isDirty()) {
                    eventManager.trigger(new SaveWorkingListingEvent(toastMessage));
                }
                updateStatusUI();
                Toast.makeText(frag.getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
                frag.getActivity().finish();
                // The folder change always names ACTIVE, whichever status was chosen.
                eventManager.trigger(new FolderChangeEvent(FolderType.ACTIVE));
            }
        }
    }

    /**
     * Click handlers for the form rows; each delegates to one private dialog or action method
     * below.
     */
    View.OnClickListener leaseFeeInfo = v -> showLeaseFeeInfoDialog(v);
    View.OnClickListener amenitiesRowListener = v -> showListingAmenitiesDialog();
    View.OnClickListener buildingAmenitiesListener = v -> showBuildingAmenitiesDialog();
    View.OnClickListener addressRowListener = v -> showAddressDialog();
    View.OnClickListener descriptionEditListener = v -> showDescriptionDialog();
    View.OnClickListener notesEditListener = v -> showNotesDialog();
    View.OnClickListener leaseEditListener = v -> showLeaseTermsDialog();
    View.OnClickListener saveListener = v -> saveListing();
    View.OnClickListener photoClickHandler = v -> managePhotos();

    /**
     * Any selection on a wired spinner writes the whole form back into the listing.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AbstractItemSelectListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            updateWorkingListingFromUI();
        }
    };

    /**
     * Any wired toggle change writes the whole form back into the listing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            (buttonView, isChecked) -> updateWorkingListingFromUI();

    /**
     * Each finished text edit in rent or square footage writes the whole form back into the
     * listing.
     */
    private TextWatcher textChangeWatcher = new AbstractTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateWorkingListingFromUI();
        }
    };

    /**
     * Must be balanced by unwireViewChangeListeners: adding the text watcher twice makes every
     * edit write back twice.
     */
    public void wireViewChangeListeners() {

        rentEdit.addTextChangedListener(textChangeWatcher);
        squareFootEdit.addTextChangedListener(textChangeWatcher);

        bedroomEdit.setOnItemSelectedListener(spinnerListener); // Can trigger from UI, wire
        bathroomEdit.setOnItemSelectedListener(spinnerListener); // Can trigger from UI, wire
        propertyType.setOnItemSelectedListener(spinnerListener); // Can trigger from UI, wire
        halfBathroomView.setOnItemSelectedListener(spinnerListener);

        leaseFeeToggle.setOnCheckedChangeListener(checkedChangeListener); // Can trigger from UI, wire
        dogsToggle.setOnCheckedChangeListener(checkedChangeListener);
        catsToggle.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * The text watcher is removed by identity, so the same instance added in
     * wireViewChangeListeners must be passed here.
     */
    public void unwireViewChangeListeners() {
        propertyType.setOnItemSelectedListener(null);
        bedroomEdit.setOnItemSelectedListener(null);
        bathroomEdit.setOnItemSelectedListener(null);
        halfBathroomView.setOnItemSelectedListener(null);
        leaseFeeToggle.setOnCheckedChangeListener(null);
        dogsToggle.setOnCheckedChangeListener(null);
        catsToggle.setOnCheckedChangeListener(null);
        rentEdit.removeTextChangedListener(textChangeWatcher);
        squareFootEdit.removeTextChangedListener(textChangeWatcher);
    }

    /**
     * Measures the panel at its parent's width with unspecified height to get its full height
     * before it is shown, then slides the bar and panel together over 2 seconds.
     */
    private void toggleActionPanel() {

        buttonPanel.measure(
                View.MeasureSpec.makeMeasureSpec(((View) buttonPanel.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        AnimatorSet set = new AnimatorSet().setDuration(2000);

        int panelHeight = buttonPanel.getMeasuredHeight();

        // With a panel height of 200, opening moves the bar from 0 to -200 and the panel from 200
        // to 0; closing plays the reverse.
        set.playTogether(
                ObjectAnimator.ofFloat(buttonBar, "translationY",
                        actionPanelOpen ? -panelHeight : 0,
                        actionPanelOpen ? 0 : -panelHeight),

                ObjectAnimator.ofFloat(buttonPanel, "translationY",
                        actionPanelOpen ? 0 : panelHeight,
                        actionPanelOpen ? panelHeight : 0)
        );

        set.addListener(NOAAnimatorListenerBuilder
                .s(s -> {
                    // At the start the panel is made visible and the overlay is shown when opening
                    // and hidden when closing.
                    buttonPanel.setVisibility(View.VISIBLE);
                    primaryOverlay.setVisibility(actionPanelOpen ? View.GONE : View.VISIBLE);
                })
                .end(s -> {
                    // The flag still holds the old state here, so a closing animation hides the
                    // panel and parks it at its full height before the flag flips.
                    if (actionPanelOpen) {
                        buttonPanel.setVisibility(View.INVISIBLE);
                        buttonPanel.setTranslationY(panelHeight);
                    }
                    actionPanelOpen = !actionPanelOpen;
                }));

        set.start();
    }

    private void showLeaseFeeInfoDialog(View v) {
        Context context = v.getContext();
        // A view without a context gets no dialog.
        if (context == null) {
            return;
        }

        new AlertDialog.Builder(context)
                .setIcon(FontIconDrawable.inflate(context, R.xml.ic_info)).setTitle("Lease Fees")
                .setMessage("Check this if you are a broker who charges fees and you want to charge for this listing - otherwise leave unchecked.")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    private void showListingAmenitiesDialog() {
        AmenityDialogFragment amenityDialog = new AmenityDialogFragment();

        // Unit amenities send only a title; the building variant below adds a "type" of
        // "building".
        amenityDialog.setArguments(BundleUtil.builder("title", "Unit Amenities")
                .build());

        amenityDialog.show(frag.getChildFragmentManager(), "amenities_dialog");
    }

    private void showBuildingAmenitiesDialog() {
        AmenityDialogFragment amenityDialog = new AmenityDialogFragment();

        amenityDialog.setArguments(BundleUtil.builder("title", "Building Amenities")
                .putString("type", "building")
                .build());

        amenityDialog.show(frag.getChildFragmentManager(), "building_amenities_dialog");
    }

    private void showAddressDialog() {
        addressDialog.show(frag.getChildFragmentManager(), "address_dialog");
    }

    private void showDescriptionDialog() {
        TextEditDialogFragment editDialog = new TextEditDialogFragment();

        // The current value is passed in so the dialog opens with it, and the "field" key is the
        // name onTextEdited switches on.
        editDialog.setArguments(BundleUtil.builder("value", workingListing.getDescription())
                .putString("field", "description")
                .putString("title", "Enter description")
                .putString("hint", "Enter a listing description")
                .build());

        editDialog.show(frag.getChildFragmentManager(), "description_dialog");
    }

    private void showNotesDialog() {
        TextEditDialogFragment editDialog = new TextEditDialogFragment();

        editDialog.setArguments(BundleUtil.builder("value", workingListing.getNotes())
                .putString("field", "notes")
                .putString("title", "Enter private notes")
                .putString("hint", "Enter private notes for this listing (never shown to users)")
                .build());

        editDialog.show(frag.getChildFragmentManager(), "notes_dialog");
    }

    private void showLeaseTermsDialog() {
        TextEditDialogFragment editDialog = new TextEditDialogFragment();

        editDialog.setArguments(BundleUtil.builder("value", workingListing.getLeaseTerms())
                .putString("field", "lease")
                .putString("title", "Enter lease terms")
                .putString("hint", "Enter listing lease terms")
                .build());

        editDialog.show(frag.getChildFragmentManager(), "lease_dialog");
    }

    private void saveListing() {
        // Only a dirty listing is saved; the status panel is redrawn in every case.
        if (workingListing.isDirty()) {
            if (saveButton.getProgress() == 0) {
                saveButton.setProgress(50);
            }
            eventManager.trigger(new SaveWorkingListingEvent("Listing synchronized with server."));
            eventManager.trigger(new AnalyticsEvent(this).click("Save listing"));
        }
        updateStatusUI();
    }

}

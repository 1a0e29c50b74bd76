/*
 * Controller behind the address dialog: it swaps an edit fragment and a map fragment in one
 * container, asks for a single GPS fix on demand, and commits the working address to the listing
 * when the user is done. Click listeners call toggleView or endEditMode, or subscribe to
 * locationObservable. Those paths fire EventManager events and end in refreshUI, stopProgress or
 * toggleViewUI to update the views. onActivityCreated must run before any click because it builds
 * locationObservable and adds the edit fragment. The view fields are not assigned in this class,
 * so they must already be set by then.
 */
package com.selmeria.leasingpro.ui.address;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.CircularProgressButton;
import com.google.android.gms.location.LocationRequest;
import com.selmeria.analytics.Trackable;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.event.WorkingAddressChangeEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.ui.BasicDialogFragment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import lombok.Getter;

import org.androidtransfuse.annotations.Asynchronous;
import org.androidtransfuse.annotations.UIThread;
import org.androidtransfuse.event.EventManager;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddressDialog implements Trackable {

    /**
     * Seconds without a passing fix before the location request fails with a TimeoutException.
     */
    public final static int LOCATION_TIMEOUT = 7; //s
    public final static int LOCATION_UPDATE_INTERVAL = 1000; //ms
    /**
     * Compared against Location.getAccuracy in the filter below: a fix reporting 5.0 passes and
     * one reporting 0.5 is dropped.
     */
    public final static double LOCATION_MINIMUM_ACCURACY = 0.65; //m

    /**
     * Carries the Location from a successful fix; the Lombok getter exposes it as getLocation.
     */
    public static class LocationUpdateEvent {
        @Getter
        final Location location;

        public LocationUpdateEvent(Location aLocation) {
            this.location = aLocation;
        }
    }

    /**
     * Payload-free events are single-constant enums, so every trigger sends the same INSTANCE.
     */
    public enum LocationPendingEvent { INSTANCE }
    public enum LocationErrorEvent { INSTANCE }

    private final DialogFragment frag;
    private final WorkingListing listing;
    private final WorkingAddress address;
    private final EventManager eventManager;

    /**
     * Both child fragments are created once per dialog and reused, so each toggle replaces the
     * container with one of the same two instances.
     */
    private final AddressEditComponentFragment editFrag;
    private final AddressMapComponentFragment mapFrag;

    /* Various circumstances to prevent double taps or layout thrashing. */
    private boolean toggleInProgress;    // Prevents double taps
    /**
     * False while the edit fragment is in the container; toggleView reads it to pick the next
     * fragment, and toggleViewUI reads it for the button label and then flips it.
     */
    private boolean showingMapView;
    private boolean mapLayoutParamsCalculated = false;      // To calculate initialWidth and initialHeight only once.

    TextView infoMessage;                   // To toggle 'address not found' and 'address validated' at the top
    TextView currentAddress;                // Display what the dialog thinks my address is (from activity)
    TextView privateAddress;                // Display the private portion of my address, if it's private
    Button toggleViewButton;              // TO toggle between 'edit' and 'map' views.
    CircularProgressButton useLocationButton;
    Button doneButton;                      // Click when done editing and you are ready to commit changes

    /**
     * Null until the first use-location tap; replaced on each tap and ended through
     * unsubscribeLocationObserver.
     */
    Subscription locationSubscription;
    Observable<Location> locationObservable;

    public AddressDialog(BasicDialogFragment frag, WorkingListing listing, WorkingAddress address,
                         EventManager eventManager) {
        this.frag = frag;
        this.listing = listing;
        this.address = address;
        this.eventManager = eventManager;

        this.editFrag = new AddressEditComponentFragment();
        this.mapFrag = new AddressMapComponentFragment();

        // Loads the working address from the listing entity, so the dialog starts from the
        // listing's current address data.
        this.address.reset(listing.getListingEntity());
    }

    public void onActivityCreated() {

        // Indeterminate mode turns the mid value set in onUseLocation into a spinner;
        // useLocationButton must already be set here.
        this.useLocationButton.setIndeterminateProgressMode(true);
        // Back presses and outside taps do not close the dialog, so the done and cancel buttons
        // are the way out.
        this.frag.setCancelable(false);

        final FragmentTransaction transaction = frag.getChildFragmentManager().beginTransaction();
        // The edit fragment goes in first, which matches showingMapView starting false.
        transaction.add(R.id.address_frag_container, editFrag).commit();

        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(frag.getActivity());
        // Pipeline for one fix: high-accuracy updates every second, filtered by accuracy, failing
        // with a TimeoutException after seven seconds without a passing fix, and cut to the first
        // fix that passes.
        locationObservable = AndroidObservable.bindFragment(frag,
                locationProvider.getUpdatedLocation(
                        LocationRequest.create()
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                .setInterval(LOCATION_UPDATE_INTERVAL))
                        .filter(new Func1<Location, Boolean>() {
                            @Override
                            public Boolean call(Location location) {
                                return location.getAccuracy() > LOCATION_MINIMUM_ACCURACY;
                            }
                        })
                        .timeout(LOCATION_TIMEOUT, TimeUnit.SECONDS, Schedulers.computation())
                        .first()
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Restores the buttons and drops the subscription before the toast, so
                            // the user can retry at once.
                            stopProgress();
                            refreshUI();
                            unsubscribeLocationObserver();

                            // Timeouts are expected when no fix passes in time, so only other
                            // errors are logged; the toast and the error event follow either way.
                            if (!(throwable instanceof TimeoutException)) {
                                Timber.e(throwable, "Problem getting location");
                            }

                            couldNotDetermineLocationMessage();
                        }
                    })
        );


        // Sets the initial message and button states from the address loaded in the constructor.
        refreshUI();
    }

    @Override
    public String getScreenName() {
        return "Address Dialog";
    }

    public void onResume() {
        // Lets the dialog window shrink to fit above the soft keyboard.
        frag.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        eventManager.trigger(new AnalyticsEvent(this).screen());
    }

    public void onWorkingAddressChange(WorkingAddressChangeEvent event) {
        refreshUI();
    }

    public void onDestroy() {
        // Ends any location request still running, so no fix or error callback arrives after
        // destruction.
        unsubscribeLocationObserver();
    }

    OnClickListener onUseLocation = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 50 is a mid value; with indeterminate mode it shows the spinner until stopProgress
            // sets the progress back to 0.
            useLocationButton.setProgress(50);
            eventManager.trigger(LocationPendingEvent.INSTANCE);

            // stopProgress re-enables only the location button; refreshUI restores these two
            // after a fix or an error.
            toggleViewButton.setEnabled(false);
            doneButton.setEnabled(false);

            locationSubscription = locationObservable
                    .subscribe(new Action1<Location>() {
                        @Override
                        public void call(Location m) {
                            processLocationUpdate(m);
                        }
                    }, new Action1<Throwable>() {
                        // An onError action is still required, because subscribing without one
                        // makes RxJava throw OnErrorNotImplementedException when an error arrives.
                        @Override
                        public void call(Throwable throwable) {
                            // Already handled in doOnError.
                        }
                    });
        }
    };

    @Asynchronous
    public void processLocationUpdate(Location m) {
        Timber.d("Location client gave us a location: %s", m);
        eventManager.trigger(new LocationUpdateEvent(m));

        // This method itself runs in the background, so on a proxy instance stopProgress is passed
        // to the UI-thread interceptor.
        stopProgress();
        unsubscribeLocationObserver();
    }

    @UIThread
    protected void stopProgress() {
        // Resets only when needed; 0 is the button's idle state.
        if (useLocationButton.getProgress() != 0) {
            useLocationButton.setProgress(0);
        }

        useLocationButton.setEnabled(true);
    }

    OnClickListener onToggle = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleView();
        }
    };

    OnClickListener onDone = new OnClickListener() {
        @Override
        public void onClick(View v) {
            endEditMode();
        }
    };

    OnClickListener onCancel = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes without committing the working address to the listing.
            frag.dismiss();
        }
    };

    /**
     * Helper function to update the appearance: This happens in several places, so just do in one
     * place.
     */
    @UIThread
    public void refreshUI() {

        // Validity alone picks the layout; both branches also set the toggle and done buttons, and
        // that is what re-enables them after onUseLocation disabled them.
        if (address.isAddressValid()) {
            goodAddress();
        } else {
            badAddress();
        }
    }

    @UIThread
    protected void couldNotDetermineLocationMessage() {
        // getActivity is null once the fragment is detached, for example after a late timeout; the
        // toast is then skipped, but LocationErrorEvent still fires.
        if (frag.getActivity() != null) {
            Toast.makeText(frag.getActivity(), "We could not determine your location.", Toast
                    .LENGTH_SHORT)
                    .show();
        }

        eventManager.trigger(LocationErrorEvent.INSTANCE);
    }

    /**
     * Appearance when address is incomplete or not found.
     */
    private void badAddress() {
        // INVISIBLE keeps the line's space, so the layout does not shift when a valid address
        // appears.
        currentAddress.setVisibility(View.INVISIBLE);
        infoMessage.setText(frag.getResources().getString(R.string.address_invalid));

        // The map can still be shown for an invalid address if either coordinate pair exists,
        // while done stays off until the address validates.
        toggleViewButton.setEnabled(address.hasLatLng() || address.hasTrueLatLng());
        doneButton.setEnabled(false);
    }

    /**
     * Appearance of address view for valid address
     */
    private void goodAddress() {
        String formattedPublicAddress = address.formatAddressString(3);
        infoMessage.setText(frag.getResources().getString(R.string.address_validated));
        currentAddress.setVisibility(View.VISIBLE);
        currentAddress.setText(formattedPublicAddress);
        if (address.isPrivate()) {
            privateAddress.setVisibility(View.VISIBLE);
            privateAddress.setText(address.formatPrivateAddressString(3));
        } else {
            // GONE removes the private line's space entirely for public addresses.
            privateAddress.setVisibility(View.GONE);
        }
        doneButton.setEnabled(true);
        toggleViewButton.setEnabled(address.hasLatLng() || address.hasTrueLatLng());
    }

    /**
     * Event triggered by user clicking on the toggle button. Switches between the edit and map views.
     */
    @Asynchronous
    public void toggleView() {
        //check for double tap
        if(toggleInProgress) {
            // A second tap before toggleViewUI clears the flag does nothing, so each toggle queues
            // only one replace.
            return;
        }

        toggleInProgress = true;
        requestCommit();

        View dialogView = frag.getView();
        if (dialogView != null) {
            View mapViewContainer = dialogView.findViewById(R.id.address_frag_container);
            // Measured once, on the first toggle while the edit view fills the container, and
            // handed to the map fragment before it is ever added; setArguments is not allowed once
            // a fragment is active.
            if (!mapLayoutParamsCalculated) {
                mapLayoutParamsCalculated = true;
                Bundle extras = new Bundle();
                extras.putInt("width", mapViewContainer.getWidth());
                extras.putInt("height", mapViewContainer.getHeight());
                mapFrag.setArguments(extras);
            }
        }

        //show the other view
        BaseSelmeriaFragment switchToFrag = showingMapView ? editFrag : mapFrag;
        // Example: on the first toggle showingMapView is false, so mapFrag is chosen and the
        // button will read Edit Address.
        toggleViewUI(switchToFrag);
    }

    @UIThread
    public void toggleViewUI(BaseSelmeriaFragment switchToFrag){

        // The label names the view the next tap will show, and it is picked from the flag before
        // the flag flips.
        toggleViewButton.setText(showingMapView ? "Show On Map" : "Edit Address");
        frag.getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.address_frag_container, switchToFrag).commit();

        // The flag flips only after the replace is queued, and the double-tap guard is released
        // last, so the next toggle sees the new state.
        showingMapView = !showingMapView;
        toggleInProgress = false;
    }

    /**
     * User taps the 'done' button. Verify address is valid.
     * Refreshes the UI if there's a problem. Otherwise updates listing with valid address.
     */
    @Asynchronous
    protected void endEditMode() {
        // The commit request fires before validity and dirtiness are read, so the checks below see
        // any changes its listeners make during the trigger.
        requestCommit();

        Timber.d("ending edit mode, address is dirty %s", address.isDirty());
        if (address.isAddressValid()) {
            // Only a changed address is copied to the listing, but a valid address always fires
            // ListingUpdatedEvent and dismisses the dialog.
            if (address.isDirty()) {
                listing.updateFromAddress(address);
            }

            eventManager.trigger(new ListingUpdatedEvent());
            frag.dismiss();
        } else {
            // invalid address. Refresh and tell the user.
            refreshUI();
        }
    }

    private void requestCommit() {
        eventManager.trigger(new CommitRequestEvent());
    }

    private void unsubscribeLocationObserver() {
        // Does nothing when no tap has happened yet or when the subscription has already ended, so
        // onDestroy, the error path and processLocationUpdate can all call it.
        if(locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }
}

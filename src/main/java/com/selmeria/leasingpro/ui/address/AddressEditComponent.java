/*
 * Binds a WorkingAddress to a set of address input widgets and keeps the two in step. Key presses,
 * state picks and the private toggle restart a 600 ms timer. When it fires, BounceTimer copies the
 * widgets into the address, forward-geocodes it, merges the result back and triggers a
 * WorkingAddressChangeEvent. Location events from AddressDialog disable the form, reverse-geocode
 * a device location into the address and re-enable it. In private mode the user picks an
 * intersection from suggestions kept within half a mile of the geocoded point; programmatic
 * updates unwire the listeners first and rewire them after.
 */
package com.selmeria.leasingpro.ui.address;

import android.location.Location;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.ami.fundapter.BindDictionary;
import com.ami.fundapter.FunDapter;
import com.ami.fundapter.interfaces.FunDapterFilter;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;
import com.google.maps.android.SphericalUtil;
import com.selmeria.api.SelmeriaError;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.CommitRequestEvent;
import com.selmeria.leasingpro.event.WorkingAddressChangeEvent;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.service.GoogleGeocoder;
import com.selmeria.leasingpro.ui.widget.LabeledAutoComplete;
import com.selmeria.leasingpro.ui.widget.LabeledEditText;
import com.selmeria.leasingpro.ui.widget.LabeledInputView;
import com.selmeria.leasingpro.ui.widget.LabeledSpinner;
import com.selmeria.leasingpro.util.AddressUtil;
import com.selmeria.models.ephemeral.Address;
import com.selmeria.ui.BaseSelmeriaFragment;
import com.selmeria.util.Strings;
import com.selmeria.util.ToastUtil;
import com.selmeria.volley.BaseGeocodeRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidtransfuse.event.EventManager;

import timber.log.Timber;

public class AddressEditComponent {

    /**
     * Half a mile: 0.5 × 1609.344 m = 804.672 m, the radius used by addressesInRange.
     */
    private static final double ONE_HALF_MILE_IN_METERS = 804.672;

    private final BaseSelmeriaFragment frag;

    private final WorkingAddress address;

    private final EventManager eventManager;

    private final GoogleGeocoder geocoder;

    /**
     * The widget fields are not set in this class; they must be assigned before onResume or any
     * other method touches them, or those calls throw NullPointerException.
     */
    LabeledEditText number;

    LabeledEditText street;

    LabeledEditText unit;

    LabeledEditText city;

    LabeledEditText zip;

    LabeledSpinner state;

    CheckBox intersectionToggle;

    LabeledAutoComplete intersection;

    /**
     * Coordinates cached from the last UI refresh; updateAddressFromUI writes these back rather
     * than anything read from the widgets.
     */
    private Double trueLat;

    private Double trueLng;

    private Double privateLat;

    private Double privateLng;

    /**
     * Replaced on every bounce, because a cancelled java.util.Timer cannot schedule again.
     */
    Timer bounceTimer;

    {
        bounceTimer = new Timer();
    }

    public AddressEditComponent(final BaseSelmeriaFragment frag, final WorkingAddress address,
            final EventManager eventManager, GoogleGeocoder geocoder) {
        this.frag = frag;
        this.address = address;
        this.eventManager = eventManager;
        this.geocoder = geocoder;
    }

    /**
     * Fills the widgets from the address first; enableAll then reads the address to decide whether
     * the private toggle may be used.
     */
    public void onResume() {
        updateUIFromAddress();
        enableAll();
    }

    public void onCommit(CommitRequestEvent event) {
        // Skips the debounce wait so a commit acts on the current widget contents.
        runGeocodeNow();
    }

    public void onLocationUpdate(AddressDialog.LocationUpdateEvent event) {
        try {
            Location location = event.getLocation();
            // A null location skips the lookup but still notifies and re-enables the form that
            // onLocationPending disabled.
            if (location != null) {
                BaseGeocodeRequest.GeocodeResponse geocodeResponse = geocoder.reverseGeocodeSync(location.getLatitude(),
                        location.getLongitude());
                List<Address> addresses = geocodeResponse.getAddresses();
                if (geocodeResponse.isSuccess() && !addresses.isEmpty()) {
                    // Only the first reverse-geocode result is used; a failed or empty response
                    // leaves the address as it was.
                    address.setAll(addresses.get(0));
                    updateUIFromAddress();
                }
            }
            eventManager.trigger(new WorkingAddressChangeEvent());
            enableAll();
        } catch (Exception e) {
            SelmeriaError ze = SelmeriaError.from(e);
            // Only network errors show a toast; other failures are just logged.
            if (ze.isNetworkRelated()) {
                showError();
                Timber.w(ze, "Network error.");
            } else {
                Timber.e(ze, "problem geocoding... that sucks...: %s", ze);
            }
            // On a failure the address is reset to an empty Address and the form refreshed and
            // re-enabled, so it is not left disabled.
            address.setAll(new Address());
            updateUIFromAddress();
            eventManager.trigger(new WorkingAddressChangeEvent());
            enableAll();
        }
    }

    protected void showError() {
        ToastUtil.showShort(frag.getActivity(), R.string.error_network);
    }

    public void onLocationPending(AddressDialog.LocationPendingEvent event) {
        disableAll();
    }

    public void onLocationError(AddressDialog.LocationErrorEvent event) {
        enableAll();
    }

    /**
     * Returns false so the key is not consumed and still reaches the field.
     */
    View.OnKeyListener keyBouncer = (view, keyCode, event) -> {
        bounce();
        return false;
    };

    private void updateUIFromAddress() {
        setAddressPartsInUI(address.getHouseNumber(), address.getUnit(), address.getStreet(), address.getCity(),
                address.getState(), address.getZipcode(), address.getIntersection(), address.isPrivate(),
                address.getTrueLat(), address.getTrueLng(), address.getLat(), address.getLng());
    }

    // Restarts the delay so geocoding only runs once input pauses.
    private void bounce() {
        // Example: keys at 0, 300 and 500 ms each cancel the pending task, so geocoding runs once
        // at 1100 ms.
        bounceTimer.cancel();
        bounceTimer = new Timer();
        bounceTimer.schedule(new BounceTimer(), 600l);
    }

    private void runGeocodeNow() {
        // Cancelling the timer drops any pending task; the new task then runs synchronously on the
        // caller's thread.
        bounceTimer.cancel();
        new BounceTimer().run();
    }

    public void setAddressPartsInUI(String number, String unit, String street, String city, String state, String zip,
            String intersection, boolean isPrivate, Double trueLat, Double trueLng, Double privateLat,
            Double privateLng) {
        // Unwired first so that setChecked on the toggle and the field writes below do not trigger
        // bounce.
        unwireListeners();
        updateField(this.number, number);
        updateField(this.street, street);
        updateField(this.unit, unit);
        updateField(this.city, city);
        updateField(this.state, state);
        updateField(this.zip, zip);
        updateField(this.intersection, intersection);
        intersectionToggle.setChecked(isPrivate);
        // The toggle stays usable only when already private or a true latitude exists; null and
        // exactly 0.0 both count as missing, and the null test guards the unboxing.
        intersectionToggle.setEnabled(isPrivate || (trueLat != null && trueLat != 0d));
        this.intersection.setEnabled(isPrivate);
        this.trueLat = trueLat;
        this.trueLng = trueLng;
        // Private coordinates default to the true ones and come from the arguments only when
        // isPrivate; e.g. isPrivate false, trueLat 40.1 and privateLat 40.2 leaves privateLat at
        // 40.1.
        this.privateLat = this.trueLat;
        this.privateLng = this.trueLng;
        if (isPrivate) {
            this.privateLat = privateLat;
            this.privateLng = privateLng;
        }
        wireListeners();
    }

    private void updateAddressFromUI() {
        // Text comes from the widgets but coordinates from the cached fields, so an edited address
        // keeps its old coordinates until BounceTimer geocodes it.
        address.setAll(Strings.toStringOrEmpty(this.number.getText()), Strings.toStringOrEmpty(this.unit.getText()),
                Strings.toStringOrEmpty(this.street.getText()), Strings.toStringOrEmpty(this.city.getText()),
                Strings.toStringOrEmpty(this.state.getText()), Strings.toStringOrEmpty(this.zip.getText()),
                trueLat, trueLng, this.intersectionToggle.isChecked(),
                Strings.toStringOrEmpty(this.intersection.getText()), privateLat, privateLng);
    }

    private void unwireListeners() {
        this.number.setOnKeyListener(null);
        this.street.setOnKeyListener(null);
        this.city.setOnKeyListener(null);
        this.zip.setOnKeyListener(null);
        this.unit.setOnKeyListener(null);
        this.state.setOnItemSelectedListener(null);
        this.intersectionToggle.setOnCheckedChangeListener(null);
        this.intersection.setOnItemClickListener(null);
        // Clearing the adapter means each wireListeners call builds a new adapter and
        // GeolocatingFilter, resetting the filter's query cache.
        this.intersection.setAdapter(null);
        this.intersection.setOnItemSelectedListener(null);
    }

    private void wireListeners() {
        this.number.setOnKeyListener(keyBouncer);
        this.street.setOnKeyListener(keyBouncer);
        this.city.setOnKeyListener(keyBouncer);
        this.zip.setOnKeyListener(keyBouncer);
        this.unit.setOnKeyListener(keyBouncer);
        this.state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bounce();
            }
        });
        this.intersectionToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            privateAddressButtonToggle(isChecked);
            bounce();
        });
        // Suggestion rows show each Address's intersection in R.id.text; the list starts empty and
        // is filled by GeolocatingFilter.
        final BindDictionary<Address> dict = new BindDictionary<Address>();
        dict.addStringField(R.id.text, (o, i) -> ((Address) o).getIntersection());
        final FunDapter<Address> adapter = new FunDapter<>(frag.getActivity(),
                new ArrayList<Address>(1), R.layout.li_autocomplete, dict);
        adapter.initFilter(new GeolocatingFilter());
        this.intersection.setAdapter(adapter);
        this.intersection.setOnItemClickListener((parent, view, position, id) ->
                intersectionSuggestionSelected(adapter, position));
        this.intersection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                intersectionSuggestionSelected(adapter, position);
            }
        });
        // A selected suggestion is turned into text by its intersection.
        this.intersection.setSelectionConverter((item) -> {
                Address add = (Address) item;
                return add.getIntersection();
            });
    }

    private void intersectionSuggestionSelected(Adapter adapter, int position) {
        Address geocodeAddress = (Address) adapter.getItem(position);
        // The picked suggestion's coordinates become the private point; no geocode is scheduled,
        // and the address is updated and announced at once.
        privateLat = geocodeAddress.getLat();
        privateLng = geocodeAddress.getLng();
        this.updateAddressFromUI();
        eventManager.trigger(new WorkingAddressChangeEvent());
    }

    public void disableAll() {
        // Listeners are removed before disabling so no callback runs on a disabled form; enableAll
        // rewires them last.
        unwireListeners();
        this.intersectionToggle.setEnabled(false);
        this.intersection.setEnabled(false);
        this.number.setEnabled(false);
        this.unit.setEnabled(false);
        this.street.setEnabled(false);
        this.city.setEnabled(false);
        this.state.setEnabled(false);
        this.zip.setEnabled(false);
    }

    public void enableAll() {
        this.number.setEnabled(true);
        this.unit.setEnabled(true);
        this.street.setEnabled(true);
        this.city.setEnabled(true);
        this.state.setEnabled(true);
        this.zip.setEnabled(true);
        // Unlike setAddressPartsInUI, this takes the toggle and intersection state from the
        // address itself.
        this.intersectionToggle.setEnabled(address.isPrivate() || address.hasTrueLatLng());
        this.intersection.setEnabled(address.isPrivate());
        wireListeners();
    }

    private void privateAddressButtonToggle(boolean isChecked) {
        // Checking private locks every address-part field and unlocks only the intersection;
        // unchecking reverses that but keeps the intersection text.
        this.number.setEnabled(!isChecked);
        this.unit.setEnabled(!isChecked);
        this.street.setEnabled(!isChecked);
        this.city.setEnabled(!isChecked);
        this.state.setEnabled(!isChecked);
        this.zip.setEnabled(!isChecked);
        this.intersection.setEnabled(isChecked);
        if (isChecked) {
            if (Strings.isNullOrWhiteSpace(address.getIntersection())) {
                // Example: street "Main St" gives "Main St & " with the caret at 10, ready for the
                // cross street.
                String startOfIntersection = address.getStreet() + " & ";
                this.intersection.setText(startOfIntersection);
                this.intersection.requestFocus();
                this.intersection.setSelection(startOfIntersection.length());
            } else {
                this.intersection.setText(address.getIntersection());
            }
        }
    }

    /**
     * Skips a focused field so a refresh does not overwrite what the user is typing; a null field
     * is ignored.
     */
    private static void updateField(LabeledInputView field, String value) {
        if (field != null && !field.hasFocus()) {
            field.setText(Strings.toStringOrEmpty(value));
        }
    }

    /**
     * Chosen at compile time for fields declared as LabeledEditText; a focused field is still
     * overwritten when hasMeaningfulPosition() is false.
     */
    private static void updateField(LabeledEditText field, String value) {
        if (field != null && (!field.hasFocus() || !field.hasMeaningfulPosition())) {
            field.setText(Strings.toStringOrEmpty(value));
        }
    }

    private class GeolocatingFilter implements FunDapterFilter<Address> {

        /**
         * The first call merges cached results only if the query contains this starting text.
         */
        String lastQuery = "this is the last query";

        ArrayList<Address> lastAddresses = new ArrayList<>(1);

        @Override
        public ArrayList<Address> filter(String filterString, List<Address> originalAddresses) {
            // Queries are the typed text plus the address's non-specific part, joined with a
            // comma; the HashSet drops duplicate results.
            BaseGeocodeRequest.GeocodeResponse response = geocoder.geocodeSync(filterString + ","
                    + address.getNonSpecificAddress());
            HashSet<Address> addresses = Sets.newHashSet(response.getAddresses());
            // When the query extends the previous one, keep the recent results too.
            if (filterString.contains(lastQuery)) {
                // Only cached results younger than 2000 ms by getCreatedAt carry over; e.g. typing
                // "Main & 3" after "Main & " keeps a suggestion created 1500 ms ago.
                addresses.addAll(FluentIterable.from(lastAddresses)
                                .filter((input) -> (input != null && (System.currentTimeMillis() - input.getCreatedAt()
                                                < 2000L)))
                                .toList());
            }
            // Keeps only suggestions within half a mile of the true point, in natural Address
            // order, and caches them for the next call.
            lastAddresses = new ArrayList<>(FluentIterable.from(addresses)
                            .filter(new ProximateAddressPredicate()).toSortedList(Ordering.natural()));

            lastQuery = filterString;
            return lastAddresses;
        }
    }

    private class BounceTimer extends TimerTask {

        /**
         * Cleared by cancel() so a task cancelled before it runs does nothing.
         */
        boolean running = true;

        @Override
        public void run() {
            if (running) {
                // The widgets are copied in first, so isGeocodable and isDirty judge the current
                // input.
                updateAddressFromUI();
                if (address.isGeocodable() && address.isDirty()) {
                    BaseGeocodeRequest.GeocodeResponse geocodeResponse = null;
                    try {
                        geocodeResponse = geocoder.geocodeSync(address.getGeocodableAddressString());
                    } catch (RuntimeException e) {
                        // Not found or not reached: the address stays unvalidated until the next edit.
                        Timber.w(e, "could not geocode %s", address.getGeocodableAddressString());
                    }
                    // A null response from the caught exception, a failure or an empty list leaves
                    // the address unchanged here.
                    if (geocodeResponse != null && geocodeResponse.isSuccess() && !geocodeResponse.getAddresses().isEmpty()) {
                        // Only the first result is used, and only if it has true coordinates; its
                        // city, state, zip, country and formatted text replace the typed ones.
                        Address codedAddress = (Address) geocodeResponse.getAddresses().get(0);
                        if (codedAddress.hasTrueLatLng()) {
                            address.setTrueLat(codedAddress.getTrueLat());
                            address.setTrueLng(codedAddress.getTrueLng());
                            address.setZipcode(codedAddress.getZipcode());
                            address.setState(codedAddress.getState());
                            address.setCity(codedAddress.getCity());
                            address.setFormatted(codedAddress.getFormatted());
                            address.setCountry(codedAddress.getCountry());
                            // A private point 804.672 m or more from the new true point, or
                            // missing, is dropped; e.g. one 1 km away loses private mode and its
                            // intersection.
                            if (!addressesInRange(AddressUtil.toTrueLatLng(address),
                                    AddressUtil.toLatLng(address))) {
                                address.setPrivate(false);
                                address.setLat(null);
                                address.setLng(null);
                                address.setIntersection(null);
                            }
                            // A non-private address takes its true point as its displayed point.
                            if (!address.isPrivate()) {
                                address.setLat(address.getTrueLat());
                                address.setLng(address.getTrueLng());
                            }
                            // Runs on the timer thread, or on the caller's thread from
                            // runGeocodeNow; in AddressEditComponent$$AOPProxy$$0
                            // setAddressPartsInUI goes through a UI-thread interceptor.
                            updateUIFromAddress();
                        }
                    }
                } else if (!address.isGeocodable()) {
                    // An address that cannot be geocoded loses all coordinates, public and
                    // private.
                    address.setLat(null);
                    address.setLng(null);
                    address.setTrueLat(null);
                    address.setTrueLng(null);
                }
                if (address.isDirty()) {
                    eventManager.trigger(new WorkingAddressChangeEvent());
                }
            }
        }

        @Override
        public boolean cancel() {
            running = false;
            return super.cancel();
        }
    }

    private class ProximateAddressPredicate implements Predicate<Address> {
        @Override
        public boolean apply(Address geoAddress) {
            // Compares the suggestion's lat/lng with the working address's true point; with no
            // true point nothing passes, so the suggestion list is empty.
            return geoAddress != null && geoAddress.hasLatLng() && AddressUtil.toTrueLatLng(address) != null
                    && addressesInRange(AddressUtil.toLatLng(geoAddress), AddressUtil.toTrueLatLng(address));
        }
    }

    public static boolean addressesInRange(LatLng from, LatLng to) {
        // & binds tighter than &&, so a null on either side yields false before any distance is
        // computed; the bound is strict, so exactly 804.672 m is out of range.
        return
                from != null & to != null &&
                        (SphericalUtil.computeDistanceBetween(from, to) < ONE_HALF_MILE_IN_METERS);
    }
}

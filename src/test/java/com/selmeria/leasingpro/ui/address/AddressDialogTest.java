/*
 * Exercises the listing editor's address dialog for a signed-in agent: typed addresses validated
 * by the geocoder, a zip it cannot find, a public intersection in private mode, the device
 * location, and the map view. openEditor runs before each test: it adds the agent, stores its code
 * where the app reads it, opens EditListingControllerActivity and then the dialog. The view and
 * text helpers read that dialog, and singleton reaches the WorkingListing and WorkingAddress the
 * editor writes into. Geocoder and location results arrive asynchronously, so each step waits with
 * waitFor until the UI shows them.
 */
package com.selmeria.leasingpro.ui.address;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.selmeria.leasingpro.AppTestCase;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.ui.listing.EditListingControllerActivity;
import com.selmeria.leasingpro.ui.listing.EditListingControllerActivityStrategy;
import com.selmeria.leasingpro.ui.widget.LabeledInputView;
import com.selmeria.leasingpro.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.androidtransfuse.intentFactory.IntentFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address dialog, opened from the listing editor's address row of a signed-in agent's new listing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressDialogTest.WorkerThreadFilter.class)
public class AddressDialogTest extends AppTestCase {

    /**
     * Android filters on a worker thread; Robolectric's ShadowFilter filters on the caller's, where the
     * suggestions' blocking geocoder call would wait on the main looper forever. This shadow keeps Filter's own code.
     */
    @Implements(Filter.class)
    public static class WorkerThreadFilter {
    }

    /**
     * The dialog's two-line display keeps the street as typed, lowercase, unlike the geocoder's
     * formatted "1200 Oak St".
     */
    private static final String ADDRESS = "1200 oak street\nSpringfield, IL 62739";
    /**
     * The public display once an intersection is chosen: the cross streets in place of house and
     * street, with the same city line.
     */
    private static final String PUBLIC = "Oak St & Elm St\nSpringfield, IL 62739";

    private final Application app = RuntimeEnvironment.getApplication();
    private EditListingControllerActivity editor;
    /**
     * Reassigned by openDialog each time, since cancel and done remove the fragment.
     */
    private DialogFragment dialog;

    @Before
    public void openEditor() {
        String code = server.addUser("agent@example.com", "secret12", "AGENT", "Ann", "Agent", "2125550100", true);
        // The code goes where the app reads it, so the editor opens as this signed-in agent.
        new SharedPreferencesUtil(app).setAuthCode(code);
        Intent intent = new IntentFactory(app).buildIntent(new EditListingControllerActivityStrategy());
        editor = Robolectric.buildActivity(EditListingControllerActivity.class, intent).setup().get();
        // A condition that already holds makes waitFor idle the main looper once, running whatever
        // the editor's start posted.
        waitFor(() -> true);
        openDialog();
    }

    private void openDialog() {
        editor.findViewById(R.id.address_row).performClick();
        waitFor(() -> true);
        // The dialog is a child fragment of the editor's fragment, found by its tag.
        dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment_edit_listing)
                .getChildFragmentManager().findFragmentByTag("address_dialog");
        assertTrue(dialog.getDialog().isShowing());
    }

    private <T extends View> T view(int id) {
        return (T) dialog.getDialog().findViewById(id);
    }

    private String text(int id) {
        View v = view(id);
        // LabeledInputView has its own getText returning a String; other views are read as plain
        // TextViews.
        return v instanceof LabeledInputView ? ((LabeledInputView) v).getText() : ((TextView) v).getText().toString();
    }

    private String editorText(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private ListingEntity listing() {
        return singleton(WorkingListing.class).getListingEntity();
    }

    /** Types house, street and city, then picks the state: the pick starts the geocoder, which fills in the zip. */
    private void typeAddress() {
        this.<LabeledInputView>view(R.id.address_house_field).setText("1200");
        this.<LabeledInputView>view(R.id.address_street).setText("oak street");
        this.<LabeledInputView>view(R.id.address_city).setText("Springfield");
        Spinner state = view(R.id.spinner);
        // The state is picked by its label, not a fixed position; setSelection fires the spinner's
        // listener, which starts the geocode.
        for (int i = 0; i < state.getCount(); i++) {
            if ("IL".equals(state.getItemAtPosition(i))) {
                state.setSelection(i);
            }
        }
        // Done is enabled only once the geocoder has validated the address, so this waits for that
        // result.
        waitFor(() -> view(R.id.done_button).isEnabled());
    }

    /** Private mode: finishes the prefilled intersection and taps the first suggestion. */
    private void chooseIntersection() {
        // The private toggle prefills the autocomplete with the street and " & ".
        view(R.id.address_hidden).performClick();
        AutoCompleteTextView intersection = view(R.id.autocomplete);
        assertEquals("oak street & ", intersection.getText().toString());
        // the toggle's own geocode shows the address as private before the user types on
        waitFor(() -> view(R.id.private_address).getVisibility() == View.VISIBLE);
        // append keeps the prefilled prefix; the filter then runs on a worker thread through
        // WorkerThreadFilter until suggestions arrive.
        intersection.append("elm street");
        waitFor(() -> intersection.getAdapter().getCount() > 0);
        // Robolectric gives the dialog no window focus, which Android needs to open the list by itself
        intersection.showDropDown();
        waitFor(() -> true);
        // Position 0 of the completion picks the first suggestion, as a tap in the list would.
        intersection.onCommitCompletion(new CompletionInfo(0, 0, null));
        waitFor(() -> PUBLIC.equals(text(R.id.current_address)));
    }

    private void done() {
        view(R.id.done_button).performClick();
        waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void typedAddressIsGeocodedAndDoneWritesItIntoTheListing() {
        // A fresh dialog shows the invalid-address message with Done disabled.
        assertEquals(app.getString(R.string.address_invalid), text(R.id.address_info_message));
        assertFalse(view(R.id.done_button).isEnabled());
        typeAddress();
        // Cancel discards the typed address: the editor still shows no address and the listing has
        // no house.
        view(R.id.cancel_button).performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals(app.getString(R.string.no_address), editorText(R.id.listing_address));
        assertNull(listing().getHouse());

        openDialog();
        // Reopening starts empty: the cancel cleared the WorkingAddress as well as the fields.
        assertEquals("", text(R.id.address_house_field));
        assertNull(singleton(WorkingAddress.class).getFormatted());
        typeAddress();
        assertEquals("62739", text(R.id.address_zip));
        assertEquals(app.getString(R.string.address_validated), text(R.id.address_info_message));
        assertEquals(ADDRESS, text(R.id.current_address));
        done();
        assertEquals(ADDRESS, editorText(R.id.listing_address));
        assertEquals(View.GONE, editor.findViewById(R.id.listing_private_address).getVisibility());
        ListingEntity l = listing();
        // The stored address is the geocoder's formatted one, with the street capitalised and
        // abbreviated.
        assertEquals("1200 Oak St, Springfield, IL 62739, USA", l.getFormattedAddress());
        assertEquals("US", l.getCountry());
        // No private mode here, so the address is displayed and the public point equals the true
        // one.
        assertTrue(l.getDisplayAddress());
        // The latitude range is where the test expects Springfield, IL.
        assertTrue(l.getTrueLat() > 39 && l.getTrueLat() < 40.5);
        assertEquals(l.getTrueLat(), l.getLat());
        assertEquals(l.getTrueLng(), l.getLng());

        // city and zip changed as a soft keyboard types them, Done at once: Done's own geocode moves both points
        openDialog();
        this.<LabeledInputView>view(R.id.address_city).setText("Chicago");
        this.<LabeledInputView>view(R.id.address_zip).setText("60601");
        done();
        l = listing();
        // The new latitude range is where the test expects Chicago, so both points moved.
        assertTrue(l.getTrueLat() > 41.5 && l.getTrueLat() < 42.5);
        assertEquals(l.getTrueLat(), l.getLat());
        assertEquals(l.getTrueLng(), l.getLng());
    }

    /** Not found by the geocoder: no crash (Android would end the app), the dialog says so, and a later edit geocodes again. */
    @Test
    public void anAddressTheGeocoderCantFindStaysInvalidUntilEdited() {
        // The failed geocode surfaces on another thread, so crashes are collected through the
        // default uncaught handler and its log line through a Timber tree; the handler is restored
        // in finally, and the tree is uprooted after the test.
        List<Throwable> crashes = new ArrayList<>();
        List<String> logs = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        Timber.plant(new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) {
                logs.add(message);
            }
        });
        try {
            this.<LabeledInputView>view(R.id.address_house_field).setText("1200");
            this.<LabeledInputView>view(R.id.address_street).setText("oak street");
            this.<LabeledInputView>view(R.id.address_city).setText("Springfield");
            // A zip the geocoder does not find, typed with a key event so the delayed geocode
            // starts.
            typeZip("787");
            // Either outcome ends the wait: a crash or the geocoder's failure log.
            waitFor(() -> !crashes.isEmpty() || logs.stream().anyMatch(m -> m.startsWith("could not geocode")));
            assertEquals(List.of(), crashes);
            // One more looper pass applies UI updates posted after the log line.
            waitFor(() -> true);
            assertEquals(app.getString(R.string.address_invalid), text(R.id.address_info_message));
            assertFalse(view(R.id.done_button).isEnabled());

            // Editing the zip again starts a new geocode, which now succeeds.
            typeZip("62739");
            waitFor(() -> view(R.id.done_button).isEnabled());
            assertEquals(ADDRESS, text(R.id.current_address));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The zip as typed: its last key starts the geocoder's delay. */
    private void typeZip(String zip) {
        LabeledInputView field = view(R.id.address_zip);
        field.setText(zip);
        // The key code is KEYCODE_0 plus the last digit: "787" ends in '7', giving KEYCODE_7, and
        // "62739" gives KEYCODE_9. Only ACTION_UP is sent.
        field.findViewById(R.id.edit_text).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + zip.charAt(zip.length() - 1) - '0'));
    }

    @Test
    public void privateAddressShowsANearbyIntersection() {
        typeAddress();
        chooseIntersection();
        // In private mode the real address moves to the private line while the current line shows
        // PUBLIC.
        assertEquals(ADDRESS, text(R.id.private_address));
        done();
        assertEquals(PUBLIC, editorText(R.id.listing_address));
        assertEquals(ADDRESS, editorText(R.id.listing_private_address));
        ListingEntity l = listing();
        // The public point comes from the intersection, so it must differ from the true point yet
        // lie within the distance bound.
        assertFalse(l.getDisplayAddress());
        assertEquals("Oak St & Elm St", l.getIntersection());
        double apart = SphericalUtil.computeDistanceBetween(new LatLng(l.getLat(), l.getLng()), new LatLng(l.getTrueLat(), l.getTrueLng()));
        assertTrue(apart > 0 && apart < 804.672);
    }

    private ShadowLocationManager locationRequested() {
        ShadowLocationManager shadow = useMyLocation();
        // While a fix is awaited, the street field is disabled.
        assertFalse(view(R.id.address_street).isEnabled());
        return shadow;
    }

    private ShadowLocationManager useMyLocation() {
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled so the app registers a listener; the wait ensures the location below is
        // simulated only after registration.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        view(R.id.use_location).performClick();
        waitFor(() -> !shadow.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        return shadow;
    }

    @Test
    public void myLocationIsReverseGeocodedIntoTheFields() {
        ShadowLocationManager shadow = locationRequested();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.8031);
        here.setLongitude(-89.6412);
        here.setAccuracy(8f);
        // The test expects the reverse geocoder to turn this point into 340 Maple St, Springfield,
        // IL 62701 and fill each field.
        shadow.simulateLocation(here);
        waitFor(() -> view(R.id.done_button).isEnabled());
        assertEquals(List.of("340", "Maple St", "Springfield", "IL", "62701"), List.of(text(R.id.address_house_field),
                text(R.id.address_street), text(R.id.address_city), text(R.id.address_state), text(R.id.address_zip)));
        // The fields come back enabled once the fix is handled.
        assertTrue(view(R.id.address_street).isEnabled());
        assertEquals("340 Maple St\nSpringfield, IL 62701", text(R.id.current_address));
    }

    @Test
    public void noLocationFixIsToldAndTheFieldsAndButtonsComeBack() {
        typeAddress();
        locationRequested();
        // Done stays disabled while waiting for a fix, even though the address was already
        // validated.
        assertFalse(view(R.id.done_button).isEnabled());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null); // after the app's 7 s timeout
        assertEquals("We could not determine your location.", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.address_street).isEnabled());
        assertTrue(view(R.id.use_location).isEnabled());
        // With no fix, the previously validated address is kept, and every control is enabled
        // again.
        assertEquals(app.getString(R.string.address_validated), text(R.id.address_info_message));
        assertTrue(view(R.id.done_button).isEnabled());
        assertTrue(view(R.id.toggle_address_view).isEnabled());
    }

    @Test
    public void mapShowsTheActualAndPublicMarkers() {
        typeAddress();
        chooseIntersection();
        // Switches to the map view; the toggle then reads "Edit Address".
        view(R.id.toggle_address_view).performClick();
        waitFor(() -> map() != null && map().getMarkers().size() == 2);
        assertEquals("Edit Address", text(R.id.toggle_address_view));
        WorkingAddress address = singleton(WorkingAddress.class);
        LatLng actual = new LatLng(address.getTrueLat(), address.getTrueLng()), shown = new LatLng(address.getLat(), address.getLng());
        // After an intersection is chosen, the true and public points differ, so two markers are
        // expected.
        assertNotEquals(actual, shown);
        // each marker's icon is made on its own thread, so they may come in either order
        assertEquals(Set.of(actual, shown), map().getMarkers().stream().map(Marker::getPosition).collect(Collectors.toSet()));
        for (Marker m : map().getMarkers()) {
            assertTrue(m.getOptions().getIcon().getBitmap().getWidth() > 0);
        }
        // The camera centres halfway between the two points at zoom 15.
        assertEquals(SphericalUtil.interpolate(actual, shown, 0.5), map().getCameraPosition().target);
        assertEquals(15f, map().getCameraPosition().zoom, 0);
        // Waits until the map area's background has been replaced by a bitmap.
        waitFor(() -> dialog.getDialog().findViewById(R.id.map_content).getBackground() instanceof BitmapDrawable);
    }

    /** My location from the map view places the listing there: its public point and formatted address are Boston's. */
    @Test
    public void myLocationOnTheMapPlacesTheListingThere() {
        typeAddress();
        view(R.id.toggle_address_view).performClick();
        // No intersection was chosen, so the map has only one marker.
        waitFor(() -> map() != null && map().getMarkers().size() == 1);
        Location boston = new Location(LocationManager.GPS_PROVIDER);
        boston.setLatitude(42.3601);
        boston.setLongitude(-71.0589);
        boston.setAccuracy(8f);
        // My location is used from the map view, with a fix in Boston.
        useMyLocation().simulateLocation(boston);
        waitFor(() -> text(R.id.current_address).contains("Boston"));
        done();
        ListingEntity l = listing();
        assertEquals("Boston", l.getCity());
        // The location replaces the whole address, and the public and true points are the same
        // fix.
        assertEquals(l.getTrueLat(), l.getLat());
        assertEquals(l.getTrueLng(), l.getLng());
        assertEquals(42.3601, l.getLat(), 1e-9);
        assertTrue(l.getFormattedAddress(), l.getFormattedAddress().endsWith("Boston, MA 02108, USA"));
        assertEquals("US", l.getCountry());
    }

    private GoogleMap map() {
        SupportMapFragment f = (SupportMapFragment) dialog.getChildFragmentManager().findFragmentById(R.id.address_frag_container)
                .getChildFragmentManager().findFragmentByTag("map frag");
        // The map fragment sits two levels deep and is null until created, which is why waitFor
        // checks map() for null first.
        return f == null ? null : f.getMap();
    }
}

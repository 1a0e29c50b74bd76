/*
 * Robolectric tests drive the listing editor as a signed-in agent would: they type into fields,
 * tick toggles and amenity dialogs, and tap Save, Activate or Back. Each test then checks both the
 * on-screen text and the JSON the test server received. A listing that already exists is first
 * uploaded through the app's API client and then opened by its id, so the editor fills the form
 * through its own download service. Most steps are followed by waitFor or runStartedServices,
 * because the editor finishes its work on later looper turns and in started services that only run
 * when the test runs them.
 */
package com.selmeria.leasingpro.ui.listing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Lists;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MediaModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base class signs in an agent before every test, and makes that agent unverified only when
 * the test method's name contains "Unverified", so renaming a test can change its outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class EditListingTest extends EditorTestCase {

    /**
     * A fresh editor starts unsaved as a draft, and every field edited here must reach the server
     * under its own JSON key on the first save.
     */
    @Test
    public void newListingIsEditedSavedAndUploaded() {
        EditListingControllerActivity editor = openEditor(new EditListingControllerActivityStrategy()).get();
        assertEquals("New", editor.getActionBar().getTitle());
        assertEquals("UNSAVED", text(editor, R.id.save_status));
        assertEquals("Draft", text(editor, R.id.listing_status));

        type(editor, R.id.listing_rent_row, "1850");
        type(editor, R.id.listing_square_foot, "720");
        // Spinner positions are sent unchanged: position 2 for bedrooms goes out as 2, and the
        // positions 1 and 1 go out as one bathroom and one half bathroom.
        this.<Spinner>view(editor, R.id.bedrooms).setSelection(2);
        this.<Spinner>view(editor, R.id.bathrooms).setSelection(1);
        this.<Spinner>view(editor, R.id.half_bathrooms).setSelection(1);
        // Ticking cats is expected to produce a pets array of [1], and the fee toggle a
        // leasing_fee of 1.
        view(editor, R.id.allow_cats).performClick();
        view(editor, R.id.lease_fee_toggle).performClick();
        editText(editor, R.id.description_row, "description_dialog", "Sunny two bedroom");
        editText(editor, R.id.notes_row, "notes_dialog", "Key with the doorman");
        editText(editor, R.id.lease_terms_row, "lease_dialog", "12 months");
        // The amenity picked is whichever the dialog lists first, so its expected server value is
        // looked up from its shown name rather than fixed in the test.
        String unit = name(tickFirst(editor, R.id.amenities_row, "amenities_dialog"));
        String building = name(tickFirst(editor, R.id.building_amenities_row, "building_amenities_dialog"));
        // Rent and area come back formatted: 1850 shows as $1,850 and 720 as 720 ft².
        assertEquals("Sunny two bedroom|$1,850|720 ft\u00b2|" + unit + "|" + building, text(editor, R.id.listing_description) + "|"
                + text(editor, R.id.listing_rent_row) + "|" + text(editor, R.id.listing_square_foot) + "|"
                + text(editor, R.id.listing_amenities) + "|" + text(editor, R.id.listing_building_amenities));

        save(editor);
        // The server holds the listing only once save has returned with the screen showing SAVED,
        // and index 0 is the only listing so far.
        JsonNode sent = server.listings().get(0);
        assertEquals(List.of(1850, 720, 2, 1, 1, 1), List.of(sent.get("price").asInt(), sent.get("square_feet").asInt(),
                sent.get("bedrooms").asInt(), sent.get("bathrooms").asInt(), sent.get("half_bathrooms").asInt(), sent.get("leasing_fee").asInt()));
        assertEquals("[1]", sent.get("pets").toString());
        assertEquals("Sunny two bedroom|Key with the doorman|12 months",
                sent.get("description").asText() + "|" + sent.get("notes").asText() + "|" + sent.get("lease_terms").asText());
        assertEquals(ListingAmenity.findByFriendlyName(unit).value, sent.get("amenities").get(0).asInt());
        assertEquals(BuildingAmenity.findByFriendlyName(building).value, sent.get("building_amenities").get(0).asInt());

        // a second save updates the same listing on the server
        type(editor, R.id.listing_rent_row, "1900");
        save(editor);
        // One stored listing rather than two shows that the second save updated the listing by its
        // id instead of creating another; the listing's url is built from that id.
        assertEquals(1, server.listings().size());
        assertEquals(1900, server.listings().get(0).get("price").asInt());
        assertEquals("/listings/" + sent.get("listing_id"), server.listings().get(0).get("url").asText());
        assertEquals("$1,900 | 720 ft\u00b2", text(editor, R.id.listing_rent_row) + " | " + text(editor, R.id.listing_square_foot));
    }

    /**
     * The model is stored on the server first, so every value asserted here came back through the
     * editor's download path.
     */
    @Test
    public void existingListingIsDownloadedIntoTheForm() {
        ListingModel model = listing(2400, false);
        model.bedrooms = 3;
        model.squareFeet = 650.0;
        model.bathrooms = 2;
        model.description = "Corner unit";
        model.amenities = Lists.newArrayList(ListingAmenity.DISHWASHER);
        model.listingStatus = ListingStatus.ACTIVE;

        EditListingControllerActivity editor = open(model).get();
        assertEquals("$2,400", text(editor, R.id.listing_rent_row));
        assertEquals("650 ft\u00b2", text(editor, R.id.listing_square_foot));
        // The spinner position equals the count: 3 bedrooms select position 3, and 2 bathrooms
        // select position 2.
        assertEquals(3, this.<Spinner>view(editor, R.id.bedrooms).getSelectedItemPosition());
        assertEquals(2, this.<Spinner>view(editor, R.id.bathrooms).getSelectedItemPosition());
        // listing() gives the model small and large dogs but no cats, so only the dogs switch is
        // on.
        assertTrue(this.<CompoundButton>view(editor, R.id.allow_dogs).isChecked());
        assertFalse(this.<CompoundButton>view(editor, R.id.allow_cats).isChecked());
        assertEquals("Dishwasher", text(editor, R.id.listing_amenities));
        assertEquals("Active", text(editor, R.id.listing_status));
        assertEquals("SAVED", text(editor, R.id.save_status));
    }

    /** Only real changes make the listing dirty; dirty enables Save and makes Back ask first. */
    @Test
    public void dirtyTrackingDecidesWhatSaveAndBackDo() {
        EditListingControllerActivity editor = open(listing(2400, false)).get();
        assertFalse(view(editor, R.id.save_listing_button).isEnabled());
        // Typing the rent the listing already has leaves the state SAVED, so dirtiness depends on
        // the value and not on the edit event.
        type(editor, R.id.listing_rent_row, "2400");
        assertEquals("SAVED", text(editor, R.id.save_status));

        type(editor, R.id.listing_rent_row, "2450");
        assertEquals("MODIFIED", text(editor, R.id.save_status));
        assertTrue(view(editor, R.id.save_listing_button).isEnabled());
        // The first Back is answered with the negative button, which keeps the editor open. The
        // second is answered with the positive button, which finishes the editor without
        // uploading: the server still has 2400 and the working listing's id is cleared.
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ask.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertTrue(editor.isFinishing());
        assertNull(singleton(WorkingListing.class).getListingId());
        assertEquals(2400, server.listings().get(0).get("price").asInt());
    }

    /** Activating needs photos, a position and a rent, checked in that order, then saves the status. */
    @Test
    public void activationNeedsPhotosAnAddressAndRent() {
        // Each editor is torn down before the next one opens, and each case fails exactly one
        // check.
        ActivityController<EditListingControllerActivity> editor = openEditor(new EditListingControllerActivityStrategy());
        activate(editor.get(), "This listing cannot be activated. At least one photo is required to activate a listing.");
        editor.pause().stop().destroy();
        // This draft has a photo but no coordinates, so the address check is the one that fails.
        editor = open(listing(2400, false));
        activate(editor.get(), "This listing cannot be activated. You must set a valid address.");
        editor.pause().stop().destroy();
        // This draft is placed and has a photo, but a rent of 0 counts as no rent.
        editor = open(listing(0, true));
        activate(editor.get(), "This listing cannot be activated. You must set the monthly rent.");

        type(editor.get(), R.id.listing_rent_row, "2100");
        // Once every check passes, the editor finishes at once and the save runs in a started
        // service. Index 1 is this listing because index 0 is the one uploaded for the address
        // case.
        activate(editor.get(), "Listing saved and activated");
        assertTrue(editor.get().isFinishing());
        runStartedServices();
        waitFor(() -> server.listings().get(1).get("price").asInt() == 2100);
        // The stored status is asserted as 1 after activation.
        assertEquals(1, server.listings().get(1).get("listing_status").asInt());
    }

    /**
     * The method name contains "Unverified", which makes the base class create an unverified
     * agent.
     */
    @Test
    public void activationByAnUnverifiedUserShowsWhy() {
        EditListingControllerActivity editor = open(listing(2400, true)).get();
        view(editor, R.id.save_and_listing_button).performClick();
        waitFor(() -> true);
        // The dialog's view is a TextView that holds the unverified-account message.
        TextView why = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(editor.getString(R.string.error_unverified_account), why.getText().toString());
        assertEquals("Draft", text(editor, R.id.listing_status));
        assertFalse(editor.isFinishing());
        // No service was started, so nothing was sent to the server.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Taps Save and Activate, lets the looper run once, and compares the latest toast with the
     * expected text.
     */
    private void activate(EditListingControllerActivity editor, String toast) {
        view(editor, R.id.save_and_listing_button).performClick();
        waitFor(() -> true);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** A draft with a photo, optionally placed on the map. */
    private static ListingModel listing(int rent, boolean placed) {
        // Pets are set to two dog types, so the editor shows dogs allowed and cats not allowed.
        ListingModel model = new ListingModel();
        model.price = rent;
        model.propertyType = PropertyType.CONDO;
        model.pets = Lists.newArrayList(PetType.SMALL_DOG, PetType.LARGE_DOG);
        model.listingStatus = ListingStatus.DRAFT;
        // The single photo is marked available so it counts toward the photo rule for activation.
        MediaModel photo = new MediaModel(7);
        photo.isAvailable = true;
        model.media = Lists.newArrayList(photo);
        // The activation check treats coordinates as a valid address; without them the address
        // message is shown.
        if (placed) {
            model.lat = 40.75;
            model.lng = -73.99;
        }
        return model;
    }

    /** Stores the listing on the server through the app's own API client, then opens it as the folders do. */
    private ActivityController<EditListingControllerActivity> open(ListingModel model) {
        // An AtomicLong lets the callback lambda hand the new id back to the test thread.
        AtomicLong id = new AtomicLong();
        // An upload error fails the test through an AssertionError instead of leaving the wait
        // below to spin.
        singleton(SelmeriaProApiUtil.class).uploadListing(model, r -> id.set(r.listingId), e -> { throw new AssertionError(e); });
        // A zero id stands for no reply yet.
        waitFor(() -> id.get() != 0);
        ActivityController<EditListingControllerActivity> editor = openEditor(new EditListingControllerActivityStrategy().setListingId(id.get()));
        // The editor loads the listing in a started service, which runs only when the test runs
        // it.
        runStartedServices();
        // Waits until the shared working listing holds this id, meaning the download has filled
        // it.
        waitFor(() -> Long.valueOf(id.get()).equals(singleton(WorkingListing.class).getListingId()));
        return editor;
    }

    /**
     * Opens the text dialog a row shows under the given tag, sets its text field and confirms with
     * Done.
     */
    private void editText(EditListingControllerActivity editor, int row, String tag, String value) {
        DialogFragment d = openDialog(editor, row, tag);
        ((EditText) d.getDialog().findViewById(R.id.edit_text)).setText(value);
        d.getDialog().findViewById(R.id.done_button).performClick();
        waitFor(() -> true);
    }
}

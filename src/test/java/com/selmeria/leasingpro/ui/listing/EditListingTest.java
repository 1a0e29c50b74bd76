package com.selmeria.leasingpro.ui.listing;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.ListingAmenity;
import com.google.common.collect.Lists;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.util.SelmeriaProApiUtil;
import com.selmeria.models.persistent.ListingModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditListingTest extends EditorTestCase {

    @Test
    public void newListingIsEditedSavedAndUploaded() {
        EditListingControllerActivity editor = openEditor(new EditListingControllerActivityStrategy());
        assertEquals("New", editor.getActionBar().getTitle());
        assertEquals("UNSAVED", text(editor, R.id.save_status));
        assertEquals("Draft", text(editor, R.id.listing_status));

        this.<EditText>view(editor, R.id.listing_rent_row).setText("1850");
        this.<EditText>view(editor, R.id.listing_square_foot).setText("720");
        this.<Spinner>view(editor, R.id.bedrooms).setSelection(2);
        this.<Spinner>view(editor, R.id.bathrooms).setSelection(1);
        this.<Spinner>view(editor, R.id.half_bathrooms).setSelection(1);
        view(editor, R.id.allow_cats).performClick();
        view(editor, R.id.lease_fee_toggle).performClick();
        waitFor(() -> true);

        editText(editor, R.id.description_row, "description_dialog", "Sunny two bedroom");
        editText(editor, R.id.notes_row, "notes_dialog", "Key with the doorman");
        editText(editor, R.id.lease_terms_row, "lease_dialog", "12 months");
        String unit = tickFirst(editor, R.id.amenities_row, "amenities_dialog");
        String building = tickFirst(editor, R.id.building_amenities_row, "building_amenities_dialog");
        assertEquals("Sunny two bedroom", text(editor, R.id.listing_description));
        assertEquals(unit, text(editor, R.id.listing_amenities));
        assertEquals(building, text(editor, R.id.listing_building_amenities));

        save(editor);
        JsonNode sent = server.listings().get(0);
        assertEquals(1850, sent.get("price").asInt());
        assertEquals(720, sent.get("square_feet").asInt());
        assertEquals("[2, 1, 1, 1]", List.of(sent.get("bedrooms").asInt(), sent.get("bathrooms").asInt(), sent.get("half_bathrooms").asInt(), sent.get("leasing_fee").asInt()).toString());
        assertEquals("[1]", sent.get("pets").toString());
        assertEquals("12 months", sent.get("lease_terms").asText());
        assertEquals("Key with the doorman", sent.get("notes").asText());
        assertEquals(ListingAmenity.findByFriendlyName(unit).value, sent.get("amenities").get(0).asInt());
        assertEquals(BuildingAmenity.findByFriendlyName(building).value, sent.get("building_amenities").get(0).asInt());

        // a second save updates the same listing on the server
        this.<EditText>view(editor, R.id.listing_rent_row).setText("1900");
        save(editor);
        assertEquals(1, server.listings().size());
        assertEquals(1900, server.listings().get(0).get("price").asInt());
    }

    @Test
    public void existingListingIsDownloadedIntoTheForm() {
        ListingModel model = new ListingModel();
        model.price = 2400;
        model.bedrooms = 3;
        model.bathrooms = 2;
        model.description = "Corner unit";
        model.propertyType = PropertyType.CONDO;
        model.pets = Lists.newArrayList(PetType.SMALL_DOG, PetType.LARGE_DOG);
        model.amenities = Lists.newArrayList(ListingAmenity.DISHWASHER);
        model.listingStatus = ListingStatus.ACTIVE;
        long id = createOnServer(model);

        EditListingControllerActivity editor = openEditor(new EditListingControllerActivityStrategy().setListingId(id));
        runServices();
        waitFor(() -> "Corner unit".equals(text(editor, R.id.listing_description)));
        assertEquals("$2,400", text(editor, R.id.listing_rent_row));
        assertEquals(3, this.<Spinner>view(editor, R.id.bedrooms).getSelectedItemPosition());
        assertEquals(2, this.<Spinner>view(editor, R.id.bathrooms).getSelectedItemPosition());
        assertTrue(this.<CompoundButton>view(editor, R.id.allow_dogs).isChecked());
        assertFalse(this.<CompoundButton>view(editor, R.id.allow_cats).isChecked());
        assertEquals("Dishwasher", text(editor, R.id.listing_amenities));
        assertEquals("Active", text(editor, R.id.listing_status));
        assertEquals("SAVED", text(editor, R.id.save_status));
    }

    /** Stores a listing on the server through the app's own API client. */
    private long createOnServer(ListingModel model) {
        AtomicLong id = new AtomicLong();
        singleton(SelmeriaProApiUtil.class).uploadListing(model, r -> id.set(r.listingId), e -> { throw new AssertionError(e); });
        waitFor(() -> id.get() != 0);
        return id.get();
    }

    private void editText(EditListingControllerActivity editor, int row, String tag, String value) {
        DialogFragment d = openDialog(editor, row, tag);
        ((EditText) d.getDialog().findViewById(R.id.edit_text)).setText(value);
        d.getDialog().findViewById(R.id.done_button).performClick();
        waitFor(() -> true);
    }

    /** Ticks the first amenity by tapping its name; returns the name. */
    private String tickFirst(EditListingControllerActivity editor, int row, String tag) {
        DialogFragment d = openDialog(editor, row, tag);
        View first = ((ListView) d.getDialog().findViewById(R.id.amenities_list)).getChildAt(0);
        first.findViewById(R.id.text).performClick();
        d.getDialog().findViewById(R.id.done_button).performClick();
        waitFor(() -> true);
        return ((TextView) first.findViewById(R.id.text)).getText().toString();
    }
}

/*
 * Unit tests on one geocoded sample address check when an Address counts as valid or geocodable,
 * how it is laid out over two or three lines, and how a private address shows its intersection
 * while still keeping the real address. The last test also passes a private address through a
 * WorkingListing and back into a WorkingAddress, then checks the distance rule for intersections.
 * Each test rebuilds the sample with geocoded() before changing it, because the setters change
 * that object in place.
 */
package com.selmeria.models.ephemeral;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.selmeria.leasingpro.model.WorkingAddress;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.ui.address.AddressEditComponent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Address rules the address dialog rests on. */
public class AddressTest {

    /** A geocoded public street address with a unit. */
    private static Address geocoded() {
        return new Address(null, "123", "4B", "Main St", "Springfield", "IL", "62701", "US", null, false,
                null, null, 39.80, -89.64);
    }

    @Test
    public void validOnlyWhenCompleteAndGeocoded() {
        Address a = geocoded();
        assertTrue(a.isAddressValid());
        // A zip made only of a space counts as missing, so the address stops being valid.
        a.setZipcode(" ");
        assertFalse(a.isAddressValid());
        a = geocoded();
        a.setTrueLng(null);
        assertFalse(a.isAddressValid());
        a = geocoded();
        // A latitude of exactly 0 is treated as a missing coordinate.
        a.setTrueLat(0d);
        assertFalse(a.isAddressValid());
    }

    @Test
    public void geocodableWithHouseStreetAndZipOrCityAndState() {
        Address a = geocoded();
        assertEquals("123 Main St, Springfield, IL 62701", a.getGeocodableAddressString());
        assertEquals("Springfield, IL 62701", a.getNonSpecificAddress());
        // Once city and state are cleared, street plus zip is still enough, and the geocodable
        // string becomes "123 Main St, 62701".
        a.setCity(null);
        a.setState(null);
        assertTrue(a.isGeocodable());
        assertEquals("123 Main St, 62701", a.getGeocodableAddressString());
        a = geocoded();
        // Without a zip, the address needs both city and state, so clearing the state as well
        // makes it ungeocodable.
        a.setZipcode("");
        assertTrue(a.isGeocodable());
        a.setState("");
        assertFalse(a.isGeocodable());
        a = geocoded();
        // The street address cannot be geocoded without a house number.
        a.setHouseNumber(null);
        assertFalse(a.isGeocodable());
    }

    @Test
    public void formattedOverTheGivenLines() {
        Address a = geocoded();
        // With three lines the unit 4B gets its own line; with two it joins the street after a
        // comma.
        assertEquals("123 Main St\n4B\nSpringfield, IL 62701", a.formatAddressString(3));
        assertEquals("123 Main St, 4B\nSpringfield, IL 62701", a.formatAddressString(2));
        assertEquals("123 Main St, 4B", a.getStreetAddressString());
        // An empty Address formats to "" rather than to bare separators.
        assertEquals("", new Address().formatAddressString(2));
        assertEquals("", new Address().formatPrivateAddressString(2));
    }

    @Test
    public void privateAddressShowsTheIntersectionAndKeepsTheRealOne() {
        Address a = geocoded();
        a.setPrivate(true);
        // Marking it private is not enough on its own: the test sets the intersection and then
        // lat/lng, and only after both does the address become valid.
        assertFalse(a.isAddressValid());
        a.setIntersection("Main St & Elm St");
        assertFalse(a.isAddressValid());
        a.setLat(39.801);
        a.setLng(-89.64);
        assertTrue(a.isAddressValid());
        assertEquals("Main St & Elm St\nSpringfield, IL 62701", a.formatAddressString(2));
        assertEquals("123 Main St, 4B\nSpringfield, IL 62701", a.formatPrivateAddressString(2));

        // the listing stores "display address", the inverse of private, and the dialog reads it back
        WorkingListing listing = new WorkingListing();
        listing.updateFromAddress(a);
        assertFalse(listing.getDisplayAddress());
        // The address rebuilt from the listing entity is private again and is not dirty right
        // after reset.
        WorkingAddress back = new WorkingAddress().reset(listing.getListingEntity());
        assertTrue(back.isPrivate());
        assertFalse(back.isDirty());
        assertEquals(a.formatAddressString(2), back.formatAddressString(2));

        // an intersection counts as near while less than half a mile (804.672 m) away
        LatLng home = new LatLng(39.80, -89.64);
        // 804 m due east lies inside the 804.672 m limit and 805 m lies outside it, while a null
        // second point is never in range.
        assertTrue(AddressEditComponent.addressesInRange(home, SphericalUtil.computeOffset(home, 804, 90)));
        assertFalse(AddressEditComponent.addressesInRange(home, SphericalUtil.computeOffset(home, 805, 90)));
        assertFalse(AddressEditComponent.addressesInRange(home, null));
    }
}

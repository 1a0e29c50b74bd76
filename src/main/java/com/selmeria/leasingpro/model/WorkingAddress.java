/*
 * Keeps an editable address copied from a listing or from another Address. Each overriding setter
 * writes a value and sets dirty only when the new value differs according to Objects.equal. reset
 * loads a listing and then clears dirty, so later edits are the only thing the flag reports, and
 * callers read it through isDirty or override it with setDirty.
 */
package com.selmeria.leasingpro.model;

import com.google.common.base.Objects;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.models.ephemeral.Address;

import javax.inject.Singleton;

/**
 * The working address is used as a convenient global access point for creating new addresses. Once the address
 * has been entered, we may move the data into the current listing to retain the values when a user saves or leaves
 * a draft state.
 */

@Singleton
public class WorkingAddress extends Address {

    /**
     * False for a new instance; set by any overriding setter that changes a value and cleared by
     * reset or setDirty(false).
     */
    boolean dirty;

    public WorkingAddress reset(ListingEntity model) {
        // Dirty is cleared last, after the listing fields, formatted text and country are copied,
        // so loading a listing never counts as an edit. A null listing throws here.
        updateFromListing(model);
        setFormatted(model.getFormattedAddress());
        setCountry(model.getCountry());
        dirty = false;
        return this;
    }

    public void updateFromListing(ListingEntity listing) {
        // The listing's display flag is inverted into the private flag, so a displayed address
        // gives isPrivate false. The listing's lat and lng go to the lat and lng fields, and its
        // true lat and lng go to the true fields.
        setAll(listing.getHouse(), listing.getUnit(),
                listing.getStreet(), listing.getCity(),
                listing.getState(), listing.getZipcode(),
                listing.getTrueLat(), listing.getTrueLng(),
                !listing.getDisplayAddress(), listing.getIntersection(),
                listing.getLat(), listing.getLng());
    }

    public WorkingAddress setAll(Address address) {
        // Copies another address field by field and returns this; unlike reset, it leaves dirty
        // set when any copied value differs.
        setAll(address.getHouseNumber(), address.getUnit(),
                address.getStreet(), address.getCity(),
                address.getState(), address.getZipcode(),
                address.getTrueLat(), address.getTrueLng(),
                address.isPrivate(), address.getIntersection(),
                address.getLat(), address.getLng());
        return this;
    }

    public void setAll(String houseNumber, String unit, String street, String city, String state, String zipcode,
                       Double trueLat, Double trueLng, boolean isPrivate, String intersection, Double privateLat,
                       Double privateLng) {
        // Each setter below marks dirty only on an actual change, so copying values identical to
        // the current ones leaves dirty as it was.
        this.setHouseNumber(houseNumber);
        this.setUnit(unit);
        this.setStreet(street);
        this.setCity(city);
        this.setState(state);
        this.setZipcode(zipcode);
        this.setTrueLat(trueLat);
        this.setTrueLng(trueLng);
        this.setPrivate(isPrivate);
        this.setIntersection(intersection);
        this.setLat(privateLat);
        this.setLng(privateLng);
    }

    @Override
    public void setHouseNumber(String houseNumber) {
        // Objects.equal treats two nulls as equal, so null over null does nothing, while null over
        // "12" writes the value and marks dirty.
        if (!Objects.equal(houseNumber, getHouseNumber())) {
            super.setHouseNumber(houseNumber);
            dirty = true;
        }
    }

    @Override
    public void setUnit(String unit) {
        if (!Objects.equal(unit, getUnit())) {
            super.setUnit(unit);
            dirty = true;
        }
    }

    @Override
    public void setStreet(String street) {
        if (!Objects.equal(street, getStreet())) {
            super.setStreet(street);
            dirty = true;
        }
    }

    @Override
    public void setCity(String city) {
        if (!Objects.equal(city, getCity())) {
            super.setCity(city);
            dirty = true;
        }
    }

    @Override
    public void setState(String state) {
        if (!Objects.equal(state, getState())) {
            super.setState(state);
            dirty = true;
        }
    }

    @Override
    public void setZipcode(String zipcode) {
        if (!Objects.equal(zipcode, getZipcode())) {
            super.setZipcode(zipcode);
            dirty = true;
        }
    }

    @Override
    public void setIntersection(String intersection) {
        if (!Objects.equal(intersection, getIntersection())) {
            super.setIntersection(intersection);
            dirty = true;
        }
    }

    @Override
    public void setPrivate(boolean isPrivate) {
        // Both booleans are boxed and compared with equals, so passing the current value leaves
        // dirty untouched.
        if (!Objects.equal(isPrivate, isPrivate())) {
            super.setPrivate(isPrivate);
            dirty = true;
        }
    }

    @Override
    public void setLat(Double lat) {
        // Comparison follows Double.equals: 0.0 and -0.0 count as different, so swapping them
        // marks dirty, while NaN over NaN does nothing.
        if (!Objects.equal(lat, getLat())) {
            super.setLat(lat);
            dirty = true;
        }
    }

    @Override
    public void setLng(Double lng) {
        if (!Objects.equal(lng, getLng())) {
            super.setLng(lng);
            dirty = true;
        }
    }

    @Override
    public void setTrueLat(Double trueLat) {
        if (!Objects.equal(trueLat, getTrueLat())) {
            super.setTrueLat(trueLat);
            dirty = true;
        }
    }

    @Override
    public void setTrueLng(Double trueLng) {
        if (!Objects.equal(trueLng, getTrueLng())) {
            super.setTrueLng(trueLng);
            dirty = true;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Lets callers clear or force the flag without going through reset.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

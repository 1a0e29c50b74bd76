/*
 * Lets a ListingAmenity cross Android Parcel boundaries: writeToParcel stores its id, code name
 * and display name, the CREATOR rebuilds a wrapper from a Parcel, and getParcel returns the
 * wrapped amenity.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ListingAmenity$$Parcelable implements Parcelable, ParcelWrapper<ListingAmenity> {
    /**
     * Android reads this public static CREATOR field when recreating wrappers from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    private ListingAmenity listingAmenity;

    /**
     * Uses findByValue, so the result is the registered constant with the same id.
     */
    public ListingAmenity$$Parcelable(Parcel in) {
        // Fields are read in the same int, string, string order writeToParcel uses, keeping the
        // Parcel position aligned.
        int value = in.readInt();
        String name = in.readString();
        String friendlyName = in.readString();
        this.listingAmenity = ListingAmenity.findByValue(value);
    }

    public ListingAmenity$$Parcelable(ListingAmenity listingAmenity) {
        this.listingAmenity = listingAmenity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null wrapped amenity makes this throw NullPointerException.
        dest.writeInt(listingAmenity.value);
        dest.writeString(listingAmenity.name);
        dest.writeString(listingAmenity.friendlyName);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors in the written content.
        return 0;
    }

    @Override
    public ListingAmenity getParcel() {
        return this.listingAmenity;
    }

    private static final class Creator implements Parcelable.Creator<ListingAmenity$$Parcelable> {
        @Override
        public ListingAmenity$$Parcelable createFromParcel(Parcel in) {
            return new ListingAmenity$$Parcelable(in);
        }

        @Override
        public ListingAmenity$$Parcelable[] newArray(int size) {
            return new ListingAmenity$$Parcelable[size];
        }
    }
}

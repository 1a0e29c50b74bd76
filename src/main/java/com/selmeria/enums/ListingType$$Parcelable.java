/*
 * Carries a ListingType across an Android Parcel by writing its value, name and friendly name and,
 * when reading, resolving the value through ListingType.findByValue. Android builds wrappers
 * through the static CREATOR field, and getParcel returns the wrapped type to Parceler.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ListingType$$Parcelable implements Parcelable, ParcelWrapper<ListingType> {
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private ListingType listingType;

    /**
     * Reads fields in the same order writeToParcel writes them. This returns the instance that
     * findByValue finds.
     */
    public ListingType$$Parcelable(Parcel source) {
        int value = source.readInt();
        String name = source.readString();
        String friendlyName = source.readString();

        // An unregistered value does not fail here: findByValue creates and registers a
        // placeholder for it.
        this.listingType = ListingType.findByValue(value);
    }

    public ListingType$$Parcelable(ListingType listingType) {
        this.listingType = listingType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The value is written first because the reading constructor reads it first and uses
        // nothing else to pick the instance.
        dest.writeInt(this.listingType.value);
        dest.writeString(this.listingType.name);
        dest.writeString(this.listingType.friendlyName);
    }

    public int describeContents() {
        return 0;
    }

    public ListingType getParcel() {
        return this.listingType;
    }

    private static final class ParcelCreator implements Creator<ListingType$$Parcelable> {
        private ParcelCreator() {}

        public ListingType$$Parcelable createFromParcel(Parcel source) {
            return new ListingType$$Parcelable(source);
        }

        public ListingType$$Parcelable[] newArray(int size) {
            return new ListingType$$Parcelable[size];
        }
    }
}

/*
 * Wraps a ListingStatus so it can travel inside an Android Parcel: its value, name and friendly
 * name are written out, and on reading it is rebuilt by looking the value up in ListingStatus.
 * CREATOR is the static field the Parcelable machinery reads to build wrappers, and getParcel
 * hands back the wrapped status.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ListingStatus$$Parcelable implements Parcelable, ParcelWrapper<ListingStatus> {
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private ListingStatus listingStatus;

    /**
     * Reads fields in the same order writeToParcel writes them, so changing one order without the
     * other mixes up the fields. findByValue returns the registered constant for the value.
     */
    public ListingStatus$$Parcelable(Parcel source) {
        int value = source.readInt();
        String name = source.readString();
        String friendlyName = source.readString();

        // For a value with no registered status, findByValue creates and registers a placeholder,
        // so reading an unrecognised number does not fail.
        this.listingStatus = ListingStatus.findByValue(value);
    }

    public ListingStatus$$Parcelable(ListingStatus listingStatus) {
        this.listingStatus = listingStatus;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only this int decides which instance comes back on reading, so it must stay first to
        // match the read order.
        dest.writeInt(this.listingStatus.value);
        dest.writeString(this.listingStatus.name);
        dest.writeString(this.listingStatus.friendlyName);
    }

    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public ListingStatus getParcel() {
        return this.listingStatus;
    }

    private static final class ParcelCreator implements Creator<ListingStatus$$Parcelable> {
        private ParcelCreator() {}

        public ListingStatus$$Parcelable createFromParcel(Parcel source) {
            return new ListingStatus$$Parcelable(source);
        }

        public ListingStatus$$Parcelable[] newArray(int size) {
            return new ListingStatus$$Parcelable[size];
        }
    }
}

/*
 * Wraps a Zappable so it can be carried in an Android Parcel. writeToParcel writes the value, the
 * name and the friendly name in that order. The Parcel constructor reads them back in the same
 * order and then resolves the instance by its value alone. The platform rebuilds wrappers through
 * CREATOR.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Zappable$$Parcelable implements Parcelable, ParcelWrapper<Zappable> {

    /**
     * Parcelable classes must expose a public static CREATOR, which the platform uses to rebuild
     * wrappers from a Parcel.
     */
    public static final Creator CREATOR = new Creator();
    private Zappable zappable;

    public Zappable$$Parcelable(Parcel parcel) {
        // These reads must keep writeToParcel's order of an int and then two strings, so that each
        // read consumes the matching field and leaves the parcel at the right position.
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Resolved through findByValue so the result is the shared instance from the lookup tables.
        zappable = Zappable.findByValue(value);
    }

    public Zappable$$Parcelable(Zappable zappable) {
        this.zappable = zappable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes must match the reads in the Parcel constructor.
        parcel.writeInt(zappable.value);
        parcel.writeString(zappable.name);
        parcel.writeString(zappable.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Zappable getParcel() {
        return zappable;
    }

    private static final class Creator implements Parcelable.Creator<Zappable$$Parcelable> {
        @Override
        public Zappable$$Parcelable createFromParcel(Parcel parcel) {
            return new Zappable$$Parcelable(parcel);
        }

        @Override
        public Zappable$$Parcelable[] newArray(int size) {
            return new Zappable$$Parcelable[size];
        }
    }

}

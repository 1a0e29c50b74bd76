/*
 * Wraps a SyndicationTarget so that Android can pass it through a Parcel. writeToParcel stores the
 * int value, then the name, then the friendly name. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order and picks the instance by its int value alone.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unused")
public class SyndicationTarget$$Parcelable
    implements Parcelable,
               ParcelWrapper<SyndicationTarget> {

    /**
     * Android calls this static CREATOR to rebuild wrappers from a Parcel and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<SyndicationTarget$$Parcelable> CREATOR = new Parcelable.Creator<SyndicationTarget$$Parcelable>() {
        @Override
        public SyndicationTarget$$Parcelable createFromParcel(final Parcel parcel) {
            return new SyndicationTarget$$Parcelable(parcel) ;
        }

        @Override
        public SyndicationTarget$$Parcelable[] newArray(final int size) {
            return new SyndicationTarget$$Parcelable[size];
        }
    };

    private SyndicationTarget syndicationTarget;

    @SuppressWarnings("unused")
    public SyndicationTarget$$Parcelable(Parcel parcel) {
        // Reads must follow the write order of one int and then two strings, or every later field
        // shifts out of place.
        final int value = parcel.readInt();
        final String name = parcel.readString();
        final String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        syndicationTarget = SyndicationTarget.findByValue(value);
    }

    @SuppressWarnings("unused")
    public SyndicationTarget$$Parcelable(SyndicationTarget syndicationTarget) {
        this.syndicationTarget = syndicationTarget;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The wrapped target must be non-null here, because its fields are read directly.
        parcel.writeInt(syndicationTarget.value);
        parcel.writeString(syndicationTarget.name);
        parcel.writeString(syndicationTarget.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SyndicationTarget getParcel() {
        return syndicationTarget;
    }
}

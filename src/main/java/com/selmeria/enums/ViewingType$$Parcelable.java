/*
 * Moves a ViewingType through an Android Parcel as an int value followed by the name and
 * friendlyName strings; CREATOR rebuilds the wrapper from that data and getParcel hands back the
 * wrapped instance.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ViewingType$$Parcelable
        implements Parcelable, ParcelWrapper<com.selmeria.enums.ViewingType>
{

    private com.selmeria.enums.ViewingType viewingType;

    public static final ViewingType$$Parcelable.ViewingTypeCreator CREATOR = new ViewingType$$Parcelable.ViewingTypeCreator();

    /**
     * Both strings are read to consume them in write order even though they do not affect the
     * result; an int with no constant makes findByValue create and register a new instance in this
     * process.
     */
    public ViewingType$$Parcelable(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Resolves the registered constant through findByValue so identity comparisons and lookups
        // see the same object that was written.
        viewingType = com.selmeria.enums.ViewingType.findByValue(value);
    }

    public ViewingType$$Parcelable(com.selmeria.enums.ViewingType viewingType) {
        super();
        this.viewingType = viewingType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A wrapper holding null fails here with NullPointerException.
        parcel.writeInt(viewingType.value);
        parcel.writeString(viewingType.name);
        parcel.writeString(viewingType.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.ViewingType getParcel() {
        return viewingType;
    }

    private final static class ViewingTypeCreator
            implements Parcelable.Creator<ViewingType$$Parcelable>
    {

        public ViewingTypeCreator() {
            super();
        }

        @Override
        public ViewingType$$Parcelable createFromParcel(Parcel parcel) {
            return new ViewingType$$Parcelable (parcel);
        }

        @Override
        public ViewingType$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ViewingType$$Parcelable[size];
        }

    }

}

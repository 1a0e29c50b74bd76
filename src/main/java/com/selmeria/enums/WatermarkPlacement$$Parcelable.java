/*
 * Lets a WatermarkPlacement be written to and read from an Android Parcel as value, name and
 * friendlyName, in that order. Writing goes through writeToParcel on a wrapper built from an
 * instance. Reading goes through CREATOR.createFromParcel, which calls the Parcel constructor, and
 * getParcel returns the result.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class WatermarkPlacement$$Parcelable
        implements Parcelable, ParcelWrapper<com.selmeria.enums.WatermarkPlacement>
{

    private com.selmeria.enums.WatermarkPlacement watermarkPlacement;

    public static final WatermarkPlacement$$Parcelable.WatermarkPlacementCreator CREATOR = new WatermarkPlacement$$Parcelable.WatermarkPlacementCreator();

    /**
     * Reads both strings only to keep in step with the write order; a value this process has never
     * seen, such as 12, yields a new UNKNOWN_WATERMARKPLACEMENT_12 instance.
     */
    public WatermarkPlacement$$Parcelable(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        com.selmeria.enums.WatermarkPlacement readPlacement = com.selmeria.enums.WatermarkPlacement.findByValue(value);
        watermarkPlacement = readPlacement;
    }

    public WatermarkPlacement$$Parcelable(com.selmeria.enums.WatermarkPlacement watermarkPlacement) {
        super();
        this.watermarkPlacement = watermarkPlacement;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // NullPointerException here if the wrapped placement is null.
        parcel.writeInt(watermarkPlacement.value);
        parcel.writeString(watermarkPlacement.name);
        parcel.writeString(watermarkPlacement.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.WatermarkPlacement getParcel() {
        return watermarkPlacement;
    }

    private final static class WatermarkPlacementCreator
            implements Parcelable.Creator<WatermarkPlacement$$Parcelable>
    {

        public WatermarkPlacementCreator() {
            super();
        }

        @Override
        public WatermarkPlacement$$Parcelable createFromParcel(Parcel parcel) {
            return new WatermarkPlacement$$Parcelable (parcel);
        }

        @Override
        public WatermarkPlacement$$Parcelable[] newArray(int size) {
            // Android uses this for typed arrays; the slots start as null.
            return new WatermarkPlacement$$Parcelable[size];
        }

    }

}

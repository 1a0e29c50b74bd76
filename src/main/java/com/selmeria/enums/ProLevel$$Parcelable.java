/*
 * Carries a ProLevel through an Android Parcel. writeToParcel writes the value, the name and the
 * friendly name in that order. The Parcel constructor, reached through CREATOR, reads them back in
 * the same order and resolves the value with findByValue, so the unwrapped object is the shared
 * instance that identity-based equals expects.
 */
package com.selmeria.enums;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProLevel$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.enums.ProLevel> {

    private com.selmeria.enums.ProLevel proLevel;

    public  ProLevel$$Parcelable(com.selmeria.enums.ProLevel proLevel) {
        this.proLevel = proLevel;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Throws if proLevel is null, since its getters are called without a check.
        parcel.writeInt(proLevel.getValue());
        parcel.writeString(proLevel.getName());
        parcel.writeString(proLevel.getFriendlyName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.ProLevel getParcel() {
        return proLevel;
    }

    public static final android.os.Parcelable.Creator<ProLevel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ProLevel$$Parcelable>() {
        @Override
        public ProLevel$$Parcelable[] newArray(int size) {
            return new ProLevel$$Parcelable[size];
        }

        @Override
        public ProLevel$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ProLevel$$Parcelable(parcel);
        }
    };
    public ProLevel$$Parcelable(android.os.Parcel parcel) {
        // Reads must mirror writeToParcel, an int then two strings; any other order shifts every
        // field.
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        proLevel = com.selmeria.enums.ProLevel.findByValue(value) ;
    }

}

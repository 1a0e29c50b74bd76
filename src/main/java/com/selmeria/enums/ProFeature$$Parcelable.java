/*
 * Carries a ProFeature through an Android Parcel. writeToParcel writes the value, the name and the
 * friendly name in that order. The Parcel constructor, which CREATOR calls, reads the same three
 * fields back in that order and then resolves the value through findByValue, so the unwrapped
 * object is the one shared instance that identity-based equals expects.
 */
package com.selmeria.enums;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProFeature$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.enums.ProFeature> {

    private com.selmeria.enums.ProFeature proFeature;

    public  ProFeature$$Parcelable(com.selmeria.enums.ProFeature proFeature) {
        this.proFeature = proFeature;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Throws if proFeature is null, since its getters are called without a check.
        parcel.writeInt(proFeature.getValue());
        parcel.writeString(proFeature.getName());
        parcel.writeString(proFeature.getFriendlyName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.ProFeature getParcel() {
        return proFeature;
    }

    public static final android.os.Parcelable.Creator<ProFeature$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ProFeature$$Parcelable>() {
        @Override
        public ProFeature$$Parcelable[] newArray(int size) {
            return new ProFeature$$Parcelable[size];
        }

        @Override
        public ProFeature$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ProFeature$$Parcelable(parcel);
        }
    };
    public ProFeature$$Parcelable(android.os.Parcel parcel) {
        // Reads must mirror writeToParcel, an int then two strings; any other order shifts every
        // field.
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        proFeature = com.selmeria.enums.ProFeature.findByValue(value) ;
    }

}

/*
 * Carries a PetType through an Android Parcel. writeToParcel writes the value, the name and the
 * friendly name in that order. The Parcel constructor, reached through CREATOR, reads them back in
 * the same order and resolves the value with findByValue, so the unwrapped object is the shared
 * instance that identity-based equals expects.
 */
package com.selmeria.enums;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class PetType$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.enums.PetType> {

    private com.selmeria.enums.PetType petType;

    public  PetType$$Parcelable(com.selmeria.enums.PetType petType) {
        this.petType = petType;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Throws if petType is null, since its getters are called without a check.
        parcel.writeInt(petType.getValue());
        parcel.writeString(petType.getName());
        parcel.writeString(petType.getFriendlyName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.PetType getParcel() {
        return petType;
    }

    public static final android.os.Parcelable.Creator<PetType$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PetType$$Parcelable>() {
        @Override
        public PetType$$Parcelable[] newArray(int size) {
            return new PetType$$Parcelable[size];
        }

        @Override
        public PetType$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new PetType$$Parcelable(parcel);
        }
    };
    public PetType$$Parcelable(android.os.Parcel parcel) {
        // Reads must mirror writeToParcel, an int then two strings; any other order shifts every
        // field.
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        petType = com.selmeria.enums.PetType.findByValue(value) ;
    }

}

/*
 * Moves a Vehicle through an Android Parcel. writeToParcel writes license, color, year, model and
 * make as five strings, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order into a new Vehicle that getParcel returns. Every field is a String, and Parcel
 * string writes carry null by themselves, so no null markers are needed.
 */
package com.selmeria.models.persistent.zappapplication;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Vehicle$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.models.persistent.zappapplication.Vehicle> {

    private com.selmeria.models.persistent.zappapplication.Vehicle vehicle;

    public Vehicle$$Parcelable(com.selmeria.models.persistent.zappapplication.Vehicle vehicle$$1) {
        vehicle = vehicle$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        parcel$$0.writeString(vehicle.license);
        parcel$$0.writeString(vehicle.color);
        parcel$$0.writeString(vehicle.year);
        parcel$$0.writeString(vehicle.model);
        parcel$$0.writeString(vehicle.make);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the flattened content.
        return 0;
    }

    @Override
    public com.selmeria.models.persistent.zappapplication.Vehicle getParcel() {
        return vehicle;
    }

    public static final Creator$$27 CREATOR = new Creator$$27();

    private static final class Creator$$27 implements Creator<Vehicle$$Parcelable> {
        @Override
        public Vehicle$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new Vehicle$$Parcelable(parcel$$1);
        }

        @Override
        public Vehicle$$Parcelable[] newArray(int size) {
            return new Vehicle$$Parcelable[size];
        }
    }

    /**
     * The read order must match writeToParcel exactly; swapping two lines would silently move, for
     * example, the color into year.
     */
    public Vehicle$$Parcelable(Parcel parcel$$2) {
        com.selmeria.models.persistent.zappapplication.Vehicle vehicle$$0 = new com.selmeria.models.persistent.zappapplication.Vehicle();
        vehicle$$0.license = parcel$$2.readString();
        vehicle$$0.color = parcel$$2.readString();
        vehicle$$0.year = parcel$$2.readString();
        vehicle$$0.model = parcel$$2.readString();
        vehicle$$0.make = parcel$$2.readString();
        vehicle = vehicle$$0;
    }

}

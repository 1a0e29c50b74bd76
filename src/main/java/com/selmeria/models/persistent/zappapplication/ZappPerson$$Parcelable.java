/*
 * Lets a ZappPerson travel through an Android Parcel by writing its four string fields and reading
 * them back. The four fields go out and come back in the same fixed order: address, phone, name,
 * relationship. Android rebuilds the wrapper through CREATOR, which calls the Parcel constructor.
 */
package com.selmeria.models.persistent.zappapplication;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ZappPerson$$Parcelable
        implements Parcelable, ParcelWrapper<ZappPerson>
{

    public static final Creator CREATOR = new Creator();
    private ZappPerson zappPerson;

    /**
     * The reads must run in exactly the order writeToParcel writes. Reordering either side would
     * silently move values into the wrong fields.
     */
    public ZappPerson$$Parcelable(Parcel parcel) {
        zappPerson = new ZappPerson();
        zappPerson.address = parcel.readString();
        zappPerson.phone = parcel.readString();
        zappPerson.name = parcel.readString();
        zappPerson.relationship = parcel.readString();
    }

    public ZappPerson$$Parcelable(ZappPerson person) {
        zappPerson = person;
    }

    public ZappPerson getParcel() {
        return zappPerson;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(zappPerson.address);
        parcel.writeString(zappPerson.phone);
        parcel.writeString(zappPerson.name);
        parcel.writeString(zappPerson.relationship);
    }

    /**
     * Android finds this through the public static CREATOR field, both to rebuild single wrappers
     * and to size arrays of them.
     */
    private static final class Creator implements Parcelable.Creator<ZappPerson$$Parcelable> {
        public com.selmeria.models.persistent.zappapplication.ZappPerson$$Parcelable createFromParcel(Parcel parcel) {
            return new ZappPerson$$Parcelable(parcel);
        }

        public ZappPerson$$Parcelable[] newArray(int size) {
            return new ZappPerson$$Parcelable[size];
        }
    }

}

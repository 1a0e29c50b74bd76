/*
 * Lets a UserRole be written to and restored from an Android Parcel. The value and both names are
 * written in that order. Restoring reads all three but picks the role by value through
 * findByValue, so a value of 2 yields the shared LANDLORD instance and not a new object.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unused")
public class UserRole$$Parcelable
    implements Parcelable,
               ParcelWrapper<UserRole> {

    public static final Parcelable.Creator<UserRole$$Parcelable> CREATOR = new Parcelable.Creator<UserRole$$Parcelable>() {
        @Override
        public UserRole$$Parcelable createFromParcel(final Parcel parcel) {
            return new UserRole$$Parcelable(parcel) ;
        }

        @Override
        public UserRole$$Parcelable[] newArray(final int size) {
            return new UserRole$$Parcelable[size];
        }
    };

    private UserRole userRole;

    @SuppressWarnings("unused")
    public UserRole$$Parcelable(Parcel parcel) {
        final int value = parcel.readInt();
        final String name = parcel.readString();
        final String friendlyName = parcel.readString();
        // Returns the matching constant from findByValue.
        userRole = UserRole.findByValue(value);
    }

    /**
     * Wraps an existing role for writing; the reference is stored as given.
     */
    @SuppressWarnings("unused")
    public UserRole$$Parcelable(UserRole userRole) {
        this.userRole = userRole;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(userRole.value);
        parcel.writeString(userRole.name);
        parcel.writeString(userRole.friendlyName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public UserRole getParcel() {
        return userRole;
    }
}

/*
 * Carries a UserStatus across an Android Parcel: writeToParcel writes value, name and friendlyName
 * in that order, and CREATOR reads them back through the Parcel constructor, resolving value with
 * UserStatus.findByValue.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserStatus$$Parcelable
        implements Parcelable, ParcelWrapper<com.selmeria.enums.UserStatus>
{

    private UserStatus userStatus;

    public static final UserStatus$$Parcelable.UserStatusCreator CREATOR = new UserStatus$$Parcelable.UserStatusCreator();

    /**
     * The two strings must still be read, in the order they were written, so the parcel is
     * positioned past this object; only value decides the result, and a value with no constant
     * gets a new instance registered by findByValue.
     */
    public UserStatus$$Parcelable(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        // Resolves the known instance through findByValue so the result is the same object as the
        // constant.
        userStatus = com.selmeria.enums.UserStatus.findByValue(value);
    }

    public UserStatus$$Parcelable(com.selmeria.enums.UserStatus userStatus) {
        super();
        this.userStatus = userStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field access throws NullPointerException if the wrapper was built around null.
        parcel.writeInt(userStatus.value);
        parcel.writeString(userStatus.name);
        parcel.writeString(userStatus.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.enums.UserStatus getParcel() {
        return userStatus;
    }

    private final static class UserStatusCreator
            implements Parcelable.Creator<UserStatus$$Parcelable>
    {

        public UserStatusCreator() {
            super();
        }

        @Override
        public UserStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new UserStatus$$Parcelable (parcel);
        }

        @Override
        public UserStatus$$Parcelable[] newArray(int size) {
            return new UserStatus$$Parcelable[size];
        }

    }

}

package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Writes value, name and friendlyName in that order. The reading constructor must read the fields
 * in exactly the same order, or the fields shift.
 */
public class UserStatus$$Parcelable
        implements Parcelable, ParcelWrapper<com.selmeria.enums.UserStatus>
{

    private UserStatus userStatus;

    public static final UserStatus$$Parcelable.UserStatusCreator CREATOR = new UserStatus$$Parcelable.UserStatusCreator();

    public UserStatus$$Parcelable(Parcel parcel) {
        int value = (int) parcel.readInt();
        String name = (String) parcel.readString();
        String friendlyName = (String) parcel.readString();
        // Resolves the known instance through findByValue so the result is the same object as the
        // constant.
        com.selmeria.enums.UserStatus readStatus = com.selmeria.enums.UserStatus.findByValue(value);
        userStatus = readStatus;
    }

    public UserStatus$$Parcelable(com.selmeria.enums.UserStatus userStatus) {
        super();
        this.userStatus = userStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(((int) userStatus .value));
        parcel.writeString(((String) userStatus .name));
        parcel.writeString(((String) userStatus .friendlyName));
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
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
            return new UserStatus$$Parcelable[(int) size];
        }

    }

}

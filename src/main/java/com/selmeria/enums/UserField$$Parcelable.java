/*
 * Carries a UserField across a Parcel as its int value, name and friendly name, written and read
 * back in that order. On reading, only the value picks the instance. findByValue returns the
 * constant mapped to that value, or for an unmapped number such as 9 it builds and registers an
 * UNKNOWN_USERFIELD_9 placeholder.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unused")
public class UserField$$Parcelable
    implements Parcelable,
               ParcelWrapper<UserField> {

    public static final Parcelable.Creator<UserField$$Parcelable> CREATOR = new Parcelable.Creator<UserField$$Parcelable>() {
        @Override
        public UserField$$Parcelable createFromParcel(final Parcel parcel) {
            return new UserField$$Parcelable(parcel) ;
        }

        @Override
        public UserField$$Parcelable[] newArray(final int size) {
            return new UserField$$Parcelable[size];
        }
    };

    private UserField userField;

    @SuppressWarnings("unused")
    public UserField$$Parcelable(Parcel parcel) {
        // Reading all three fields in the written order keeps the Parcel position aligned for any
        // data that follows.
        final int value = parcel.readInt();
        final String name = parcel.readString();
        final String friendlyName = parcel.readString();
        // Uses findByValue to return the registered constant.
        userField = UserField.findByValue(value);
    }

    @SuppressWarnings("unused")
    public UserField$$Parcelable(UserField userField) {
        this.userField = userField;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Requires a non-null wrapped field, since its members are accessed directly.
        parcel.writeInt(userField.value);
        parcel.writeString(userField.name);
        parcel.writeString(userField.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserField getParcel() {
        return userField;
    }
}

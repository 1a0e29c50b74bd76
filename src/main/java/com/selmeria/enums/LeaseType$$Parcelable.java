/*
 * Wraps a LeaseType so it can travel in an Android Parcel: writeToParcel stores the id, code name
 * and display name, CREATOR rebuilds a wrapper from those three fields, and getParcel hands back
 * the LeaseType.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LeaseType$$Parcelable implements Parcelable, ParcelWrapper<LeaseType> {
    /**
     * Android looks up this public static field named CREATOR to rebuild wrappers when
     * unparceling.
     */
    public static final Creator CREATOR = new Creator();

    private LeaseType leaseType;

    /**
     * Resolves the registered constant through findByValue so the result equals the constant with
     * the same id.
     */
    public LeaseType$$Parcelable(Parcel in) {
        // Reads must stay in the int, string, string order that writeToParcel writes.
        int value = in.readInt();
        String name = in.readString();
        String friendlyName = in.readString();
        this.leaseType = LeaseType.findByValue(value);
    }

    public LeaseType$$Parcelable(LeaseType leaseType) {
        this.leaseType = leaseType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws NullPointerException if the wrapper was built around null.
        dest.writeInt(leaseType.value);
        dest.writeString(leaseType.name);
        dest.writeString(leaseType.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LeaseType getParcel() {
        return this.leaseType;
    }

    private static final class Creator implements Parcelable.Creator<LeaseType$$Parcelable> {
        @Override
        public LeaseType$$Parcelable createFromParcel(Parcel in) {
            return new LeaseType$$Parcelable(in);
        }

        @Override
        public LeaseType$$Parcelable[] newArray(int size) {
            return new LeaseType$$Parcelable[size];
        }
    }
}

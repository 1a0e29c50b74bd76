/*
 * Carries a LeadStatus through an Android Parcel: writeToParcel writes value, name and friendly
 * name, and CREATOR rebuilds the wrapper by reading them in that order.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LeadStatus$$Parcelable implements Parcelable, ParcelWrapper<LeadStatus> {

    private LeadStatus leadStatus;

    public LeadStatus$$Parcelable(Parcel in) {
        // Only value picks the result, through findByValue, so a value such as 100 maps back to
        // SPAM and a value with no constant gets a placeholder.
        int value = in.readInt();
        String name = in.readString();
        String friendlyName = in.readString();
        // Uses findByValue to return the registered constant.
        this.leadStatus = LeadStatus.findByValue(value);
    }

    public LeadStatus$$Parcelable(LeadStatus leadStatus) {
        this.leadStatus = leadStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.leadStatus.value);
        dest.writeString(this.leadStatus.name);
        dest.writeString(this.leadStatus.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LeadStatus getParcel() {
        return this.leadStatus;
    }

    /**
     * Android locates a Parcelable's CREATOR field by this name through reflection, so it must
     * stay public and static.
     */
    public final static Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<LeadStatus$$Parcelable> {
        @Override
        public LeadStatus$$Parcelable createFromParcel(Parcel in) {
            return new LeadStatus$$Parcelable(in);
        }

        @Override
        public LeadStatus$$Parcelable[] newArray(int size) {
            return new LeadStatus$$Parcelable[size];
        }
    }
}

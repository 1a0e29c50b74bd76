/*
 * Wraps a CandidateStatus so it can travel in an Android Parcel. writeToParcel writes its value,
 * name and friendly name, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order and resolves the instance by value alone.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CandidateStatus$$Parcelable implements Parcelable, ParcelWrapper<CandidateStatus> {

    private CandidateStatus candidateStatus;

    public CandidateStatus$$Parcelable(Parcel in) {
        // Reads must mirror the write order in writeToParcel: the int first, then the two strings.
        // Only the int decides the resulting instance, so equality by identity keeps working after
        // a round trip.
        int value = in.readInt();
        String name = in.readString();
        String friendlyName = in.readString();
        // Uses findByValue to return the registered constant.
        this.candidateStatus = CandidateStatus.findByValue(value);
    }

    public CandidateStatus$$Parcelable(CandidateStatus candidateStatus) {
        this.candidateStatus = candidateStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.candidateStatus.value);
        dest.writeString(this.candidateStatus.name);
        dest.writeString(this.candidateStatus.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CandidateStatus getParcel() {
        return this.candidateStatus;
    }

    public final static Creator CREATOR = new CandidateStatus$$Parcelable.Creator();

    private static final class Creator implements Parcelable.Creator<CandidateStatus$$Parcelable> {
        @Override
        public CandidateStatus$$Parcelable createFromParcel(Parcel in) {
            return new CandidateStatus$$Parcelable(in);
        }

        @Override
        public CandidateStatus$$Parcelable[] newArray(int size) {
            return new CandidateStatus$$Parcelable[size];
        }
    }
}

/*
 * Carries an InputViewState through a Parcel by writing and reading its single editValue string,
 * and hands the state back through getParcel, which is how Parcels.unwrap in the labeled widgets
 * obtains it.
 */
package com.selmeria.leasingpro.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class InputViewState$$Parcelable implements Parcelable, ParcelWrapper<InputViewState> {

    private InputViewState inputViewState;

    public static final Parcelable.Creator<InputViewState$$Parcelable> CREATOR
            = new Parcelable.Creator<InputViewState$$Parcelable>() {
        public InputViewState$$Parcelable createFromParcel(Parcel in) {
            return new InputViewState$$Parcelable(in);
        }

        public InputViewState$$Parcelable[] newArray(int size) {
            return new InputViewState$$Parcelable[size];
        }
    };

    /**
     * Reads exactly what writeToParcel wrote, one string in the same order; a null written there
     * comes back as null.
     */
    public InputViewState$$Parcelable(Parcel parcel) {
        InputViewState state;
        String editValue = parcel.readString();
        state = new InputViewState(editValue);
        inputViewState = state;
    }

    public InputViewState$$Parcelable(InputViewState inputViewState) {
        this.inputViewState = inputViewState;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(inputViewState.editValue);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public InputViewState getParcel() {
        return inputViewState;
    }

}

/*
 * Wraps a CurrencyCode for passage through an Android Parcel. It writes value, name and friendly
 * name and reads them back in the same order through CREATOR, recovering the instance by value
 * through findByValue.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CurrencyCode$$Parcelable implements Parcelable, ParcelWrapper<CurrencyCode> {

    private CurrencyCode currencyCode;

    public CurrencyCode$$Parcelable(Parcel in) {
        // Read order must match writeToParcel. The returned instance is chosen by the int alone,
        // so an unregistered value yields a placeholder rather than an error.
        int value = in.readInt();
        String name = in.readString();
        String friendlyName = in.readString();
        // Uses findByValue to return the registered constant.
        this.currencyCode = CurrencyCode.findByValue(value);
    }

    public CurrencyCode$$Parcelable(CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null currencyCode fails here with a NullPointerException.
        dest.writeInt(this.currencyCode.value);
        dest.writeString(this.currencyCode.name);
        dest.writeString(this.currencyCode.friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CurrencyCode getParcel() {
        return this.currencyCode;
    }

    public final static Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<CurrencyCode$$Parcelable> {
        @Override
        public CurrencyCode$$Parcelable createFromParcel(Parcel in) {
            return new CurrencyCode$$Parcelable(in);
        }

        @Override
        public CurrencyCode$$Parcelable[] newArray(int size) {
            return new CurrencyCode$$Parcelable[size];
        }
    }
}

/*
 * Wraps a BankAccount so it can travel through an Android Parcel. writeToParcel flattens five
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order into a new BankAccount. getParcel hands back the wrapped object. Parcel values
 * carry no field names, so the write order is the only contract: moving one write without its
 * matching read shifts every later field.
 */
package com.selmeria.models.persistent.zappapplication;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BankAccount$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.models.persistent.zappapplication.BankAccount> {

    private com.selmeria.models.persistent.zappapplication.BankAccount bankAccount;

    public BankAccount$$Parcelable(com.selmeria.models.persistent.zappapplication.BankAccount bankAccount$$1) {
        bankAccount = bankAccount$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        parcel$$0.writeString(bankAccount.address);
        // A null balance is written as a -1 marker with no long after it; a set balance is written
        // as 1 followed by the value, so 250 becomes 1, 250.
        if (bankAccount.balance == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeLong(bankAccount.balance.longValue());
        }
        parcel$$0.writeString(bankAccount.accountType);
        parcel$$0.writeString(bankAccount.name);
        parcel$$0.writeString(bankAccount.accountNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.models.persistent.zappapplication.BankAccount getParcel() {
        return bankAccount;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator$$25 CREATOR = new Creator$$25();

    private static final class Creator$$25 implements Creator<BankAccount$$Parcelable> {
        @Override
        public BankAccount$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new BankAccount$$Parcelable(parcel$$1);
        }

        @Override
        public BankAccount$$Parcelable[] newArray(int size) {
            return new BankAccount$$Parcelable[size];
        }
    }

    public BankAccount$$Parcelable(Parcel parcel$$2) {
        com.selmeria.models.persistent.zappapplication.BankAccount bankAccount$$0 = new com.selmeria.models.persistent.zappapplication.BankAccount();
        bankAccount$$0.address = parcel$$2.readString();
        // Any negative marker means null, and no long is read, which keeps the read position in
        // step with the write side.
        if (parcel$$2.readInt() < 0) {
            bankAccount$$0.balance = null;
        } else {
            bankAccount$$0.balance = parcel$$2.readLong();
        }
        bankAccount$$0.accountType = parcel$$2.readString();
        bankAccount$$0.name = parcel$$2.readString();
        bankAccount$$0.accountNumber = parcel$$2.readString();
        bankAccount = bankAccount$$0;
    }

}

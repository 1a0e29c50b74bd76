/*
 * Carries a Loan across an Android Parcel. writeToParcel writes creditor address, phone and name,
 * then the monthly payment. The Parcel constructor, reached through CREATOR, reads these back in
 * that order into a fresh Loan, which getParcel returns. Reads and writes must stay in lockstep
 * because Parcel values carry no field names.
 */
package com.selmeria.models.persistent.zappapplication;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Loan$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.models.persistent.zappapplication.Loan> {

    private com.selmeria.models.persistent.zappapplication.Loan loan;

    public Loan$$Parcelable(com.selmeria.models.persistent.zappapplication.Loan loan$$1) {
        loan = loan$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        parcel$$0.writeString(loan.creditorAddress);
        parcel$$0.writeString(loan.creditorPhone);
        parcel$$0.writeString(loan.creditorName);
        // A null payment becomes a lone -1 marker; a set payment becomes 1 plus the long, so 1200
        // is written as 1, 1200.
        if (loan.monthlyPayment == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeLong(loan.monthlyPayment.longValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.selmeria.models.persistent.zappapplication.Loan getParcel() {
        return loan;
    }

    public static final Creator$$26 CREATOR = new Creator$$26();

    private static final class Creator$$26 implements Creator<Loan$$Parcelable> {
        @Override
        public Loan$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new Loan$$Parcelable(parcel$$1);
        }

        @Override
        public Loan$$Parcelable[] newArray(int size) {
            return new Loan$$Parcelable[size];
        }
    }

    public Loan$$Parcelable(Parcel parcel$$2) {
        com.selmeria.models.persistent.zappapplication.Loan loan$$0 = new com.selmeria.models.persistent.zappapplication.Loan();
        loan$$0.creditorAddress = parcel$$2.readString();
        loan$$0.creditorPhone = parcel$$2.readString();
        loan$$0.creditorName = parcel$$2.readString();
        // A negative marker means the writer stored no long, so none is read and the payment stays
        // null.
        if (parcel$$2.readInt() < 0) {
            loan$$0.monthlyPayment = null;
        } else {
            loan$$0.monthlyPayment = parcel$$2.readLong();
        }
        loan = loan$$0;
    }

}

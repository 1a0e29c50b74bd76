/*
 * Wraps a BrokerageModel for passing through an Android Parcel. writeToParcel writes the six
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. The boxed isVetted and brokerageId are each preceded by a marker int, -1 for
 * null and 1 for present. The layout matches the brokerage helpers in AgentModel$$Parcelable.
 */
package com.selmeria.models.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BrokerageModel$$Parcelable
    implements Parcelable, ParcelWrapper<BrokerageModel>
{

    private BrokerageModel brokerageModel$$0;

    /**
     * Android finds this field by name to rebuild the wrapper from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Reads the fields in writeToParcel's order; a negative marker leaves the field null and
     * consumes no value.
     */
    public BrokerageModel$$Parcelable(Parcel parcel$$0) {
        BrokerageModel brokerageModel$$1 = new BrokerageModel();
        brokerageModel$$1.brokerageKey = parcel$$0 .readString();
        brokerageModel$$1.application = parcel$$0 .readString();
        int int$$0 = parcel$$0 .readInt();
        if (int$$0 < 0) {
            brokerageModel$$1.isVetted = null;
        } else {
            // The boolean travels as an int and becomes true only for exactly 1.
            brokerageModel$$1.isVetted = Boolean.valueOf(parcel$$0 .readInt() == 1);
        }
        brokerageModel$$1.name = parcel$$0 .readString();
        int int$$2 = parcel$$0 .readInt();
        if (int$$2 < 0) {
            brokerageModel$$1.brokerageId = null;
        } else {
            brokerageModel$$1.brokerageId = Integer.valueOf(parcel$$0 .readInt());
        }
        brokerageModel$$1.homepage = parcel$$0 .readString();
        brokerageModel$$0 = brokerageModel$$1;
    }

    public BrokerageModel$$Parcelable(BrokerageModel brokerageModel$$2) {
        brokerageModel$$0 = brokerageModel$$2;
    }

    /**
     * Any reordering here must be repeated in the constructor, because the parcel carries no field
     * names.
     */
    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        parcel$$1 .writeString(brokerageModel$$0 .brokerageKey);
        parcel$$1 .writeString(brokerageModel$$0 .application);
        if (brokerageModel$$0 .isVetted == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(brokerageModel$$0 .isVetted.booleanValue() ? 1 : 0);
        }
        parcel$$1 .writeString(brokerageModel$$0 .name);
        if (brokerageModel$$0 .brokerageId == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(brokerageModel$$0 .brokerageId.intValue());
        }
        parcel$$1 .writeString(brokerageModel$$0 .homepage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BrokerageModel getParcel() {
        return brokerageModel$$0;
    }

    private final static class Creator
        implements Parcelable.Creator<BrokerageModel$$Parcelable>
    {


        @Override
        public BrokerageModel$$Parcelable[] newArray(int size) {
            return new BrokerageModel$$Parcelable[size];
        }

        @Override
        public BrokerageModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new BrokerageModel$$Parcelable(parcel$$3);
        }

    }

}

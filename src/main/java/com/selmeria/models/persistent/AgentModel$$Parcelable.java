/*
 * Wraps an AgentModel so Android can pass it through a Parcel, using the Parceler ParcelWrapper
 * contract. writeToParcel flattens the model field by field. The Parcel constructor, reached
 * through CREATOR, reads the same fields back in the identical order. The nested BrokerageModel
 * and each ProFeature go through pairs of private read and write helpers. Nullable boxed values
 * and objects are preceded by a marker int, -1 for null and 1 for present, so the reader knows
 * whether a value follows. Any change to the field order or markers on one side must be made on
 * the other, or every later read lands on the wrong data.
 */
package com.selmeria.models.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmeria.enums.ProFeature;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class AgentModel$$Parcelable
    implements Parcelable, ParcelWrapper<AgentModel>
{

    /**
     * The wrapped model; either constructor sets it, and getParcel hands it back.
     */
    private AgentModel agentModel$$0;

    /**
     * Android looks up this static field by name to rebuild wrappers from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Rebuilds the model by reading in exactly the order writeToParcel wrote; strings are read
     * directly because Parcel encodes a null string itself.
     */
    public AgentModel$$Parcelable(Parcel parcel$$0) {
        AgentModel agentModel$$1 = new AgentModel();
        agentModel$$1.lastName = parcel$$0 .readString();
        int int$$0 = parcel$$0 .readInt();
        // A -1 marker means no brokerage was written, so nothing more is read for it; otherwise
        // the six brokerage fields follow.
        if (int$$0 == -1) {
            agentModel$$1.brokerage = null;
        } else {
            agentModel$$1.brokerage = readBrokerageModel(parcel$$0);
        }
        agentModel$$1.contactEmail = parcel$$0 .readString();
        int int$$2 = parcel$$0 .readInt();
        // A negative marker means level was null and no int follows it.
        if (int$$2 < 0) {
            agentModel$$1.level = null;
        } else {
            agentModel$$1.level = Integer.valueOf(parcel$$0 .readInt());
        }
        agentModel$$1.signature = parcel$$0 .readString();
        agentModel$$1.pictureUrl = parcel$$0 .readString();
        int int$$4 = parcel$$0 .readInt();
        if (int$$4 < 0) {
            agentModel$$1.userId = null;
        } else {
            agentModel$$1.userId = Long.valueOf(parcel$$0 .readLong());
        }
        agentModel$$1.logoUrl = parcel$$0 .readString();
        agentModel$$1.url = parcel$$0 .readString();
        agentModel$$1.firstName = parcel$$0 .readString();
        List<com.selmeria.enums.ProFeature> list$$2;
        // Here the leading int doubles as the list length: -1 for a null list, otherwise the
        // element count, so a two-element list reads 2 and then two marker-plus-feature entries.
        int int$$6 = parcel$$0 .readInt();
        if (int$$6 < 0) {
            agentModel$$1.features = null;
        } else {
            list$$2 = new ArrayList<com.selmeria.enums.ProFeature>();
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                com.selmeria.enums.ProFeature proFeature$$3;
                int int$$8 = parcel$$0 .readInt();
                // Each element carries its own marker, so null entries inside the list come back
                // as null.
                if (int$$8 == -1) {
                    proFeature$$3 = null;
                } else {
                    proFeature$$3 = readProFeature(parcel$$0);
                }
                list$$2 .add(proFeature$$3);
            }
            agentModel$$1.features = list$$2;
        }
        int int$$9 = parcel$$0 .readInt();
        if (int$$9 < 0) {
            agentModel$$1.verifiedOn = null;
        } else {
            agentModel$$1.verifiedOn = Integer.valueOf(parcel$$0 .readInt());
        }
        agentModel$$1.phone = parcel$$0 .readString();
        agentModel$$1.email = parcel$$0 .readString();
        agentModel$$1.longName = parcel$$0 .readString();
        agentModel$$0 = agentModel$$1;
    }

    public AgentModel$$Parcelable(AgentModel agentModel$$2) {
        agentModel$$0 = agentModel$$2;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        parcel$$1 .writeString(agentModel$$0 .lastName);
        if (agentModel$$0 .brokerage == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            writeBrokerageModel(agentModel$$0 .brokerage, parcel$$1);
        }
        parcel$$1 .writeString(agentModel$$0 .contactEmail);
        if (agentModel$$0 .level == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(agentModel$$0 .level.intValue());
        }
        parcel$$1 .writeString(agentModel$$0 .signature);
        parcel$$1 .writeString(agentModel$$0 .pictureUrl);
        if (agentModel$$0 .userId == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeLong(agentModel$$0 .userId.longValue());
        }
        parcel$$1 .writeString(agentModel$$0 .logoUrl);
        parcel$$1 .writeString(agentModel$$0 .url);
        parcel$$1 .writeString(agentModel$$0 .firstName);
        if (agentModel$$0 .features == null) {
            parcel$$1 .writeInt(-1);
        } else {
            // Writes the size in place of a 1 marker; for features [A, null] the output is 2, then
            // 1 followed by A's int value, name and friendly name, then -1.
            parcel$$1 .writeInt(agentModel$$0 .features.size());
            for (com.selmeria.enums.ProFeature proFeature$$2 : agentModel$$0 .features) {
                if (proFeature$$2 == null) {
                    parcel$$1 .writeInt(-1);
                } else {
                    parcel$$1 .writeInt(1);
                    writeProFeature(proFeature$$2, parcel$$1);
                }
            }
        }
        if (agentModel$$0 .verifiedOn == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(agentModel$$0 .verifiedOn.intValue());
        }
        parcel$$1 .writeString(agentModel$$0 .phone);
        parcel$$1 .writeString(agentModel$$0 .email);
        parcel$$1 .writeString(agentModel$$0 .longName);
    }

    /**
     * Reads the brokerage fields in the order writeBrokerageModel writes them; isVetted becomes
     * true only when the stored int is exactly 1.
     */
    private BrokerageModel readBrokerageModel(Parcel parcel$$3) {
        BrokerageModel brokerageModel$$0;
        BrokerageModel brokerageModel$$1 = new BrokerageModel();
        brokerageModel$$1 .brokerageKey = parcel$$3 .readString();
        brokerageModel$$1 .application = parcel$$3 .readString();
        int int$$1 = parcel$$3 .readInt();
        if (int$$1 < 0) {
            brokerageModel$$1 .isVetted = null;
        } else {
            brokerageModel$$1 .isVetted = Boolean.valueOf(parcel$$3 .readInt() == 1);
        }
        brokerageModel$$1 .name = parcel$$3 .readString();
        int int$$3 = parcel$$3 .readInt();
        if (int$$3 < 0) {
            brokerageModel$$1 .brokerageId = null;
        } else {
            brokerageModel$$1 .brokerageId = Integer.valueOf(parcel$$3 .readInt());
        }
        brokerageModel$$1 .homepage = parcel$$3 .readString();
        brokerageModel$$0 = brokerageModel$$1;
        return brokerageModel$$0;
    }

    /**
     * Resolves the enum from its int value alone; the two strings after it are the name and
     * friendlyName written by writeProFeature, read and dropped so the parcel position lines up
     * with the next field.
     */
    private ProFeature readProFeature(Parcel parcel$$4) {
        ProFeature proFeature$$0;
        com.selmeria.enums.ProFeature proFeature$$2;
        int enum$$0 = parcel$$4 .readInt();
        proFeature$$2 = ProFeature.findByValue(enum$$0);
        parcel$$4 .readString();
        parcel$$4 .readString();
        proFeature$$0 = proFeature$$2;
        return proFeature$$0;
    }

    /**
     * Mirror of readBrokerageModel; BrokerageModel$$Parcelable uses the same layout, so a
     * brokerage is encoded alike in both wrappers.
     */
    private void writeBrokerageModel(BrokerageModel brokerageModel$$2, Parcel parcel$$6) {
        parcel$$6 .writeString(brokerageModel$$2 .brokerageKey);
        parcel$$6 .writeString(brokerageModel$$2 .application);
        if (brokerageModel$$2 .isVetted == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(brokerageModel$$2 .isVetted.booleanValue() ? 1 : 0);
        }
        parcel$$6 .writeString(brokerageModel$$2 .name);
        if (brokerageModel$$2 .brokerageId == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(brokerageModel$$2 .brokerageId.intValue());
        }
        parcel$$6 .writeString(brokerageModel$$2 .homepage);
    }

    /**
     * Writes three values per feature although reading uses only the int; removing either string
     * here requires removing the matching readString call.
     */
    private void writeProFeature(com.selmeria.enums.ProFeature proFeature$$4, Parcel parcel$$8) {
        parcel$$8 .writeInt(proFeature$$4 .value);
        parcel$$8 .writeString(proFeature$$4 .name);
        parcel$$8 .writeString(proFeature$$4 .friendlyName);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AgentModel getParcel() {
        return agentModel$$0;
    }

    /**
     * Builds wrappers for CREATOR; createFromParcel delegates to the Parcel constructor.
     */
    private final static class Creator
        implements Parcelable.Creator<AgentModel$$Parcelable>
    {


        @Override
        public AgentModel$$Parcelable[] newArray(int size) {
            return new AgentModel$$Parcelable[size];
        }

        @Override
        public AgentModel$$Parcelable createFromParcel(Parcel parcel$$9) {
            return new AgentModel$$Parcelable(parcel$$9);
        }

    }

}

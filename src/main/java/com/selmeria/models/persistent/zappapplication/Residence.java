/*
 * Residence record: address, rent-or-own choice, rent, move-in date, leaving reason and agent
 * contact. Each of its RequiredField annotations in the residences group depends on rentOrOwn.
 * Address and moveIn list Rented and Owned, and rent lists Rented only, so for a residence set to
 * None none of the lists match. ZappApplicationData starts the current residence as Rented and the
 * previous one as None.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;
import com.selmeria.models.persistent.PersistentModel;

@HasRequirements
public class Residence extends PersistentModel {

    public static final String RESIDENCES_GROUP     = "residences";
    public static final transient String NONE       = "None";
    public static final transient String RENTED     = "Rented";
    public static final transient String OWNED      = "Owned";

    @RequiredField(group = RESIDENCES_GROUP, dependsOn = "rentOrOwn", satisfiedByStrings = {RENTED, OWNED})
    public String address;

    @JsonProperty("rentOrOwn")
    public String rentOrOwn;

    /**
     * A single value is given here, which Java annotation syntax accepts as a one-element array.
     */
    @RequiredField(group = RESIDENCES_GROUP, dependsOn = "rentOrOwn", satisfiedByStrings = RENTED)
    public Long rent;

    @RequiredField(group = RESIDENCES_GROUP, dependsOn = "rentOrOwn", satisfiedByStrings = {RENTED, OWNED})
    @JsonProperty("moveIn")
    public String moveIn;

    @JsonProperty("leavingReason")
    public String leavingReason;

    @JsonProperty("agentPhone")
    public String agentPhone;

    @JsonProperty("agentName")
    public String agentName;

    @Override
    public String toString() {
        return "Residence{" +
            "rentOrOwn='" + rentOrOwn + '\'' +
            ", moveIn='" + moveIn + '\'' +
            ", leavingReason='" + leavingReason + '\'' +
            ", agentPhone='" + agentPhone + '\'' +
            ", agentName='" + agentName + '\'' +
            ", address='" + address + '\'' +
            ", rent=" + rent +
            '}';
    }

}

/*
 * A contact person used both as the applicant's reference and as the emergency contact. All four
 * string fields are required under the "references" group. equals and hashCode compare every one
 * of the four fields by value, so a freshly created instance equals EMPTY.
 */
package com.selmeria.models.persistent.zappapplication;

import com.google.common.base.Objects;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;
import com.selmeria.models.persistent.PersistentModel;

/**
 *
 * This class is used for references and emergency contact in application
 */
@HasRequirements
public class ZappPerson extends PersistentModel {

    public static final transient String REFERENCES_GROUP = "references";

    /**
     * A shared instance with all fields null. Because the fields are public, changing this
     * instance changes what every comparison against EMPTY matches.
     */
    public static final transient ZappPerson EMPTY = new ZappPerson();

    @RequiredField(group = REFERENCES_GROUP)
    public String name;

    @RequiredField(group = REFERENCES_GROUP)
    public String phone;

    @RequiredField(group = REFERENCES_GROUP)
    public String relationship;

    @RequiredField(group = REFERENCES_GROUP)
    public String address;

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal persons always hash alike.
        return Objects.hashCode(name, phone, relationship, address);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class check means an instance of a subclass never equals a plain ZappPerson,
        // even with identical fields.
        if (obj == null || getClass() != obj.getClass()) return false;
        ZappPerson other = (ZappPerson) obj;
        return Objects.equal(name, other.name)
                && Objects.equal(phone, other.phone)
                && Objects.equal(relationship, other.relationship)
                && Objects.equal(address, other.address);
    }

    @Override
    public String toString() {
        return "ZappPerson{" +
                "name='" + name + "'" +
                ", phone='" + phone + "'" +
                ", relationship='" + relationship + "'" +
                ", address='" + address + "'" +
                '}';
    }
}

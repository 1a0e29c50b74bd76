/*
 * The applicant's personal section: names, birth date, contact details, license, current and
 * previous residences, and other occupants. firstName, lastName, dob, phone and email are
 * annotated as required in the about group with no dependency. The license, both residences and
 * the occupant list start as fresh instances, so they are non-null on a new object.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;
import com.selmeria.models.persistent.PersistentModel;

import java.util.ArrayList;
import java.util.List;

@HasRequirements
public class ZappApplicationAbout extends PersistentModel {

    public static final transient String ABOUT_GROUP = "about";

    @JsonProperty("driversLicense")
    public DriverLicense driversLicense = new DriverLicense();

    @JsonProperty("firstName")
    @RequiredField(group = "about")
    public String firstName;

    @JsonProperty("middleName")
    public String middleName;

    @JsonProperty("lastName")
    @RequiredField(group = "about")
    public String lastName;

    @JsonProperty("currResidence")
    public Residence currResidence = new Residence();

    @JsonProperty("prevResidence")
    public Residence prevResidence = new Residence();

    @JsonProperty("otherOccupants")
    public List<ZappPerson> otherOccupants = new ArrayList<>();

    @RequiredField(group = "about")
    public String dob;

    @RequiredField(group = "about")
    public String phone;

    public String ssn;

    @RequiredField(group = "about")
    public String email;

    /**
     * Copies only the occupants not equal to ZappPerson.EMPTY into a new ArrayList, so the stored
     * list is separate from the caller's; three entries with one blank leave two. A null element
     * makes the lambda throw.
     */
    public void setOtherOccupants(final List<ZappPerson> occupants) {
        this.otherOccupants = Lists.newArrayList(
            Iterables.filter(occupants, input -> !input.equals(ZappPerson.EMPTY)));
    }

    @Override
    public String toString() {
        return "ZappApplicationAbout{" +
            "driversLicense=" + driversLicense +
            ", firstName='" + firstName + '\'' +
            ", middleName='" + middleName + '\'' +
            ", lastName='" + lastName + '\'' +
            ", currResidence=" + currResidence +
            ", prevResidence=" + prevResidence +
            ", otherOccupants=" + otherOccupants +
            ", dob='" + dob + '\'' +
            ", phone='" + phone + '\'' +
            ", ssn='" + ssn + '\'' +
            ", email='" + email + '\'' +
            '}';
    }

}

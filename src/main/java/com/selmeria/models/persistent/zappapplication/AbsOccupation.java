/*
 * Holds the fields shared by the current and previous occupation records: a status string, pay,
 * job and employer details, income source and manager contact. Most fields carry a RequiredField
 * annotation in the occupation group that names status as its dependency and lists the status
 * strings it applies to. Salary lists Employed, Unemployed and Student, income source lists
 * Unemployed and Student, and the job title, employer and manager fields list Employed only.
 * Subclasses add one dated field under the same scheme.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmeria.annotations.RequiredField;

public abstract class AbsOccupation {

    public static final transient String OCCUPATION_GROUP       = "occupation";
    public static final transient String NONE                   = "None";
    public static final transient String EMPLOYED               = "Employed";
    public static final transient String UNEMPLOYED             = "Unemployed";
    public static final transient String STUDENT                = "Student";
    public static final transient String FULL_TIME              = "Full Time";
    public static final transient String PART_TIME              = "Part Time";

    /**
     * Compared against the satisfiedByStrings lists in this class; ZappApplicationData presets it
     * to EMPLOYED or NONE.
     */
    public String status;

    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {EMPLOYED, UNEMPLOYED, STUDENT})
    public Long salary;

    @JsonProperty("jobType")
    public String jobType;

    @JsonProperty("jobTitle")
    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {EMPLOYED})
    public String jobTitle;

    @JsonProperty("employerAddress")
    public String employerAddress;

    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {EMPLOYED})
    public String employer;

    @JsonProperty("incomeSource")
    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {UNEMPLOYED, STUDENT})
    public String incomeSource;

    @JsonProperty("managerName")
    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {EMPLOYED})
    public String managerName;

    @JsonProperty("managerPhone")
    @RequiredField(group = OCCUPATION_GROUP, dependsOn = "status", satisfiedByStrings = {EMPLOYED})
    public String managerPhone;

    /**
     * Fills incomeSource only while it is still null, so this setter never overwrites an income
     * source that is already present.
     */
    public void setInstitution(String institution) {
        if (incomeSource == null) {
            incomeSource = institution;
        }
    }

}

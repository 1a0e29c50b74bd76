/*
 * Previous occupation: the shared occupation fields plus an end date, whose RequiredField
 * annotation depends on status and lists Employed. ZappApplicationData starts this status at None.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;

@HasRequirements
public class PrevOccupation extends AbsOccupation {

    @RequiredField(group = OCCUPATION_GROUP,
            dependsOn = "status",
            satisfiedByStrings = { EMPLOYED })
    @JsonProperty("endDate")
    public String endDate;

}

/*
 * Current occupation: the shared occupation fields plus a start date, whose RequiredField
 * annotation depends on status and lists Employed.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;

@HasRequirements
public class CurrOccupation extends AbsOccupation {

    @RequiredField(group = OCCUPATION_GROUP,
    dependsOn = "status",
    satisfiedByStrings = { EMPLOYED })
    @JsonProperty("startDate")
    public String startDate;

}

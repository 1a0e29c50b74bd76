/*
 * Holds the applicant's vehicles, one reference, one emergency contact, and seven yes/no answers,
 * six of which have an optional free-text detail field (smoker has none). Each Boolean answer is a
 * @RequiredField in the "additional" group, while the detail strings carry no requirement. The
 * reference and emergency contact are ZappPerson objects whose own fields are required under their
 * own group. setVehicles stores a filtered copy of the list it is given, dropping every vehicle
 * equal to Vehicle.EMPTY.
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

/**
 * This class is for a few misc categories for zapp application
 * - references
 * - Additional
 * - Vehicle(s)
 */
@HasRequirements
public class ZappApplicationMisc extends PersistentModel {

    public static final transient String ADDITIONAL_GROUP = "additional";

    /**
     * Starts as an empty list, so readers never see null unless a caller assigns the public field
     * directly.
     */
    public List<Vehicle> vehicles = new ArrayList<>();

    /**
     * Starts as a blank person whose fields are all null, which compares equal to
     * ZappPerson.EMPTY.
     */
    public ZappPerson reference = new ZappPerson();

    @JsonProperty("emergencyContact")
    public ZappPerson emergencyContact = new ZappPerson();

    /**
     * Boxed Boolean rather than boolean, so the answer can also be null, not just true or false.
     */
    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean smoker;

    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean pets;

    @JsonProperty("petsDetail")
    public String petsDetail;

    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean bedbugs;

    @JsonProperty("bedbugsDetail")
    public String bedbugsDetail;

    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean evicted;

    @JsonProperty("evictedDetail")
    public String evictedDetail;

    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean bankruptcy;

    @JsonProperty("bankruptcyDetail")
    public String bankruptcyDetail;

    @RequiredField(group = ADDITIONAL_GROUP)
    public Boolean drugs;

    @JsonProperty("drugsDetail")
    public String drugsDetail;

    @RequiredField(group = ADDITIONAL_GROUP)
    @JsonProperty("liquidFurniture")
    public Boolean liquidFurniture;

    @JsonProperty("liquidFurnitureDetail")
    public String liquidFurnitureDetail;

    /**
     * equals is called on each element, so every element must be non-null. The result is a new
     * ArrayList, so later changes to the caller's list do not reach this one.
     */
    public void setVehicles(List<Vehicle> vehicles) {
        // make sure we filter out any blank records
        this.vehicles = Lists.newArrayList(Iterables.filter(vehicles, input -> !input.equals(Vehicle.EMPTY)));
    }

}

/*
 * Turns amenity enum values into lists sorted by friendly name and keeps two lazily built copies,
 * one for listing amenities and one for building amenities. Both getters route through
 * toAmenities, which drops the KNOWN entry of either enum type and sorts what is left.
 */
package com.selmeria.leasingpro.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.Enum;
import com.selmeria.enums.ListingAmenity;

import java.util.ArrayList;
import java.util.Collections;

public class AmenityUtil {

    private static ArrayList<Enum> amenities;

    private static ArrayList<Enum> buildingAmenities;

    /**
     * The list is built on the first call and then kept, so every later call returns that same
     * list object.
     */
    public static ArrayList<Enum> getAmenities() {
        if (amenities == null) {
            amenities = toAmenities(ListingAmenity.values());
        }
        return amenities;
    }

    public static ArrayList<Enum> getBuildingAmenities() {
        if (buildingAmenities == null) {
            buildingAmenities = toAmenities(BuildingAmenity.values());
        }
        return buildingAmenities;
    }

    public static ArrayList<Enum> toAmenities(Iterable<? extends Enum> _amenities) {
        Iterable<? extends Enum> filtered = Iterables.filter(_amenities, new Predicate<Enum>() {
            @Override
            public boolean apply(Enum input) {
                // One predicate serves both enum types, because each input is compared against the
                // KNOWN value of each type.
                return ListingAmenity.KNOWN != input && BuildingAmenity.KNOWN != input;
            }
        });

        ArrayList<Enum> asList = Lists.newArrayList(filtered);

        // Sorting uses natural ordering of getFriendlyName(), so names "Pool" and "Gym" end up as
        // Gym, Pool regardless of declaration order.
        Collections.sort(asList, Ordering.natural().onResultOf(new Function<Enum, Comparable>() {
            @Override
            public Comparable apply(Enum input) {
                return input.getFriendlyName();
            }
        }));

        return asList;
    }

}

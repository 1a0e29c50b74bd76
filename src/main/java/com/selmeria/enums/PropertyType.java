/*
 * Defines an open enumeration of property kinds as shared instances, each with an integer value, a
 * constant-style name and a display name. Three lookup maps index the sixteen predefined constants
 * by name, by friendly name and by value, and ENUM_LIST keeps them in value order. findByValue
 * never fails: for an unseen value it creates a placeholder and adds it to all three maps and to
 * the list, so later lookups and values() include it. The static block registers a lookup with the
 * Enum base class so that generic code can resolve a PropertyType from an int.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class PropertyType extends com.selmeria.enums.Enum {

    /**
     * Static fields initialise in textual order, and Guava builders reject null values. If these
     * constants were moved below the maps and list, class initialisation would fail.
     */
    public static final transient PropertyType UNKNOWN = new PropertyType(0, "UNKNOWN", "Unknown");
    public static final transient PropertyType CONDO = new PropertyType(1, "CONDO", "Condo");
    public static final transient PropertyType TOWNHOUSE = new PropertyType(2, "TOWNHOUSE", "Townhouse");
    public static final transient PropertyType COOP = new PropertyType(3, "COOP", "Coop");
    public static final transient PropertyType APARTMENT = new PropertyType(4, "APARTMENT", "Apartment");
    public static final transient PropertyType LOFT = new PropertyType(5, "LOFT", "Loft");
    public static final transient PropertyType TIC = new PropertyType(6, "TIC", "Tic");
    public static final transient PropertyType MOBILE_MANUFACTURED = new PropertyType(7, "MOBILE_MANUFACTURED", "Mobile Manufactured");
    public static final transient PropertyType FARM_RANCH = new PropertyType(8, "FARM_RANCH", "Farm Ranch");
    public static final transient PropertyType MULTI_FAMILY = new PropertyType(9, "MULTI_FAMILY", "Multi Family");
    public static final transient PropertyType INCOME_INVESTMENT = new PropertyType(10, "INCOME_INVESTMENT", "Income Investment");
    public static final transient PropertyType HOUSEBOAT = new PropertyType(11, "HOUSEBOAT", "Houseboat");
    public static final transient PropertyType LOT_LAND = new PropertyType(12, "LOT_LAND", "Lot Land");
    public static final transient PropertyType SINGLE_FAMILY_HOME = new PropertyType(13, "SINGLE_FAMILY_HOME", "Single Family Home");
    public static final transient PropertyType APARTMENT_CONDO_TOWNHOUSE = new PropertyType(14, "APARTMENT_CONDO_TOWNHOUSE", "Apartment Condo Townhouse");
    public static final transient PropertyType FLOOR_PLAN = new PropertyType(15, "FLOOR_PLAN", "Floor Plan");

    /**
     * The map is copied into a mutable HashMap because findByValue adds placeholder entries at run
     * time. A key duplicated in the builder would make build() throw.
     */
    private static final transient Map<String, PropertyType> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, PropertyType>()
            .put("UNKNOWN", PropertyType.UNKNOWN)
            .put("CONDO", PropertyType.CONDO)
            .put("TOWNHOUSE", PropertyType.TOWNHOUSE)
            .put("COOP", PropertyType.COOP)
            .put("APARTMENT", PropertyType.APARTMENT)
            .put("LOFT", PropertyType.LOFT)
            .put("TIC", PropertyType.TIC)
            .put("MOBILE_MANUFACTURED", PropertyType.MOBILE_MANUFACTURED)
            .put("FARM_RANCH", PropertyType.FARM_RANCH)
            .put("MULTI_FAMILY", PropertyType.MULTI_FAMILY)
            .put("INCOME_INVESTMENT", PropertyType.INCOME_INVESTMENT)
            .put("HOUSEBOAT", PropertyType.HOUSEBOAT)
            .put("LOT_LAND", PropertyType.LOT_LAND)
            .put("SINGLE_FAMILY_HOME", PropertyType.SINGLE_FAMILY_HOME)
            .put("APARTMENT_CONDO_TOWNHOUSE", PropertyType.APARTMENT_CONDO_TOWNHOUSE)
            .put("FLOOR_PLAN", PropertyType.FLOOR_PLAN)
            .build());

    /**
     * All placeholders share the friendly name "Unknown property type". After findByValue(20) and
     * then findByValue(21), that key maps to the instance for 21.
     */
    private static final transient Map<String, PropertyType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, PropertyType>()
            .put("Unknown", PropertyType.UNKNOWN)
            .put("Condo", PropertyType.CONDO)
            .put("Townhouse", PropertyType.TOWNHOUSE)
            .put("Coop", PropertyType.COOP)
            .put("Apartment", PropertyType.APARTMENT)
            .put("Loft", PropertyType.LOFT)
            .put("Tic", PropertyType.TIC)
            .put("Mobile Manufactured", PropertyType.MOBILE_MANUFACTURED)
            .put("Farm Ranch", PropertyType.FARM_RANCH)
            .put("Multi Family", PropertyType.MULTI_FAMILY)
            .put("Income Investment", PropertyType.INCOME_INVESTMENT)
            .put("Houseboat", PropertyType.HOUSEBOAT)
            .put("Lot Land", PropertyType.LOT_LAND)
            .put("Single Family Home", PropertyType.SINGLE_FAMILY_HOME)
            .put("Apartment Condo Townhouse", PropertyType.APARTMENT_CONDO_TOWNHOUSE)
            .put("Floor Plan", PropertyType.FLOOR_PLAN)
            .build());

    /**
     * The int keys are autoboxed to Integer, and findByValue boxes its argument the same way, so
     * get matches by Integer equality.
     */
    private static final transient Map<Integer, PropertyType> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, PropertyType>()
            .put(0, PropertyType.UNKNOWN)
            .put(1, PropertyType.CONDO)
            .put(2, PropertyType.TOWNHOUSE)
            .put(3, PropertyType.COOP)
            .put(4, PropertyType.APARTMENT)
            .put(5, PropertyType.LOFT)
            .put(6, PropertyType.TIC)
            .put(7, PropertyType.MOBILE_MANUFACTURED)
            .put(8, PropertyType.FARM_RANCH)
            .put(9, PropertyType.MULTI_FAMILY)
            .put(10, PropertyType.INCOME_INVESTMENT)
            .put(11, PropertyType.HOUSEBOAT)
            .put(12, PropertyType.LOT_LAND)
            .put(13, PropertyType.SINGLE_FAMILY_HOME)
            .put(14, PropertyType.APARTMENT_CONDO_TOWNHOUSE)
            .put(15, PropertyType.FLOOR_PLAN)
            .build());

    /**
     * The list is not final because findByValue replaces it with a longer copy. A list that
     * values() returned earlier keeps its old contents.
     */
    private static transient ImmutableList<PropertyType> ENUM_LIST = new ImmutableList.Builder<PropertyType>()
            .add(PropertyType.UNKNOWN,
                    PropertyType.CONDO,
                    PropertyType.TOWNHOUSE,
                    PropertyType.COOP,
                    PropertyType.APARTMENT,
                    PropertyType.LOFT,
                    PropertyType.TIC,
                    PropertyType.MOBILE_MANUFACTURED,
                    PropertyType.FARM_RANCH,
                    PropertyType.MULTI_FAMILY,
                    PropertyType.INCOME_INVESTMENT,
                    PropertyType.HOUSEBOAT,
                    PropertyType.LOT_LAND,
                    PropertyType.SINGLE_FAMILY_HOME,
                    PropertyType.APARTMENT_CONDO_TOWNHOUSE,
                    PropertyType.FLOOR_PLAN)
            .build();

    /**
     * PropertyType$$Parcelable reads these public fields directly when it writes to a Parcel.
     */
    public final int value;
    public final String name;
    public final String friendlyName;

    static {
        // Runs after every static field above has been set, so the maps are already filled before
        // the lookup is handed to Enum.register.
        com.selmeria.enums.Enum.register(PropertyType.class, new PropertyTypeLookup());
    }

    /**
     * The constructor is package-private, so code outside the package gets instances from the
     * constants, the find methods or PropertyType$$PackageHelper.
     */
    PropertyType(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public String getFriendlyName() {
        return this.friendlyName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // With identity equals, objects that are equal are the same instance, so returning value
        // keeps the hashCode contract. Distinct instances that share a value just collide.
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity comparison depends on each value having one shared instance. An instance built
        // through the package helper never equals the constant with the same value.
        return this == obj;
    }

    @Override
    public String toString() {
        return "PropertyType{" +
            "value=" + value +
            ", name='" + name + '\'' +
            ", friendlyName='" + friendlyName + '\'' +
            '}';
    }

    /**
     * Example: findByValue(42) misses, builds an instance named UNKNOWN_PROPERTYTYPE_42, registers
     * it everywhere and returns it. A second call with 42 returns that same instance, which keeps
     * identity equals meaningful. The lock guards the HashMaps and the list swap.
     */
    public static synchronized PropertyType findByValue(int value) {
        PropertyType e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new PropertyType(value, "UNKNOWN_PROPERTYTYPE_" + value, "Unknown property type");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            // The list is rebuilt instead of changed in place, so the new entry goes at the end
            // after the existing values.
            ENUM_LIST = new ImmutableList.Builder<PropertyType>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * Unlike findByValue, an unknown or null name throws IllegalArgumentException. Names of
     * placeholders that findByValue created earlier do resolve.
     */
    public static synchronized PropertyType findByName(String value) {
        PropertyType e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown PropertyType by name: " + value);
        }
        return e;
    }

    /**
     * Passing "Unknown property type" returns the most recently created placeholder. Any other
     * unknown or null text throws.
     */
    public static synchronized PropertyType findByFriendlyName(String value) {
        PropertyType e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown PropertyType by friendly name: " + value);
        }
        return e;
    }

    /**
     * This method is not synchronized itself because findByName takes the class lock. An unknown
     * name throws the same IllegalArgumentException.
     */
    public static int findValueByName(String value) {
        return PropertyType.findByName(value).getValue();
    }

    /**
     * The lock makes the caller see the latest list that findByValue swapped in.
     */
    public synchronized static Collection<PropertyType> values() {
        return ENUM_LIST;
    }

    /**
     * This is the adapter given to Enum.register. lookup creates and stores placeholders exactly
     * as findByValue does.
     */
    static class PropertyTypeLookup implements com.selmeria.enums.Enum.EnumLookup<PropertyType> {

        @Override
        public PropertyType lookup(int num) {
            return PropertyType.findByValue(num);
        }
    }
}

/*
 * Holds the listing amenities as class instances with a numeric id, a code name and a display
 * name: seventeen fixed constants with ids 0 through 16, plus placeholders created at runtime.
 * Three HashMaps index the instances by code name, display name and id, and an immutable list
 * backs values(). findByValue is the only method that adds entries: it builds a placeholder for an
 * unseen id and writes it into every map and the list. findByValue, findByName, findByFriendlyName
 * and values() are static synchronized, so they lock the class object while sharing the maps.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ListingAmenity extends Enum {
    /**
     * register this enum with the Enum base class
     */
    static {
        // Registers a lookup that resolves ids through findByValue; being a static initializer
        // placed first, it runs before the constants, maps and list below are initialized.
        register(ListingAmenity.class, new ListingAmenityLookup());
    }

    static class ListingAmenityLookup implements EnumLookup<ListingAmenity> {
        @Override
        public ListingAmenity lookup(int num) {
            return ListingAmenity.findByValue(num);
        }
    }

    /** Known */
    public static final transient ListingAmenity KNOWN = new ListingAmenity(0, "KNOWN", "Known");
    /** On Site Laundry */
    public static final transient ListingAmenity ON_SITE_LAUNDRY = new ListingAmenity(1, "ON_SITE_LAUNDRY", "On Site Laundry");
    /** Air Conditioning */
    public static final transient ListingAmenity AIR_CONDITIONING = new ListingAmenity(2, "AIR_CONDITIONING", "Air Conditioning");
    /** Ceiling Fan */
    public static final transient ListingAmenity CEILING_FAN = new ListingAmenity(3, "CEILING_FAN", "Ceiling Fan");
    /** High Ceilings */
    public static final transient ListingAmenity HIGH_CEILINGS = new ListingAmenity(4, "HIGH_CEILINGS", "High Ceilings");
    /** Assigned Parking */
    public static final transient ListingAmenity ASSIGNED_PARKING = new ListingAmenity(5, "ASSIGNED_PARKING", "Assigned Parking");
    /** Fireplace */
    public static final transient ListingAmenity FIREPLACE = new ListingAmenity(6, "FIREPLACE", "Fireplace");
    /** Dishwasher */
    public static final transient ListingAmenity DISHWASHER = new ListingAmenity(7, "DISHWASHER", "Dishwasher");
    /** Balcony */
    public static final transient ListingAmenity BALCONY = new ListingAmenity(8, "BALCONY", "Balcony");
    /** Garden */
    public static final transient ListingAmenity GARDEN = new ListingAmenity(9, "GARDEN", "Garden");
    /** Deck */
    public static final transient ListingAmenity DECK = new ListingAmenity(10, "DECK", "Deck");
    /** Hardwood Floor */
    public static final transient ListingAmenity HARDWOOD_FLOOR = new ListingAmenity(11, "HARDWOOD_FLOOR", "Hardwood Floor");
    /** Carpet */
    public static final transient ListingAmenity CARPET = new ListingAmenity(12, "CARPET", "Carpet");
    /** Furnished */
    public static final transient ListingAmenity FURNISHED = new ListingAmenity(13, "FURNISHED", "Furnished");
    /** Central Heat */
    public static final transient ListingAmenity CENTRAL_HEAT = new ListingAmenity(14, "CENTRAL_HEAT", "Central Heat");
    /** Walk In Closet */
    public static final transient ListingAmenity WALK_IN_CLOSET = new ListingAmenity(15, "WALK_IN_CLOSET", "Walk In Closet");
    /** In Unit Laundry */
    public static final transient ListingAmenity IN_UNIT_LAUNDRY = new ListingAmenity(16, "IN_UNIT_LAUNDRY", "In Unit Laundry");

    /**
     * internal cache of enums by fields
     */
    private static final transient Map<String,ListingAmenity> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String,ListingAmenity>()
    .put("KNOWN", KNOWN)
    .put("ON_SITE_LAUNDRY", ON_SITE_LAUNDRY)
    .put("AIR_CONDITIONING", AIR_CONDITIONING)
    .put("CEILING_FAN", CEILING_FAN)
    .put("HIGH_CEILINGS", HIGH_CEILINGS)
    .put("ASSIGNED_PARKING", ASSIGNED_PARKING)
    .put("FIREPLACE", FIREPLACE)
    .put("DISHWASHER", DISHWASHER)
    .put("BALCONY", BALCONY)
    .put("GARDEN", GARDEN)
    .put("DECK", DECK)
    .put("HARDWOOD_FLOOR", HARDWOOD_FLOOR)
    .put("CARPET", CARPET)
    .put("FURNISHED", FURNISHED)
    .put("CENTRAL_HEAT", CENTRAL_HEAT)
    .put("WALK_IN_CLOSET", WALK_IN_CLOSET)
    .put("IN_UNIT_LAUNDRY", IN_UNIT_LAUNDRY)
    .build());

    /**
     * A mutable HashMap copied from the builder output, so findByValue can add placeholder keys;
     * the Guava builder throws on a duplicate key, so each display name here must be distinct.
     */
    private static final transient Map<String,ListingAmenity> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String,ListingAmenity>()
    .put("Known", KNOWN)
    .put("On Site Laundry", ON_SITE_LAUNDRY)
    .put("Air Conditioning", AIR_CONDITIONING)
    .put("Ceiling Fan", CEILING_FAN)
    .put("High Ceilings", HIGH_CEILINGS)
    .put("Assigned Parking", ASSIGNED_PARKING)
    .put("Fireplace", FIREPLACE)
    .put("Dishwasher", DISHWASHER)
    .put("Balcony", BALCONY)
    .put("Garden", GARDEN)
    .put("Deck", DECK)
    .put("Hardwood Floor", HARDWOOD_FLOOR)
    .put("Carpet", CARPET)
    .put("Furnished", FURNISHED)
    .put("Central Heat", CENTRAL_HEAT)
    .put("Walk In Closet", WALK_IN_CLOSET)
    .put("In Unit Laundry", IN_UNIT_LAUNDRY)
    .build());
    
    /**
     * Keys are autoboxed ids; findByValue's get and put box the int argument the same way, so
     * lookups match by Integer equality.
     */
    private static final transient Map<Integer,ListingAmenity> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer,ListingAmenity>()
    .put(0, KNOWN)
    .put(1, ON_SITE_LAUNDRY)
    .put(2, AIR_CONDITIONING)
    .put(3, CEILING_FAN)
    .put(4, HIGH_CEILINGS)
    .put(5, ASSIGNED_PARKING)
    .put(6, FIREPLACE)
    .put(7, DISHWASHER)
    .put(8, BALCONY)
    .put(9, GARDEN)
    .put(10, DECK)
    .put(11, HARDWOOD_FLOOR)
    .put(12, CARPET)
    .put(13, FURNISHED)
    .put(14, CENTRAL_HEAT)
    .put(15, WALK_IN_CLOSET)
    .put(16, IN_UNIT_LAUNDRY)
    .build());

    /**
     * cached list of values(), returned by values()
     */
    private static transient ImmutableList<ListingAmenity> ENUM_LIST = new ImmutableList.Builder<ListingAmenity>()
    .add(KNOWN, ON_SITE_LAUNDRY, AIR_CONDITIONING, CEILING_FAN, HIGH_CEILINGS, ASSIGNED_PARKING, FIREPLACE, DISHWASHER, BALCONY, GARDEN, DECK, HARDWOOD_FLOOR, CARPET, FURNISHED, CENTRAL_HEAT, WALK_IN_CLOSET, IN_UNIT_LAUNDRY)
    .build();

    
    public final int value; @Override public int getValue() { return this.value; }

    
    public final String name; @Override public String getName() { return this.name; }

    
    public final String friendlyName; @Override public String getFriendlyName() { return this.friendlyName; }

    

    /**
     * Package-private so instances come only from this package; the package helper class exposes
     * it to generated code.
     */
    ListingAmenity(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /**
     * Equality is identity: two instances with the same id are unequal even though their hashes
     * match.
     */
    @Override
    public int hashCode() { return value; }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public String toString() {
        // Prints all three fields, e.g. ListingAmenity{value=7, name='DISHWASHER',
        // friendlyName='Dishwasher'}.
        return "ListingAmenity{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }
    
    /**
     * Example: findByValue(8) returns BALCONY; findByValue(40) misses, builds
     * UNKNOWN_LISTINGAMENITY_40 named Unknown amenity, and registers it so a second call with 40
     * returns the identical object, which keeps identity-based equals consistent across lookups.
     */
    public static synchronized ListingAmenity findByValue(int value) {
        
        ListingAmenity e = ID_TO_ENUM.get(value);
        if (e == null) {
            // if we've never seen this id before, register a new unknown entry for it
            e = new ListingAmenity(
            value, 
            "UNKNOWN_LISTINGAMENITY_"+value, "Unknown amenity"
            );

            // All placeholders share the friendly name Unknown amenity, so each new one replaces
            // the previous under that key; name and id keys stay unique per id.
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            // Once this put runs, later calls for the same id take the cached branch.
            ID_TO_ENUM.put(e.value, e);
            // append the new entry to the static list of values
            ENUM_LIST = new ImmutableList.Builder<ListingAmenity>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }


    /**
     * Exact, case-sensitive match on code names, including placeholders that findByValue has
     * already created, such as UNKNOWN_LISTINGAMENITY_40; an unknown name throws instead of
     * creating one.
     */
    public static synchronized ListingAmenity findByName(String value) {
        
        ListingAmenity e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingAmenity by name: "+value);
        }
        return e;
    }

    /**
     * Display names are matched exactly, so Walk In Closet resolves but walk in closet throws.
     */
    public static synchronized ListingAmenity findByFriendlyName(String value) {
        
        ListingAmenity e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingAmenity by friendly name: "+value);
        }
        return e;
    }

    

    /**
     * Converts a code name to its id, e.g. GARDEN gives 9; not synchronized itself, but findByName
     * locks the class.
     */
    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    /**
     * Returns the list current at call time, KNOWN first and ids 0 to 16 in order, followed by
     * placeholders in the order findByValue created them; later additions build a new list rather
     * than changing this one.
     */
    public static synchronized Collection<ListingAmenity> values() {
        return ENUM_LIST;
    }
}

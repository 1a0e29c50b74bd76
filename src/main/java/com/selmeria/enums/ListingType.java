/*
 * Models listing types as four fixed singleton instances, each with an integer value, a constant
 * name and a display name, and looks them up by any of the three or lists them in order. Lookups
 * by name or friendly name throw for unknown keys. Lookup by value never fails: it creates and
 * registers a placeholder so the same number later yields the same object. A lookup adapter
 * registered with Enum at class load lets the base class resolve ListingType values from integers.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ListingType extends Enum {
    public static final transient ListingType UNKNOWN = new ListingType(0, "UNKNOWN", "Unknown");
    public static final transient ListingType EXCLUSIVE = new ListingType(1, "EXCLUSIVE", "Exclusive");
    public static final transient ListingType LIMITED = new ListingType(2, "LIMITED", "Limited");
    public static final transient ListingType OPEN = new ListingType(3, "OPEN", "Open");
    private static final transient Map<String, ListingType> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ListingType>().put("UNKNOWN", UNKNOWN).put("EXCLUSIVE", EXCLUSIVE).put("LIMITED", LIMITED).put("OPEN", OPEN).build());
    private static final transient Map<String, ListingType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ListingType>().put("Unknown", UNKNOWN).put("Exclusive", EXCLUSIVE).put("Limited", LIMITED).put("Open", OPEN).build());
    /**
     * Kept mutable so findByValue can insert placeholders under new integer keys.
     */
    private static final transient Map<Integer, ListingType> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, ListingType>().put(Integer.valueOf(0), UNKNOWN).put(Integer.valueOf(1), EXCLUSIVE).put(Integer.valueOf(2), LIMITED).put(Integer.valueOf(3), OPEN).build());
    /**
     * Replaced, not modified, each time a placeholder is added.
     */
    private static transient ImmutableList<ListingType> ENUM_LIST = new ImmutableList.Builder<ListingType>().add(UNKNOWN, EXCLUSIVE, LIMITED, OPEN).build();
    public final int value;
    public final String name;
    public final String friendlyName;

    static {
        // Placed after the field initialisers, which run first in textual order, so lookups
        // reached through Enum see populated maps.
        Enum.register(ListingType.class, new ListingTypeLookup());
    }

    ListingType(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    public int getValue() {
        return value;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getName() {
        return name;
    }

    public int hashCode() {
        return value;
    }

    /**
     * Holds because findByValue returns the same instance for a given value each time.
     */
    public boolean equals(Object obj) {
        return this == obj;
    }

    public String toString() {
        return "ListingType{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Example: findByValue(1) returns EXCLUSIVE; findByValue(9) creates UNKNOWN_LISTINGTYPE_9 with
     * friendly name "Unknown listing type", registers it in every map and appends it to ENUM_LIST.
     * Placeholders share that friendly name, so its map entry points at the newest one.
     */
    public static synchronized ListingType findByValue(int value) {
        ListingType e;
        e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new ListingType(value, "UNKNOWN_LISTINGTYPE_" + value, "Unknown listing type");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<ListingType>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * A name known only because findByValue created a placeholder is found too; anything else,
     * including null, throws.
     */
    public static synchronized ListingType findByName(String value) {
        ListingType e;
        e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingType by name: " + value);
        }
        return e;
    }

    public static synchronized ListingType findByFriendlyName(String value) {
        ListingType e;
        e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingType by friendly name: " + value);
        }
        return e;
    }

    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    /**
     * The returned list is immutable, and later placeholders appear only in lists fetched
     * afterwards.
     */
    public static synchronized Collection<ListingType> values() {
        return ENUM_LIST;
    }

    static class ListingTypeLookup implements Enum.EnumLookup<ListingType> {
        public ListingType lookup(int num) {
            return ListingType.findByValue(num);
        }
    }
}

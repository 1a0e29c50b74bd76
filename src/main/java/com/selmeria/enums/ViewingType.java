/*
 * Lists viewing types as instances carrying an int value, a code name and a display name, with
 * lookups from value, name and display name back to the instance. Each lookup reads a HashMap
 * copied from an immutable builder, so findByValue can add entries: an unseen int becomes a new
 * registered instance, while unknown names throw IllegalArgumentException. The class lock guards
 * the maps and the list field.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Enum of types of viewings
 */
public class ViewingType extends Enum {

    /**
     * Registered in all three maps, so findByValue(0) and findByName("JACKSON_PADDING") return it,
     * but it is absent from ENUM_LIST and therefore from values().
     */
    public static final transient ViewingType JACKSON_PADDING = new ViewingType(0, "JACKSON_PADDING", "");
    public static final transient ViewingType OPEN_HOUSE = new ViewingType(1, "OPEN_HOUSE", "Open House");

    /** Reverse lookup map using the name field as key */
    private static final transient Map<String, ViewingType> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ViewingType>()
            .put("JACKSON_PADDING", JACKSON_PADDING)
            .put("OPEN_HOUSE", OPEN_HOUSE)
            .build());

    /** Reverse lookup map using the friendlyName field as key */
    private static final transient Map<String, ViewingType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ViewingType>()
            .put("", JACKSON_PADDING)
            .put("Open House", OPEN_HOUSE)
            .build());

    /** Reverse lookup map using the value field as key */
    private static final transient Map<Integer, ViewingType> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, ViewingType>()
            .put(0, JACKSON_PADDING)
            .put(1, OPEN_HOUSE)
            .build());

    /**
     * Starts with OPEN_HOUSE alone and grows only through findByValue; after findByValue(4) it is
     * OPEN_HOUSE then UNKNOWN_VIEWINGTYPE_4.
     */
    private static transient ImmutableList<ViewingType> ENUM_LIST = new ImmutableList.Builder<ViewingType>()
            .add(OPEN_HOUSE).build();

    public final int value;
    public final String friendlyName;
    public final String name;

    /**
     * Package-private; findByValue builds unknown values with it. Constructing one registers
     * nothing.
     */
    ViewingType(int value, String name, String friendlyName){
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    @Override public int getValue() { return value; }
    @Override public String getFriendlyName() { return friendlyName; }
    @Override public String getName() { return name; }

    @Override
    public int hashCode() {
        // Same number for an instance every time, matching identity-based equals.
        return value;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        return (this == obj);
    }

    @Override
    public String toString() {
        return "ViewingType{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }

    public static synchronized ViewingType findByValue(int id) {
        // Example: 1 gives OPEN_HOUSE; 4 misses and produces value 4 with name
        // UNKNOWN_VIEWINGTYPE_4, which a repeat call then finds here.
        ViewingType e = ID_TO_ENUM.get(id);

        // Unknown values get a new instance that is registered in all lookups.
        if (e == null) {
            e = new ViewingType(id, "UNKNOWN_VIEWINGTYPE_" + id, "Unknown viewing type");

            // All unknown instances share the friendly name Unknown viewing type, so
            // findByFriendlyName with it returns the most recent one.
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);

            ENUM_LIST = new ImmutableList.Builder<ViewingType>().addAll(ENUM_LIST).add(e).build();
        }

        return e;
    }

    public static synchronized ViewingType findByName(String name) {
        ViewingType e = NAME_TO_ENUM.get(name);
        // Unknown names are rejected rather than registered.
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ViewingType by name: " + name);
        }

        return e;
    }

    public static synchronized ViewingType findByFriendlyName(String friendlyName) {
        ViewingType e = FRIENDLY_NAME_TO_ENUM.get(friendlyName);
        // Unknown friendly names are rejected rather than registered.
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ViewingType by friendly name: " + friendlyName);
        }

        return e;
    }

    /**
     * Takes the class lock through findByName and propagates its IllegalArgumentException.
     */
    public static int findValueByName(String name) {
        return findByName(name).getValue();
    }

    public static synchronized Collection<ViewingType> values() {
        return ENUM_LIST;
    }

    static {
        // Placed after every static field, so the maps and list are built before the lookup is
        // registered.
        Enum.register(ViewingType.class, new ViewingTypeLookup());
    }

    static class ViewingTypeLookup implements Enum.EnumLookup<ViewingType> {
        @Override
        public ViewingType lookup(int id) {
            // Ints reaching this lookup can therefore create and register unknown instances too.
            return ViewingType.findByValue(id);
        }
    }
}

/*
 * Defines an open set of lease types, each with a numeric id, a code name and a display name, and
 * static lookups by any of the three. The maps and the value list start out holding the fixed
 * constants. findByValue extends all of them when it meets an unseen id, so id lookups never fail
 * while name lookups throw. The lookups share class-level synchronization because findByValue
 * writes to that shared state.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class LeaseType extends Enum {
    /**
     * register this enum with the Enum base class
     */
    static {
        // Static initializers run in textual order, so this registration happens before the
        // constants and maps below are created.
        register(LeaseType.class, new LeaseTypeLookup());
    }

    static class LeaseTypeLookup implements EnumLookup<LeaseType> {
        @Override
        public LeaseType lookup(int num) {
            return LeaseType.findByValue(num);
        }
    }

    public static final transient LeaseType JACKSON_PADDING = new LeaseType(0, "JACKSON_PADDING", "");
    
    
    public static final transient LeaseType RENTAL = new LeaseType(1, "RENTAL", "Rental");
    
    
    public static final transient LeaseType SUBLET = new LeaseType(2, "SUBLET", "Sublet");
    
    
    public static final transient LeaseType UNKNOWN = new LeaseType(3, "UNKNOWN", "Unknown");

    

    /**
     * internal cache of enums by fields
     */
    private static final transient Map<String,LeaseType> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String,LeaseType>()
    .put("JACKSON_PADDING", JACKSON_PADDING)
    .put("RENTAL", RENTAL)
    .put("SUBLET", SUBLET)
    .put("UNKNOWN", UNKNOWN)
    .build());

    /**
     * Maps.newHashMap copies the immutable builder output into a mutable HashMap, which
     * findByValue later writes into; NAME_TO_ENUM and ID_TO_ENUM are built the same way.
     */
    private static final transient Map<String,LeaseType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String,LeaseType>()
    .put("", JACKSON_PADDING)
    .put("Rental", RENTAL)
    .put("Sublet", SUBLET)
    .put("Unknown", UNKNOWN)
    .build());
    
    private static final transient Map<Integer,LeaseType> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer,LeaseType>()
    .put(0, JACKSON_PADDING)
    .put(1, RENTAL)
    .put(2, SUBLET)
    .put(3, UNKNOWN)
    .build());

    /**
     * cached list of values(), returned by values()
     */
    private static transient ImmutableList<LeaseType> ENUM_LIST = new ImmutableList.Builder<LeaseType>()
    .add(RENTAL, SUBLET, UNKNOWN)
    .build();

    
    public final int value; @Override public int getValue() { return this.value; }

    
    public final String name; @Override public String getName() { return this.name; }

    
    public final String friendlyName; @Override public String getFriendlyName() { return this.friendlyName; }

    

    LeaseType(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /**
     * Hash is the id itself; equals is identity, so only the cached instance for an id equals
     * itself.
     */
    @Override
    public int hashCode() { return value; }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public String toString() {
        return "LeaseType{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }
    
    /**
     * Example: findByValue(1) returns RENTAL; findByValue(7) finds nothing, builds
     * UNKNOWN_LEASETYPE_7 with friendly name Unknown lease type, adds it to all three maps and to
     * the value list, and later calls with 7 return that same instance.
     */
    public static synchronized LeaseType findByValue(int value) {
        
        LeaseType e = ID_TO_ENUM.get(value);
        if (e == null) {
            // if we've never seen this id before, register a new unknown entry for it
            e = new LeaseType(
            value, 
            "UNKNOWN_LEASETYPE_"+value, "Unknown lease type"
            );

            // Every placeholder shares the same friendly name, so this key is overwritten and
            // findByFriendlyName returns the most recent placeholder.
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            // append the new entry to the static list of values
            ENUM_LIST = new ImmutableList.Builder<LeaseType>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }


    public static synchronized LeaseType findByName(String value) {
        
        LeaseType e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown LeaseType by name: "+value);
        }
        return e;
    }

    public static synchronized LeaseType findByFriendlyName(String value) {
        
        LeaseType e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown LeaseType by friendly name: "+value);
        }
        return e;
    }

    

    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    /**
     * Returns the current immutable snapshot, which starts with RENTAL, SUBLET and UNKNOWN and
     * leaves out JACKSON_PADDING; placeholders added later go into a new copy, not into lists
     * already returned.
     */
    public static synchronized Collection<LeaseType> values() {
        return ENUM_LIST;
    }
}

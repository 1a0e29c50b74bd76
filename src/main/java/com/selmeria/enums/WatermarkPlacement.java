/*
 * Names ten watermark placements with the values 0 through 9, each also carrying a code name and a
 * display name, and offers lookups by any of the three. Value, name and friendly name maps are
 * mutable HashMaps seeded from the constants, and ENUM_LIST lists them in value order. findByValue
 * is the only lookup that adds entries: a miss creates an instance, stores it under all three keys
 * and appends it to the list. The static block registers a lookup with Enum that delegates to
 * findByValue.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class WatermarkPlacement extends Enum {

    public static final transient WatermarkPlacement TOP_LEFT = new WatermarkPlacement(0, "TOP_LEFT", "Top Left");
    public static final transient WatermarkPlacement TOP_CENTER = new WatermarkPlacement(1, "TOP_CENTER", "Top Center");
    public static final transient WatermarkPlacement TOP_RIGHT = new WatermarkPlacement(2, "TOP_RIGHT", "Top Right");
    public static final transient WatermarkPlacement CENTER_RIGHT = new WatermarkPlacement(3, "CENTER_RIGHT", "Center Right");
    public static final transient WatermarkPlacement BOTTOM_RIGHT = new WatermarkPlacement(4, "BOTTOM_RIGHT", "Bottom Right");
    public static final transient WatermarkPlacement BOTTOM_CENTER = new WatermarkPlacement(5, "BOTTOM_CENTER", "Bottom Center");
    public static final transient WatermarkPlacement BOTTOM_LEFT = new WatermarkPlacement(6, "BOTTOM_LEFT", "Bottom Left");
    public static final transient WatermarkPlacement CENTER_LEFT = new WatermarkPlacement(7, "CENTER_LEFT", "Center Left");
    public static final transient WatermarkPlacement CENTER = new WatermarkPlacement(8, "CENTER", "Center");
    public static final transient WatermarkPlacement OFF = new WatermarkPlacement(9, "OFF", "Off");

    /** Reverse lookup map using the name field as key */
    private static final transient Map<String, WatermarkPlacement> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, WatermarkPlacement>()
            .put("TOP_LEFT", TOP_LEFT)
            .put("TOP_CENTER", TOP_CENTER)
            .put("TOP_RIGHT", TOP_RIGHT)
            .put("CENTER_RIGHT", CENTER_RIGHT)
            .put("BOTTOM_RIGHT", BOTTOM_RIGHT)
            .put("BOTTOM_CENTER", BOTTOM_CENTER)
            .put("BOTTOM_LEFT", BOTTOM_LEFT)
            .put("CENTER_LEFT", CENTER_LEFT)
            .put("CENTER", CENTER)
            .put("OFF", OFF)
            .build());

    /** Reverse lookup map using the friendlyName field as key */
    private static final transient Map<String, WatermarkPlacement> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, WatermarkPlacement>()
            .put("Top Left", TOP_LEFT)
            .put("Top Center", TOP_CENTER)
            .put("Top Right", TOP_RIGHT)
            .put("Center Right", CENTER_RIGHT)
            .put("Bottom Right", BOTTOM_RIGHT)
            .put("Bottom Center", BOTTOM_CENTER)
            .put("Bottom Left", BOTTOM_LEFT)
            .put("Center Left", CENTER_LEFT)
            .put("Center", CENTER)
            .put("Off", OFF)
            .build());

    /** Reverse lookup map using the value field as key */
    private static final transient Map<Integer, WatermarkPlacement> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, WatermarkPlacement>()
            .put(0, TOP_LEFT)
            .put(1, TOP_CENTER)
            .put(2, TOP_RIGHT)
            .put(3, CENTER_RIGHT)
            .put(4, BOTTOM_RIGHT)
            .put(5, BOTTOM_CENTER)
            .put(6, BOTTOM_LEFT)
            .put(7, CENTER_LEFT)
            .put(8, CENTER)
            .put(9, OFF)
            .build());

    /**
     * Kept in value order 0 to 9 at load; unknown instances are appended in the order first looked
     * up, so findByValue(12) then findByValue(10) leaves 12 before 10.
     */
    private static transient ImmutableList<WatermarkPlacement> ENUM_LIST = new ImmutableList.Builder<WatermarkPlacement>()
            .add(TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT, BOTTOM_CENTER, BOTTOM_LEFT, CENTER_LEFT, CENTER, OFF).build();

    /**
     * Fields are public and final, so the parcel wrapper reads them directly and they cannot
     * change after construction.
     */
    public final int value;
    public final String friendlyName;
    public final String name;

    /**
     * Package-private; findByValue builds unknown values with it. Constructing one adds nothing
     * to the maps or to ENUM_LIST.
     */
    WatermarkPlacement(int value, String name, String friendlyName){
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    @Override public int getValue() { return value; }
    @Override public String getFriendlyName() { return friendlyName; }
    @Override public String getName() { return name; }

    @Override
    public int hashCode() {
        // Value-based hash stays consistent with identity equals because value is final.
        return value;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        // Two distinct objects with the same value compare unequal; findByValue avoids making such
        // pairs by reusing its map entry.
        return (this == obj);
    }

    @Override
    public String toString() {
        return "WatermarkPlacement{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }

    public static synchronized WatermarkPlacement findByValue(int id) {
        // Example: 4 returns BOTTOM_RIGHT; 10 is beyond the constants, so an instance named
        // UNKNOWN_WATERMARKPLACEMENT_10 with value 10 is built, stored, and returned again on
        // later calls.
        WatermarkPlacement e = ID_TO_ENUM.get(id);

        // Unknown values get a new instance that is registered in all lookups.
        if (e == null) {
            e = new WatermarkPlacement(id, "UNKNOWN_WATERMARKPLACEMENT_" + id, "Unknown watermark placement");

            // The friendly name Unknown watermark placement is the same for every unknown value,
            // so this key is overwritten by each new one.
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);

            // Copies the old list and adds the new instance because ImmutableList has no add; with
            // ten constants this makes eleven entries.
            ENUM_LIST = new ImmutableList.Builder<WatermarkPlacement>().addAll(ENUM_LIST).add(e).build();
        }

        return e;
    }

    public static synchronized WatermarkPlacement findByName(String name) {
        WatermarkPlacement e = NAME_TO_ENUM.get(name);
        // Unknown names are rejected rather than registered.
        if (e == null) {
            // Null and names of unknown values not yet created through findByValue both end here.
            throw new IllegalArgumentException("attempted to access an unknown WatermarkPlacement by name: " + name);
        }

        return e;
    }

    public static synchronized WatermarkPlacement findByFriendlyName(String friendlyName) {
        WatermarkPlacement e = FRIENDLY_NAME_TO_ENUM.get(friendlyName);
        // Unknown friendly names are rejected rather than registered.
        if (e == null) {
            // Lookup is by exact, case-sensitive string, so top left throws while Top Left returns
            // TOP_LEFT.
            throw new IllegalArgumentException("attempted to access an unknown WatermarkPlacement by friendly name: " + friendlyName);
        }

        return e;
    }

    public static int findValueByName(String name) {
        return findByName(name).getValue();
    }

    public static synchronized Collection<WatermarkPlacement> values() {
        // Returns the current immutable list; values added later by findByValue do not appear in a
        // list already handed out.
        return ENUM_LIST;
    }

    static {
        // Runs last among the static initializers, after every constant, map and list is built.
        Enum.register(WatermarkPlacement.class, new WatermarkPlacementLookup());
    }

    static class WatermarkPlacementLookup implements Enum.EnumLookup<WatermarkPlacement> {
        @Override
        public WatermarkPlacement lookup(int id) {
            // Routing through findByValue means an unknown int passed here is created and
            // registered, not rejected.
            return WatermarkPlacement.findByValue(id);
        }
    }
}

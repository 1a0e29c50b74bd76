/*
 * Models pro levels as ProLevel objects with an int value, a name and a friendly name. All five
 * constants are indexed in three mutable maps, keyed by name, by friendly name and by value. They
 * are also listed, in declaration order, in the immutable list that values() returns. findByValue
 * never returns null: an unseen value gets a placeholder that is added to all three maps and to
 * the list, while the name lookups throw IllegalArgumentException on a miss. The static methods
 * that touch this shared state synchronize on the class.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ProLevel extends Enum {
    //@formatter:off

    // Pro Levels
    public static final transient ProLevel FREE     = new ProLevel(0, "FREE",     "Free");
    public static final transient ProLevel BRONZE   = new ProLevel(1, "BRONZE",   "Bronze");
    public static final transient ProLevel SILVER   = new ProLevel(2, "SILVER",   "Silver");
    public static final transient ProLevel GOLD     = new ProLevel(3, "GOLD",     "Gold");
    public static final transient ProLevel PLATINUM = new ProLevel(4, "PLATINUM", "Platinum");
    //@formatter:on

    public final int value;
    public final String friendlyName;
    public final String name;

    /**
     * Package-private. findByValue calls it for a value it does not know.
     */
    ProLevel(final int value, final String name, final String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Only the same instance is equal, so hashing by value stays consistent with equals;
        // distinct instances that share a value merely collide.
        return getValue();
    }

    @Override
    public boolean equals(Object arg0) {
        return (this == arg0);
    }

    @Override
    public String toString() {
        return "ProLevel{value=" + value
                + ", name='" + name
                + "', friendlyName='" + friendlyName
                + "'}";
    }

    //-------------------------------------------------------------------------
    // Static methods
    //-------------------------------------------------------------------------

    private static final transient Map<String, ProLevel> NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, ProLevel>builder() //@formatter:off
                    .put("FREE", FREE)
                    .put("BRONZE", BRONZE)
                    .put("SILVER", SILVER)
                    .put("GOLD", GOLD)
                    .put("PLATINUM", PLATINUM)
            .build()); //@formatter:on

    /**
     * Each map is a HashMap copy so that findByValue can add entries, which an ImmutableMap would
     * reject. All placeholders share the friendly name "Unknown pro level", so that key maps to
     * the latest placeholder.
     */
    private static final transient Map<String, ProLevel> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, ProLevel>builder() //@formatter:off
                    .put("Free", FREE)
                    .put("Bronze", BRONZE)
                    .put("Silver", SILVER)
                    .put("Gold", GOLD)
                    .put("Platinum", PLATINUM)
            .build()); //@formatter:on

    private static final transient Map<Integer, ProLevel> ID_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<Integer, ProLevel>builder() //@formatter:off
                    .put(0, FREE)
                    .put(1, BRONZE)
                    .put(2, SILVER)
                    .put(3, GOLD)
                    .put(4, PLATINUM)
            .build()); //@formatter:on

    /**
     * Not final: findByValue replaces it with a longer copy, so a collection returned earlier by
     * values() lacks later placeholders. The maps and this list come after the constants, so they
     * never see a null constant.
     */
    private static transient ImmutableList<ProLevel> ENUM_LIST = new ImmutableList.Builder<ProLevel>()
            .add(FREE,
                    BRONZE,
                    SILVER,
                    GOLD,
                    PLATINUM).build();

    /**
     * Lookup a pro level by it's unique identifier.
     *
     * @return A non null pro level, which may or may not be one of the constants of
     * {@link com.selmeria.enums.ProLevel}, but is guaranteed to have a non-null
     * {@link com.selmeria.enums.ProLevel#getName()} and {@link com.selmeria.enums.ProLevel#getValue()}.
     */
    public static synchronized ProLevel findByValue(int value) {
        // Example: findByValue(5) misses, builds ProLevel(5, "UNKNOWN_PROLEVEL_5", "Unknown pro
        // level") and registers it; values() then has six entries ending with it, and
        // findByName("UNKNOWN_PROLEVEL_5") returns that same object.
        ProLevel e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new ProLevel(value,
                    "UNKNOWN_PROLEVEL_" + value,
                    "Unknown pro level");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<ProLevel>()
                    .addAll(ENUM_LIST).add(e)
                    .build();
        }
        return e;
    }

    public static synchronized ProLevel findByName(String value) {
        ProLevel e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ProLevel by name: " + value);
        }
        return e;
    }

    public static synchronized ProLevel findByFriendlyName(String value) {
        // Exact, case-sensitive match, so "free" throws IllegalArgumentException while "Free"
        // returns FREE.
        ProLevel e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ProLevel by friendly name: " + value);
        }
        return e;
    }

    public static int findValueByName(String name) {
        return findByName(name).getValue();
    }

    public static synchronized Collection<ProLevel> values() {
        return ENUM_LIST;
    }

    static {
        // Runs once at class initialization, after the constants, maps and list above exist, and
        // gives Enum a lookup keyed by ProLevel.class.
        Enum.register(ProLevel.class, new ProLevelLookup());
    }

    /**
     * Delegates to findByValue, so resolving an unknown value through it registers a placeholder.
     */
    static class ProLevelLookup implements Enum.EnumLookup<ProLevel> {
        @Override
        public ProLevel lookup(int value) {
            return ProLevel.findByValue(value);
        }
    }
}

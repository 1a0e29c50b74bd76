/*
 * Models pet types as PetType objects with an int value, a name and a friendly name. The constants
 * are indexed in three mutable maps, keyed by name, by friendly name and by value. All but
 * JACKSON_PADDING are also listed in the immutable list that values() returns. findByValue never
 * returns null: an unseen value gets a placeholder that is added to all three maps and to the
 * list, while the name lookups throw IllegalArgumentException on a miss. The static methods that
 * touch this shared state synchronize on the class.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class PetType extends Enum {
    /**
     * Value 0 with an empty friendly name; it sits in all three maps but not in ENUM_LIST, so
     * values() omits it.
     */
    public static final transient PetType JACKSON_PADDING = new PetType(0, "JACKSON_PADDING", "");

    //@formatter:off

    // Internal Enum Values
    public static final transient PetType CAT       = new PetType(1, "CAT",       "Cat");
    public static final transient PetType SMALL_DOG = new PetType(2, "SMALL_DOG", "Small Dog");
    public static final transient PetType LARGE_DOG = new PetType(3, "LARGE_DOG", "Large Dog");
    //@formatter:on

    public final int value;
    public final String friendlyName;
    public final String name;

    PetType(final int value, final String name, final String friendlyName) {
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
        // Identity only. Two instances with the same value are not equal.
        return (this == arg0);
    }

    @Override
    public String toString() {
        return "PetType{value=" + value
                + ", name='" + name
                + "', friendlyName='" + friendlyName
                + "'}";
    }

    //-------------------------------------------------------------------------
    // Static methods
    //-------------------------------------------------------------------------

    private static final transient Map<String, PetType> NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, PetType>builder() //@formatter:off
                    .put("JACKSON_PADDING", JACKSON_PADDING)
                    .put("CAT", CAT)
                    .put("SMALL_DOG", SMALL_DOG)
                    .put("LARGE_DOG", LARGE_DOG)
            .build()); //@formatter:on

    /**
     * Each map is a HashMap copy so that findByValue can add entries, which an ImmutableMap would
     * reject. All placeholders share one friendly name, so that key maps to the latest
     * placeholder.
     */
    private static final transient Map<String, PetType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, PetType>builder() //@formatter:off
                    .put("", JACKSON_PADDING)
                    .put("Cat", CAT)
                    .put("Small Dog", SMALL_DOG)
                    .put("Large Dog", LARGE_DOG)
            .build()); //@formatter:on

    private static final transient Map<Integer, PetType> ID_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<Integer, PetType>builder() //@formatter:off
                    .put(0, JACKSON_PADDING)
                    .put(1, CAT)
                    .put(2, SMALL_DOG)
                    .put(3, LARGE_DOG)
                    .build()); //@formatter:on

    /**
     * Not final: findByValue replaces it with a longer copy, so a collection returned earlier by
     * values() lacks later placeholders. The maps and this list come after the constants, so they
     * never see a null constant.
     */
    private static transient ImmutableList<PetType> ENUM_LIST = new ImmutableList.Builder<PetType>()
            .add(CAT,
                    SMALL_DOG,
                    LARGE_DOG).build();

    /**
     * Lookup a pet type by it's unique identifier.
     *
     * @return A non null pet type, which may or may not be one of the constants of {@link PetType}, but is guaranteed
     *         to have a non-null {@link PetType#getName()} and {@link PetType#getValue()}.
     */
    public static synchronized PetType findByValue(int value) {
        // Example: findByValue(7) misses, builds PetType(7, "UNKNOWN_PETTYPE_7", "Unknown pet
        // type") and registers it; a second findByValue(7) or findByName("UNKNOWN_PETTYPE_7")
        // returns that same object.
        PetType e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new PetType(value,
                    "UNKNOWN_PETTYPE_" + value,
                    "Unknown pet type");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<PetType>()
                    .addAll(ENUM_LIST).add(e)
                    .build();
        }
        return e;
    }

    public static synchronized PetType findByName(String value) {
        // Exact, case-sensitive match; a null or unknown name throws IllegalArgumentException
        // rather than returning null.
        PetType e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown PetType by name: " + value);
        }
        return e;
    }

    public static synchronized PetType findByFriendlyName(String value) {
        PetType e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown PetType by friendly name: " + value);
        }
        return e;
    }

    public static int findValueByName(String name) {
        return findByName(name).getValue();
    }

    public static synchronized Collection<PetType> values() {
        return ENUM_LIST;
    }

    static {
        // Runs once at class initialization, after the constants, maps and list above exist, and
        // gives Enum a lookup keyed by PetType.class.
        Enum.register(PetType.class, new PetTypeLookup());
    }

    static class PetTypeLookup implements Enum.EnumLookup<PetType> {
        @Override
        public PetType lookup(int value) {
            return PetType.findByValue(value);
        }
    }
}

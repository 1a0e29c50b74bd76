/*
 * Defines an enum-like type with three fixed constants: NO, MAYBE and VERIFIED. It keeps mutable
 * lookup tables by name, friendly name and numeric value, plus a list of all known instances.
 * findByValue never fails: an unseen number gets a new UNKNOWN instance that is added to every
 * table and to the list, so later lookups return that same object. The static methods that read or
 * change the tables are synchronized on the class. The static block registers a lookup adapter
 * with the Enum base class.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class Zappable extends Enum {

    public static final transient Zappable NO = new Zappable(0, "NO", "No");
    public static final transient Zappable MAYBE = new Zappable(1, "MAYBE", "Maybe");
    public static final transient Zappable VERIFIED = new Zappable(2, "VERIFIED", "Verified");

    /**
     * The entries are copied into a mutable HashMap so that findByValue can add to it later, while
     * ImmutableMap.Builder still rejects duplicate keys when the map is built.
     */
    private static final transient Map<String, Zappable> NAME_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<String, Zappable>()
                    .put("NO", NO)
                    .put("MAYBE", MAYBE)
                    .put("VERIFIED", VERIFIED)
            .build()
    );

    /**
     * Every unknown instance is stored under the same friendly name, "Unknown zappable", so each
     * new unknown value replaces the previous one here.
     */
    private static final transient Map<String, Zappable> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<String, Zappable>()
                    .put("No", NO)
                    .put("Maybe", MAYBE)
                    .put("Verified", VERIFIED)
            .build()
    );

    private static final transient Map<Integer, Zappable> ID_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<Integer, Zappable>()
                    .put(NO.getValue(), NO)
                    .put(MAYBE.getValue(), MAYBE)
                    .put(VERIFIED.getValue(), VERIFIED)
            .build()
    );

    /**
     * This field is not final. Each new unknown value replaces it with a longer immutable list, so
     * a list returned earlier by values() keeps its old contents.
     */
    private static transient ImmutableList<Zappable> ENUM_LIST = new ImmutableList.Builder<Zappable>()
            .add(NO, MAYBE, VERIFIED)
            .build();

    static {
        // Static initializers run in textual order, so the constants and tables above already
        // exist when ZappableLookup, which delegates to findByValue, is passed to register.
        register(Zappable.class, new ZappableLookup());
    }

    public final int value;
    public final String name;
    public final String friendlyName;

    /**
     * Within this class, new instances come only from the three constants and from findByValue.
     */
    Zappable(int value, String name, String friendlyName) {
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

    /**
     * Hashing by value agrees with identity equality, because findByValue returns one cached
     * instance per number.
     */
    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity comparison works because each value maps to a single stored instance, so two
        // calls to findByValue(2) both return VERIFIED.
        return this == obj;
    }

    @Override
    public String toString() {
        return "Zappable{" +
                "value=" + this.value +
                ", name='" + this.name + '\'' +
                ", friendlyName='" + this.friendlyName + '\'' +
                '}';
    }

    /**
     * Worked example: findByValue(7) misses ID_TO_ENUM, creates "UNKNOWN_ZAPPABLE_7", registers it
     * in all three maps, and appends it to ENUM_LIST. A second call with 7 returns that same
     * object.
     */
    public static synchronized Zappable findByValue(int value) {
        Zappable e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new Zappable(value, "UNKNOWN_ZAPPABLE_" + value, "Unknown zappable");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<Zappable>()
                    .addAll(ENUM_LIST)
                    .add(e)
                    .build();
        }
        return e;
    }

    /**
     * Unlike findByValue, this throws instead of creating an instance. Names such as
     * "UNKNOWN_ZAPPABLE_7" are found only after findByValue has registered them.
     */
    public static synchronized Zappable findByName(String value) {
        Zappable e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown Zappable by name: " + value);
        }
        return e;
    }

    public static synchronized Zappable findByFriendlyName(String value) {
        Zappable e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown Zappable by friendly name: " + value);
        }
        return e;
    }

    /**
     * Any IllegalArgumentException from findByName propagates to the caller.
     */
    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    public static synchronized Collection<Zappable> values() {
        // Returns the current immutable list, which includes any unknown values registered so far.
        return ENUM_LIST;
    }

    /**
     * Adapts findByValue to the EnumLookup interface that is passed to register.
     */
    static class ZappableLookup implements EnumLookup<Zappable> {
        @Override
        public Zappable lookup(int num) {
            return Zappable.findByValue(num);
        }
    }
}

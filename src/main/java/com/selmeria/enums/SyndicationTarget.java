package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Enum-like type built from final instances instead of a Java enum. Unlike a Java enum,
 * findByValue can create new instances at runtime for int values it does not know.
 */
public class SyndicationTarget extends Enum {

    /**
     * Each constant's value and name must match its keys in ID_TO_ENUM and NAME_TO_ENUM, because
     * those maps are filled by hand. Keep the constants above the maps: static fields initialize
     * in textual order, and ImmutableMap rejects null values.
     */
    public final static transient SyndicationTarget EXTERNAL = new SyndicationTarget(0, "EXTERNAL", "External");
    public final static transient SyndicationTarget TRULIA = new SyndicationTarget(1, "TRULIA", "Trulia");
    public final static transient SyndicationTarget OTHER = new SyndicationTarget(2, "OTHER", "Other");
    public final static transient SyndicationTarget ZILLOW = new SyndicationTarget(3, "ZILLOW", "Zillow");
    public final static transient SyndicationTarget REALTOR = new SyndicationTarget(4, "REALTOR", "Realtor");
    public final static transient SyndicationTarget FINDTHEBEST = new SyndicationTarget(5, "FINDTHEBEST", "Findthebest");
    public final static transient SyndicationTarget MYNEWPLACE = new SyndicationTarget(6, "MYNEWPLACE", "Mynewplace");
    public final static transient SyndicationTarget APARTMENTFINDER = new SyndicationTarget(7, "APARTMENTFINDER", "Apartmentfinder");
    public final static transient SyndicationTarget WALKSCORE = new SyndicationTarget(8, "WALKSCORE", "Walkscore");

    /**
     * Copied into a mutable HashMap because findByValue adds placeholder entries later.
     * ImmutableMap.Builder.build throws on a duplicate key, so a repeated name makes class
     * initialization fail.
     */
    private static final transient Map<String, SyndicationTarget> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, SyndicationTarget>()
            .put("EXTERNAL", SyndicationTarget.EXTERNAL)
            .put("TRULIA", SyndicationTarget.TRULIA)
            .put("OTHER", SyndicationTarget.OTHER)
            .put("ZILLOW", SyndicationTarget.ZILLOW)
            .put("REALTOR", SyndicationTarget.REALTOR)
            .put("FINDTHEBEST", SyndicationTarget.FINDTHEBEST)
            .put("MYNEWPLACE", SyndicationTarget.MYNEWPLACE)
            .put("APARTMENTFINDER", SyndicationTarget.APARTMENTFINDER)
            .put("WALKSCORE", SyndicationTarget.WALKSCORE)
            .build());

    /**
     * Every placeholder shares the friendly name "Unknown syndication target", so after several
     * unknown values that key maps to the one created last.
     */
    private static final transient Map<String, SyndicationTarget> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, SyndicationTarget>()
            .put("External", SyndicationTarget.EXTERNAL)
            .put("Trulia", SyndicationTarget.TRULIA)
            .put("Other", SyndicationTarget.OTHER)
            .put("Zillow", SyndicationTarget.ZILLOW)
            .put("Realtor", SyndicationTarget.REALTOR)
            .put("Findthebest", SyndicationTarget.FINDTHEBEST)
            .put("Mynewplace", SyndicationTarget.MYNEWPLACE)
            .put("Apartmentfinder", SyndicationTarget.APARTMENTFINDER)
            .put("Walkscore", SyndicationTarget.WALKSCORE)
            .build());

    private static final transient Map<Integer, SyndicationTarget> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, SyndicationTarget>()
            .put(0, SyndicationTarget.EXTERNAL)
            .put(1, SyndicationTarget.TRULIA)
            .put(2, SyndicationTarget.OTHER)
            .put(3, SyndicationTarget.ZILLOW)
            .put(4, SyndicationTarget.REALTOR)
            .put(5, SyndicationTarget.FINDTHEBEST)
            .put(6, SyndicationTarget.MYNEWPLACE)
            .put(7, SyndicationTarget.APARTMENTFINDER)
            .put(8, SyndicationTarget.WALKSCORE)
            .build());

    /**
     * Not final, because findByValue replaces it with a longer copy. A list returned by values()
     * earlier does not show placeholders created afterwards.
     */
    private static transient ImmutableList<SyndicationTarget> ENUM_LIST = new ImmutableList.Builder<SyndicationTarget>().add(
        SyndicationTarget.EXTERNAL,
        SyndicationTarget.TRULIA,
        SyndicationTarget.OTHER,
        SyndicationTarget.ZILLOW,
        SyndicationTarget.REALTOR,
        SyndicationTarget.FINDTHEBEST,
        SyndicationTarget.MYNEWPLACE,
        SyndicationTarget.APARTMENTFINDER,
        SyndicationTarget.WALKSCORE
    ).build();

    /**
     * Registers itself with Enum's static lookup map.
     */
    static {
        // Placed after the maps and list so that lookups routed through Enum find them already
        // initialized.
        Enum.register(SyndicationTarget.class, new SyndicationTargetLookup());
    }

    public final int value;
    public final String friendlyName;
    public final String name;

    SyndicationTarget(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /**
     * Gets the int value of the enum.
     *
     * @return - int value
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets the UI friendly name
     *
     * @return - friendly name
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    /**
     * Gets the debug name
     *
     * @return - name
     */
    public String getName() {
        return name;
    }

    /**
     * Consistent with identity equals: equal objects are the same instance and so share a value.
     */
    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity comparison: two distinct objects with the same value are not equal.
        return this == obj;
    }

    @Override
    public String toString() {
        return "SyndicationTarget{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Looks up an enum by it's int value
     *
     * @return - the found SyndicationTarget
     */
    public static synchronized SyndicationTarget findByValue(int value) {
        // Synchronized because this method mutates plain HashMaps. For example, findByValue(12)
        // creates "UNKNOWN_SYNDICATIONTARGET_12" with value 12 and registers it, so later calls
        // with 12 return that same instance.
        SyndicationTarget e = ID_TO_ENUM.get(value);
        if (e == null) {
            // This is a low level Enum, it is ok to instantiate a placeholder
            // value for it. By returning a valid enum with an assigned value
            // we ensure, we can still use switch statements and conditions
            // without worrying about any null condition, While at the same time
            // allowing any class using this low level Enum to worry about the bad data
            e = new SyndicationTarget(value, "UNKNOWN_SYNDICATIONTARGET_" + value, "Unknown syndication target");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<SyndicationTarget>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * Looks up an enum by it's name
     *
     * @param value - the name
     * @return - the found SyndicationTarget
     */
    public static synchronized SyndicationTarget findByName(String value) {
        // Unknown names throw instead of creating a placeholder. A placeholder name such as
        // "UNKNOWN_SYNDICATIONTARGET_12" only resolves after findByValue(12) has run.
        SyndicationTarget e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown SyndicationTarget by name: " + value);
        }
        return e;
    }

    /**
     * Looks up an enum by it's friendly name
     *
     * @param value - the friendly name
     * @return - the found SyndicationTarget
     */
    public static synchronized SyndicationTarget findByFriendlyName(String value) {
        SyndicationTarget e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown SyndicationTarget by friendly name: " + value);
        }
        return e;
    }

    /**
     * Looks up an enum's int value by name
     *
     * @param value - the name
     * @return - the int value of the found enum
     */
    public static int findValueByName(String value) {
        // Takes the lock inside findByName, and throws IllegalArgumentException for an unknown
        // name.
        return findByName(value).getValue();
    }

    /**
     * Gets the list of enums - useful for spinners, filling in to lists, etc.
     *
     * @return - list of this Enum's children
     */
    public static synchronized Collection<SyndicationTarget> values() {
        // Returns the current immutable snapshot: the declared constants in order, then
        // placeholders in creation order.
        return ENUM_LIST;
    }

    // ----------------------------------------------------------------------------------------------
    // inner classes
    // ----------------------------------------------------------------------------------------------

    static class SyndicationTargetLookup
        implements Enum.EnumLookup<SyndicationTarget> {
        public SyndicationTarget lookup(final int num) {
            // Delegates to findByValue, so lookups through Enum never yield null for an unknown
            // int.
            return SyndicationTarget.findByValue(num);
        }
    }
}

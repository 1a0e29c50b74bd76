/*
 * Models pro features as ProFeature objects with an int value, a name and a friendly name. The
 * constants are indexed in three mutable maps, keyed by name, by friendly name and by value. The
 * eight features from AGENT_PAGE to PRO_CREDIT, but not JACKSON_PADDING, are also listed in the
 * immutable list that values() returns. findByValue never returns null: an unseen value gets a
 * placeholder that is added to all three maps and to the list, while the name lookups throw
 * IllegalArgumentException on a miss. The static methods that touch this shared state synchronize
 * on the class.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ProFeature extends Enum {
    /**
     * Value 0 with an empty friendly name; it sits in all three maps but not in ENUM_LIST, so
     * values() omits it.
     */
    public static final transient ProFeature JACKSON_PADDING = new ProFeature(0, "JACKSON_PADDING", "");

    //@formatter:off

    // Pro Features
    public static final transient ProFeature AGENT_PAGE       = new ProFeature(1, "AGENT_PAGE",       "Agent Page");
    public static final transient ProFeature BRANDED_TEMPLATE = new ProFeature(2, "BRANDED_TEMPLATE", "Branded Template");
    public static final transient ProFeature WATERMARKING     = new ProFeature(3, "WATERMARKING",     "Watermarking");
    public static final transient ProFeature SYNDICATION      = new ProFeature(4, "SYNDICATION",      "Syndication");
    public static final transient ProFeature VIEWINGS         = new ProFeature(5, "VIEWINGS",         "Viewings");
    public static final transient ProFeature LEADS            = new ProFeature(6, "LEADS",            "Leads");
    public static final transient ProFeature LEADS_PROXY      = new ProFeature(7, "LEADS_PROXY",      "Leads Proxy");
    public static final transient ProFeature PRO_CREDIT       = new ProFeature(8, "PRO_CREDIT",       "Pro Credit");
    //@formatter:on

    public final int value;
    public final String friendlyName;
    public final String name;

    /**
     * Registers nothing; an instance becomes findable only once it is in the maps, as the
     * constants and the findByValue placeholders are.
     */
    ProFeature(final int value, final String name, final String friendlyName) {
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
        // Identity only, so a ProFeature built through the constructor with value 1 is not equal
        // to AGENT_PAGE.
        return (this == arg0);
    }

    @Override
    public String toString() {
        return "ProFeature{value=" + value
                + ", name='" + name
                + "', friendlyName='" + friendlyName
                + "'}";
    }

    //-------------------------------------------------------------------------
    // Static methods
    //-------------------------------------------------------------------------

    private static final transient Map<String, ProFeature> NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, ProFeature>builder() //@formatter:off
                    .put("JACKSON_PADDING", JACKSON_PADDING)
                    .put("AGENT_PAGE", AGENT_PAGE)
                    .put("BRANDED_TEMPLATE", BRANDED_TEMPLATE)
                    .put("WATERMARKING", WATERMARKING)
                    .put("SYNDICATION", SYNDICATION)
                    .put("VIEWINGS", VIEWINGS)
                    .put("LEADS", LEADS)
                    .put("LEADS_PROXY", LEADS_PROXY)
                    .put("PRO_CREDIT", PRO_CREDIT)
            .build()); //@formatter:on

    /**
     * Each map is a HashMap copy so that findByValue can add entries, which an ImmutableMap would
     * reject. All placeholders share the friendly name "Unknown feature", so that key maps to the
     * latest placeholder.
     */
    private static final transient Map<String, ProFeature> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<String, ProFeature>builder() //@formatter:off
                    .put("", JACKSON_PADDING)
                    .put("Agent Page", AGENT_PAGE)
                    .put("Branded Template", BRANDED_TEMPLATE)
                    .put("Watermarking", WATERMARKING)
                    .put("Syndication", SYNDICATION)
                    .put("Viewings", VIEWINGS)
                    .put("Leads", LEADS)
                    .put("Leads Proxy", LEADS_PROXY)
                    .put("Pro Credit", PRO_CREDIT)
            .build()); //@formatter:on

    private static final transient Map<Integer, ProFeature> ID_TO_ENUM = Maps.newHashMap(
            ImmutableMap.<Integer, ProFeature>builder() //@formatter:off
                    .put(0, JACKSON_PADDING)
                    .put(1, AGENT_PAGE)
                    .put(2, BRANDED_TEMPLATE)
                    .put(3, WATERMARKING)
                    .put(4, SYNDICATION)
                    .put(5, VIEWINGS)
                    .put(6, LEADS)
                    .put(7, LEADS_PROXY)
                    .put(8, PRO_CREDIT)
            .build()); //@formatter:on

    /**
     * Not final: findByValue replaces it with a longer copy, so a collection returned earlier by
     * values() lacks later placeholders. The maps and this list come after the constants, so they
     * never see a null constant.
     */
    private static transient ImmutableList<ProFeature> ENUM_LIST = new ImmutableList.Builder<ProFeature>()
            .add(AGENT_PAGE,
                    BRANDED_TEMPLATE,
                    WATERMARKING,
                    SYNDICATION,
                    VIEWINGS,
                    LEADS,
                    LEADS_PROXY,
                    PRO_CREDIT).build();

    /**
     * Lookup a pro feature by it's unique identifier.
     *
     * @return A non null pro feature, which may or may not be one of the constants of
     * {@link com.selmeria.enums.ProFeature}, but is guaranteed to have a non-null
     * {@link com.selmeria.enums.ProFeature#getName()} and {@link com.selmeria.enums.ProFeature#getValue()}.
     */
    public static synchronized ProFeature findByValue(int value) {
        // Example: findByValue(9) misses, builds ProFeature(9, "UNKNOWN_PROFEATURE_9", "Unknown
        // feature") and registers it; values() then holds nine entries ending with it, and a
        // second findByValue(9) returns that same object.
        ProFeature e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new ProFeature(value,
                    "UNKNOWN_PROFEATURE_" + value,
                    "Unknown feature");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<ProFeature>()
                    .addAll(ENUM_LIST).add(e)
                    .build();
        }
        return e;
    }

    public static synchronized ProFeature findByName(String value) {
        // Exact, case-sensitive match; a null or unknown name throws IllegalArgumentException
        // rather than returning null.
        ProFeature e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ProFeature by name: " + value);
        }
        return e;
    }

    public static synchronized ProFeature findByFriendlyName(String value) {
        ProFeature e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ProFeature by friendly name: " + value);
        }
        return e;
    }

    /**
     * Not synchronized itself, but findByName is, and its IllegalArgumentException passes straight
     * through.
     */
    public static int findValueByName(String name) {
        return findByName(name).getValue();
    }

    public static synchronized Collection<ProFeature> values() {
        return ENUM_LIST;
    }

    static {
        // Runs once at class initialization, after the constants, maps and list above exist, and
        // gives Enum a lookup keyed by ProFeature.class.
        Enum.register(ProFeature.class, new ProFeatureLookup());
    }

    /**
     * Delegates to findByValue, so resolving an unknown value through it registers a placeholder.
     */
    static class ProFeatureLookup implements Enum.EnumLookup<ProFeature> {
        @Override
        public ProFeature lookup(int value) {
            return ProFeature.findByValue(value);
        }
    }
}

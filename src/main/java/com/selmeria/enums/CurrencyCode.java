/*
 * Holds the currency code constants, valued 0 and 1, as instances of a class with lookups by name,
 * friendly name and integer value, filled by a static block and registered with Enum for lookup by
 * class. findByValue turns any other integer into a new placeholder and adds it to every index, so
 * later lookups of that value return the same instance. findByName and findByFriendlyName throw on
 * a miss instead.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class CurrencyCode extends Enum {

    public final transient static CurrencyCode JACKSON_PADDING = new CurrencyCode(0, "JACKSON_PADDING", "");
    public final transient static CurrencyCode USD = new CurrencyCode(1, "USD", "Usd");

    private static final transient Map<String, CurrencyCode> NAME_TO_ENUM;
    private static final transient Map<String, CurrencyCode> FRIENDLY_NAME_TO_ENUM;
    private static final transient Map<Integer, CurrencyCode> ID_TO_ENUM;
    /**
     * Holds only USD at load, so values() omits JACKSON_PADDING even though the three maps contain
     * it; later placeholders are appended.
     */
    private static transient ImmutableList<CurrencyCode> ENUM_LIST;

    public final int value;
    public final String name;
    public final String friendlyName;

    CurrencyCode(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    static {
        // The constants are set before this block runs because static initializers execute in
        // textual order. Guava build() would fail on a repeated key, and the HashMap copy lets
        // findByValue insert later.
        NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, CurrencyCode>()
                .put("JACKSON_PADDING", JACKSON_PADDING)
                .put("USD", USD)
                .build());

        FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, CurrencyCode>()
                .put("", JACKSON_PADDING)
                .put("Usd", USD)
                .build());

        ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, CurrencyCode>()
                .put(JACKSON_PADDING.value, JACKSON_PADDING)
                .put(USD.value, USD)
                .build());

        ENUM_LIST = new ImmutableList.Builder<CurrencyCode>().add(USD).build();

        Enum.register(CurrencyCode.class, new CurrencyCodeLookup());
    }

    public int getValue() { return this.value; }

    public String getFriendlyName() { return this.friendlyName; }

    public String getName() { return this.name; }

    /**
     * Consistent with identity equality, because each value maps to one instance in ID_TO_ENUM.
     */
    public int hashCode() {
        return value;
    }

    public boolean equals(Object o) {
        return this == o;
    }

    public String toString() {
        return "CurrencyCode{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }

    /**
     * Example: findByValue(7) creates UNKNOWN_CURRENCYCODE_7, and values() then holds two entries,
     * USD and that placeholder. The lock keeps the map updates and the list swap from interleaving
     * with other callers.
     */
    public static synchronized CurrencyCode findByValue(int val) {
        CurrencyCode ret = ID_TO_ENUM.get(val);

        if (ret == null) {

            // Unknown value: create a placeholder entry and register it in all lookups
            ret = new CurrencyCode(val, "UNKNOWN_CURRENCYCODE_" + val, "Unknown currency");

            FRIENDLY_NAME_TO_ENUM.put(ret.friendlyName, ret);
            NAME_TO_ENUM.put(ret.name, ret);
            ID_TO_ENUM.put(ret.value, ret);

            ENUM_LIST = new ImmutableList.Builder<CurrencyCode>()
                    .addAll(ENUM_LIST)
                    .add(ret).build();
        }

        return ret;
    }

    public static synchronized CurrencyCode findByName(String name) {
        CurrencyCode ret = NAME_TO_ENUM.get(name);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown CurrencyCode by name: " + name);
        }

        return ret;
    }

    public static synchronized CurrencyCode findByFriendlyName(String friendlyName) {
        CurrencyCode ret = FRIENDLY_NAME_TO_ENUM.get(friendlyName);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown CurrencyCode by friendly name: " + friendlyName);
        }

        return ret;
    }

    /**
     * Throws the same IllegalArgumentException as findByName for an unknown name.
     */
    public static int findValueByName(String name) { return findByName(name).getValue(); }

    public static synchronized Collection<CurrencyCode> values() {
        return ENUM_LIST;
    }

    static class CurrencyCodeLookup implements EnumLookup<CurrencyCode> {
        public CurrencyCode lookup(int num) {
            return CurrencyCode.findByValue(num);
        }
    }
}

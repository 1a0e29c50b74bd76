/*
 * Defines an open enumeration of share states (UNKNOWN, SHARED, RESERVED, REVOKED) as
 * identity-compared shared instances, each with an integer value, a name and a display name. A map
 * by name, a map by value and an ordered list support findByName, findByValue and values().
 * findByValue turns an unseen value into a placeholder, stores it in both maps and the list, and
 * returns that same instance on later calls. The static block registers a lookup with Enum that
 * delegates to findByValue.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ShareStatus extends com.selmeria.enums.Enum {

    public static final transient ShareStatus UNKNOWN = new ShareStatus(0, "UNKNOWN", "Unknown");
    public static final transient ShareStatus SHARED = new ShareStatus(1, "SHARED", "Shared");
    public static final transient ShareStatus RESERVED = new ShareStatus(2, "RESERVED", "Reserved");
    public static final transient ShareStatus REVOKED = new ShareStatus(3, "REVOKED", "Revoked");

    /**
     * The map is copied into a mutable HashMap because findByValue inserts placeholders. There is
     * no friendly-name map in this class.
     */
    private static final transient Map<String, ShareStatus> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ShareStatus>()
            .put("UNKNOWN", ShareStatus.UNKNOWN)
            .put("SHARED", ShareStatus.SHARED)
            .put("RESERVED", ShareStatus.RESERVED)
            .put("REVOKED", ShareStatus.REVOKED)
            .build());

    private static final transient Map<Integer, ShareStatus> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, ShareStatus>()
            .put(0, ShareStatus.UNKNOWN)
            .put(1, ShareStatus.SHARED)
            .put(2, ShareStatus.RESERVED)
            .put(3, ShareStatus.REVOKED)
            .build());

    /**
     * findByValue reassigns this list with an appended copy, so earlier results of values() are
     * left unchanged.
     */
    private static transient ImmutableList<ShareStatus> ENUM_LIST = new ImmutableList.Builder<ShareStatus>()
            .add(ShareStatus.UNKNOWN,
                    ShareStatus.SHARED,
                    ShareStatus.RESERVED,
                    ShareStatus.REVOKED)
            .build();

    public final int value;
    public final String name;
    public final String friendlyName;

    static {
        com.selmeria.enums.Enum.register(ShareStatus.class, new ShareStatusLookup());
    }

    ShareStatus(int value, String name, String friendlyName) {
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

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality holds because each value is tied to one instance in ID_TO_ENUM.
        return this == obj;
    }

    @Override
    public String toString() {
        return "ShareStatus{" +
            "value=" + value +
            ", name='" + name + '\'' +
            ", friendlyName='" + friendlyName + '\'' +
            '}';
    }

    /**
     * Example: findByValue(7) misses, creates UNKNOWN_SHARESTATUS_7 with the display name "Unknown
     * share status", and stores it by name and by value.
     */
    public static synchronized ShareStatus findByValue(int value) {
        ShareStatus e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new ShareStatus(value, "UNKNOWN_SHARESTATUS_" + value, "Unknown share status");
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<ShareStatus>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * An unknown or null name throws IllegalArgumentException, while names of placeholders created
     * earlier resolve.
     */
    public static synchronized ShareStatus findByName(String value) {
        ShareStatus e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ShareStatus by name: " + value);
        }
        return e;
    }

    public static int findValueByName(String value) {
        return ShareStatus.findByName(value).getValue();
    }

    public synchronized static Collection<ShareStatus> values() {
        return ENUM_LIST;
    }

    static class ShareStatusLookup implements com.selmeria.enums.Enum.EnumLookup<ShareStatus> {

        @Override
        public ShareStatus lookup(int num) {
            return ShareStatus.findByValue(num);
        }
    }
}

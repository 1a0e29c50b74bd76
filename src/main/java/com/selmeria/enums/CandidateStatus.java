/*
 * Defines a fixed set of candidate status constants as a class rather than a Java enum, so an
 * integer value outside the set can still be turned into an instance at run time. A static block
 * indexes the constants by name, friendly name and value, keeps them in an ordered list, and
 * registers a lookup with Enum so generic code can resolve a value by class. The find methods and
 * values() share these maps and the list under the class lock. findByValue is the only one that
 * adds entries.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class CandidateStatus extends Enum {

    public final transient static CandidateStatus UNKNOWN = new CandidateStatus(0, "UNKNOWN", "Unknown");
    public final transient static CandidateStatus UNREAD = new CandidateStatus(1, "UNREAD", "Unread");
    public final transient static CandidateStatus ACTIVE = new CandidateStatus(2, "ACTIVE", "Active");
    public final transient static CandidateStatus CLOSED = new CandidateStatus(3, "CLOSED", "Closed");
    /**
     * Values skip 4, so a lookup of 4 goes through the placeholder path in findByValue.
     */
    public final transient static CandidateStatus DISMISSED = new CandidateStatus(5, "DISMISSED", "Dismissed");

    private static final transient Map<String, CandidateStatus> NAME_TO_ENUM;
    private static final transient Map<String, CandidateStatus> FRIENDLY_NAME_TO_ENUM;
    private static final transient Map<Integer, CandidateStatus> ID_TO_ENUM;
    /**
     * Not final because findByValue replaces it with a longer copy; each list already handed out
     * stays unchanged.
     */
    private static transient ImmutableList<CandidateStatus> ENUM_LIST;

    public final int value;
    public final String name;
    public final String friendlyName;

    CandidateStatus(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    static {
        // Runs after the constants above, since static fields initialize in textual order. The
        // Guava builder rejects duplicate keys at build(), and the copy into a HashMap makes the
        // map mutable for findByValue.
        NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, CandidateStatus>()
                .put("UNKNOWN", UNKNOWN)
                .put("UNREAD", UNREAD)
                .put("ACTIVE", ACTIVE)
                .put("CLOSED", CLOSED)
                .put("DISMISSED", DISMISSED)
                .build());

        FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, CandidateStatus>()
                .put("Unknown", UNKNOWN)
                .put("Unread", UNREAD)
                .put("Active", ACTIVE)
                .put("Closed", CLOSED)
                .put("Dismissed", DISMISSED)
                .build());

        ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, CandidateStatus>()
                .put(UNKNOWN.value, UNKNOWN)
                .put(UNREAD.value, UNREAD)
                .put(ACTIVE.value, ACTIVE)
                .put(CLOSED.value, CLOSED)
                .put(DISMISSED.value, DISMISSED)
                .build());

        ENUM_LIST = new ImmutableList.Builder<CandidateStatus>().add(UNKNOWN, UNREAD, ACTIVE, CLOSED, DISMISSED).build();

        // Registration comes last, so the lookup is only reachable once all maps are filled.
        Enum.register(CandidateStatus.class, new CandidateStatusLookup());
    }

    public int getValue() { return this.value; }

    public String getFriendlyName() { return this.friendlyName; }

    public String getName() { return this.name; }

    /**
     * Returning value fits the identity equals below, since an instance only equals itself and so
     * has one value.
     */
    public int hashCode() {
        return value;
    }

    public boolean equals(Object o) {
        return this == o;
    }

    public String toString() {
        return "CandidateStatus{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }

    /**
     * Example: findByValue(4) misses, creates UNKNOWN_CANDIDATESTATUS_4, adds it to all three maps
     * and appends it as a sixth list entry. A later call with 4 returns that same instance, so
     * callers never get null.
     */
    public static synchronized CandidateStatus findByValue(int val) {
        CandidateStatus ret = ID_TO_ENUM.get(val);

        if (ret == null) {

            // Unknown value: create a placeholder entry and register it in all lookups
            ret = new CandidateStatus(val, "UNKNOWN_CANDIDATESTATUS_" + val, "Unknown candidate status");

            FRIENDLY_NAME_TO_ENUM.put(ret.friendlyName, ret);
            NAME_TO_ENUM.put(ret.name, ret);
            ID_TO_ENUM.put(ret.value, ret);

            ENUM_LIST = new ImmutableList.Builder<CandidateStatus>()
                    .addAll(ENUM_LIST)
                    .add(ret).build();
        }

        return ret;
    }

    /**
     * Unlike findByValue, a miss throws IllegalArgumentException. Placeholder names made by
     * findByValue become findable here once created.
     */
    public static synchronized CandidateStatus findByName(String name) {
        CandidateStatus ret = NAME_TO_ENUM.get(name);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown CandidateStatus by name: " + name);
        }

        return ret;
    }

    public static synchronized CandidateStatus findByFriendlyName(String friendlyName) {
        CandidateStatus ret = FRIENDLY_NAME_TO_ENUM.get(friendlyName);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown CandidateStatus by friendly name: " + friendlyName);
        }

        return ret;
    }

    public static int findValueByName(String name) { return findByName(name).getValue(); }

    public static synchronized Collection<CandidateStatus> values() {
        return ENUM_LIST;
    }

    static class CandidateStatusLookup implements EnumLookup<CandidateStatus> {
        public CandidateStatus lookup(int num) {
            return CandidateStatus.findByValue(num);
        }
    }
}

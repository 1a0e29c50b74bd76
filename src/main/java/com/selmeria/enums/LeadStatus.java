/*
 * Models lead statuses, values 0 to 6 plus 100, as single instances of a class indexed three ways:
 * by name, by friendly name and by integer value. The static block fills these maps and the
 * ordered list, then registers a lookup with Enum so code holding only the class and an int can
 * resolve a status. Lookups by value never fail; for an unseen value they create and record a
 * placeholder. Lookups by either name throw IllegalArgumentException on a miss. After loading,
 * every read or change of the shared maps and list happens inside a method synchronized on the
 * class.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class LeadStatus extends Enum {

    public final transient static LeadStatus UNKNOWN = new LeadStatus(0, "UNKNOWN", "Unknown");
    public final transient static LeadStatus UNREAD = new LeadStatus(1, "UNREAD", "Unread");
    public final transient static LeadStatus ACTIVE = new LeadStatus(2, "ACTIVE", "Active");
    public final transient static LeadStatus CLOSED = new LeadStatus(3, "CLOSED", "Closed");
    public final transient static LeadStatus LOST = new LeadStatus(4, "LOST", "Lost");
    public final transient static LeadStatus REJECTED = new LeadStatus(5, "REJECTED", "Rejected");
    public final transient static LeadStatus IGNORED = new LeadStatus(6, "IGNORED", "Ignored");
    /**
     * Because of the gap between 6 and 100, findByValue on a value such as 50 creates a
     * placeholder rather than failing.
     */
    public final transient static LeadStatus SPAM = new LeadStatus(100, "SPAM", "Spam");

    private static final transient Map<String, LeadStatus> NAME_TO_ENUM;
    private static final transient Map<String, LeadStatus> FRIENDLY_NAME_TO_ENUM;
    private static final transient Map<Integer, LeadStatus> ID_TO_ENUM;
    /**
     * Swapped for a new list whenever a placeholder is added, so a collection returned earlier by
     * values() keeps its old contents.
     */
    private static transient ImmutableList<LeadStatus> ENUM_LIST;

    public final int value;
    public final String name;
    public final String friendlyName;

    LeadStatus(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    static {
        // Built after the constants, which static order guarantees. A duplicate key would make
        // build() throw during class loading, and the HashMap copy allows the inserts in
        // findByValue.
        NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, LeadStatus>()
                .put("UNKNOWN", UNKNOWN)
                .put("UNREAD", UNREAD)
                .put("ACTIVE", ACTIVE)
                .put("CLOSED", CLOSED)
                .put("LOST", LOST)
                .put("REJECTED", REJECTED)
                .put("IGNORED", IGNORED)
                .put("SPAM", SPAM)
                .build());

        FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, LeadStatus>()
                .put("Unknown", UNKNOWN)
                .put("Unread", UNREAD)
                .put("Active", ACTIVE)
                .put("Closed", CLOSED)
                .put("Lost", LOST)
                .put("Rejected", REJECTED)
                .put("Ignored", IGNORED)
                .put("Spam", SPAM)
                .build());

        ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, LeadStatus>()
                .put(UNKNOWN.value, UNKNOWN)
                .put(UNREAD.value, UNREAD)
                .put(ACTIVE.value, ACTIVE)
                .put(CLOSED.value, CLOSED)
                .put(LOST.value, LOST)
                .put(REJECTED.value, REJECTED)
                .put(IGNORED.value, IGNORED)
                .put(SPAM.value, SPAM)
                .build());

        ENUM_LIST = new ImmutableList.Builder<LeadStatus>().add(UNKNOWN, UNREAD, ACTIVE, CLOSED, LOST, REJECTED, IGNORED, SPAM).build();

        // Registering last means Enum.lookup only sees this class once all indexes exist.
        Enum.register(LeadStatus.class, new LeadStatusLookup());
    }

    public int getValue() { return this.value; }

    public String getFriendlyName() { return this.friendlyName; }

    public String getName() { return this.name; }

    public int hashCode() {
        return value;
    }

    /**
     * Identity comparison works because findByValue hands back the stored instance for each known
     * value.
     */
    public boolean equals(Object o) {
        return this == o;
    }

    public String toString() {
        return "LeadStatus{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                '}';
    }

    /**
     * Example: findByValue(50) misses and builds UNKNOWN_LEADSTATUS_50 with friendly name Unknown
     * lead status. It puts the placeholder in all three maps and appends it as the ninth list
     * entry, so a second call with 50 finds it in ID_TO_ENUM.
     */
    public static synchronized LeadStatus findByValue(int val) {
        LeadStatus ret = ID_TO_ENUM.get(val);

        if (ret == null) {

            // Unknown value: create a placeholder entry and register it in all lookups
            ret = new LeadStatus(val, "UNKNOWN_LEADSTATUS_" + val, "Unknown lead status");

            FRIENDLY_NAME_TO_ENUM.put(ret.friendlyName, ret);
            NAME_TO_ENUM.put(ret.name, ret);
            ID_TO_ENUM.put(ret.value, ret);

            ENUM_LIST = new ImmutableList.Builder<LeadStatus>()
                    .addAll(ENUM_LIST)
                    .add(ret).build();
        }

        return ret;
    }

    public static synchronized LeadStatus findByName(String name) {
        LeadStatus ret = NAME_TO_ENUM.get(name);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown LeadStatus by name: " + name);
        }

        return ret;
    }

    public static synchronized LeadStatus findByFriendlyName(String friendlyName) {
        LeadStatus ret = FRIENDLY_NAME_TO_ENUM.get(friendlyName);

        if (ret == null) {
            throw new IllegalArgumentException("attempted to access an unknown LeadStatus by friendly name: " + friendlyName);
        }

        return ret;
    }

    /**
     * Returns the int for a name, so SPAM gives 100; an unknown name throws.
     */
    public static int findValueByName(String name) { return findByName(name).getValue(); }

    public static synchronized Collection<LeadStatus> values() {
        return ENUM_LIST;
    }

    static class LeadStatusLookup implements EnumLookup<LeadStatus> {
        public LeadStatus lookup(int num) {
            return LeadStatus.findByValue(num);
        }
    }
}

/*
 * Holds a fixed set of user statuses, each an int value with a code name and a display name, and
 * maps each of those three keys back to its instance. The HashMaps and the immutable list are
 * filled from the constants when the class loads. findByValue also creates and registers an
 * instance for any int it has not seen, whereas findByName and findByFriendlyName throw. Lookups
 * synchronize on the class because findByValue writes the shared maps and replaces the list.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class UserStatus extends Enum {

    public static final transient UserStatus UNKNOWN = new UserStatus(0, "UNKNOWN", "Unknown");
    public static final transient UserStatus OK = new UserStatus(1, "OK", "Ok");
    public static final transient UserStatus UNPAID = new UserStatus(5, "UNPAID", "Unpaid");
    public static final transient UserStatus LOCKED = new UserStatus(6, "LOCKED", "Locked");
    public static final transient UserStatus SUSPICIOUS = new UserStatus(7, "SUSPICIOUS", "Suspicious");
    public static final transient UserStatus PHISHER = new UserStatus(8, "PHISHER", "Phisher");
    public static final transient UserStatus SPAMMER = new UserStatus(9, "SPAMMER", "Spammer");
    public static final transient UserStatus BANNED = new UserStatus(15, "BANNED", "Banned");

    /** Reverse lookup map using the name field as key */
    private static final transient Map<String, UserStatus> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserStatus>()
        .put("UNKNOWN", UNKNOWN)
        .put("OK", OK)
        .put("UNPAID", UNPAID)
        .put("LOCKED", LOCKED)
        .put("SUSPICIOUS", SUSPICIOUS)
        .put("PHISHER", PHISHER)
        .put("SPAMMER", SPAMMER)
        .put("BANNED", BANNED)
        .build());

    /** Reverse lookup map using the friendlyName field as key */
    private static final transient Map<String, UserStatus> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserStatus>()
        .put("Unknown", UNKNOWN)
        .put("Ok", OK)
        .put("Unpaid", UNPAID)
        .put("Locked", LOCKED)
        .put("Suspicious", SUSPICIOUS)
        .put("Phisher", PHISHER)
        .put("Spammer", SPAMMER)
        .put("Banned", BANNED)
        .build());

    /** Reverse lookup map using the value field as key */
    private static final transient Map<Integer, UserStatus> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, UserStatus>()
        .put(0, UNKNOWN)
        .put(1, OK)
        .put(5, UNPAID)
        .put(6, LOCKED)
        .put(7, SUSPICIOUS)
        .put(8, PHISHER)
        .put(9, SPAMMER)
        .put(15, BANNED)
        .build());

    /**
     * Not final because findByValue replaces it with a longer copy; a list already returned by
     * values() keeps its old contents.
     */
    private static transient ImmutableList<UserStatus> ENUM_LIST = new ImmutableList.Builder<UserStatus>()
        .add(UNKNOWN, OK, UNPAID, LOCKED, SUSPICIOUS, PHISHER, SPAMMER, BANNED).build();

    public final int value;
    public final String friendlyName;
    public final String name;

    /**
     * Package-private; findByValue builds unknown values with it. Constructing one does not add it
     * to any lookup map or to ENUM_LIST.
     */
    UserStatus(int value, String name, String friendlyName){
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    @Override public int getValue() { return value; }
    @Override public String getFriendlyName() { return friendlyName; }
    @Override public String getName() { return name; }

    /**
     * Hashing by value agrees with identity equality, since an instance is equal only to itself
     * and its value never changes.
     */
    @Override
    public int hashCode() {
        return value;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object obj) {
        // Identity is enough for instances obtained through findByValue, which keeps one instance
        // per value.
        return (this == obj);
    }

    @Override
    public String toString() {
        return "UserStatus{" +
            "value=" + value +
            ", name='" + name + '\'' +
            ", friendlyName='" + friendlyName + '\'' +
            '}';
    }

    public static synchronized UserStatus findByValue(int value) {
        // Example: 6 returns LOCKED; 3 misses, so an instance with value 3, name
        // UNKNOWN_USERSTATUS_3 and friendly name Unknown user status is created, and a later call
        // with 3 returns that same object.
        UserStatus e = ID_TO_ENUM.get(value);

        // Unknown values get a new instance that is registered in all lookups.
        if (e == null) {
            e = new UserStatus(value, "UNKNOWN_USERSTATUS_" + value, "Unknown user status");

            // Every unknown value shares this friendly name, so the key ends up mapping to the
            // latest instance created here.
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);

            // ImmutableList cannot grow, so a new one is built with the newcomer at the end; after
            // the example above values() holds 9 entries instead of 8.
            ENUM_LIST = new ImmutableList.Builder<UserStatus>().addAll(ENUM_LIST).add(e).build();
        }

        return e;
    }

    public static synchronized UserStatus findByName(String value) {
        UserStatus e = NAME_TO_ENUM.get(value);
        // Unknown names are rejected rather than registered.
        if (e == null) {
            // A null argument also ends here, since the map has no null key; UNKNOWN_USERSTATUS_3
            // is accepted only once findByValue(3) has run.
            throw new IllegalArgumentException("attempted to access an unknown UserStatus by name: " + value);
        }

        return e;
    }

    public static synchronized UserStatus findByFriendlyName(String value) {
        UserStatus e = FRIENDLY_NAME_TO_ENUM.get(value);
        // Unknown friendly names are rejected rather than registered.
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown UserStatus by friendly name: " + value);
        }

        return e;
    }

    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    public static synchronized Collection<UserStatus> values() {
        return ENUM_LIST;
    }

    static {
        // Static initializers run in textual order, so by the time this registration runs every
        // constant, map and the list above already exist.
        Enum.register(UserStatus.class, new UserStatusLookup());
    }

    static class UserStatusLookup implements EnumLookup<UserStatus> {
        @Override
        public UserStatus lookup(int num) {
            return UserStatus.findByValue(num);
        }
    }
}

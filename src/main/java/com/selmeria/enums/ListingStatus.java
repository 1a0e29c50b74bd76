/*
 * Defines listing statuses as fixed singleton instances of a class-based enum, each with an
 * integer value, a constant name and a display name, indexed by three lookup maps plus an ordered
 * list. findByValue also accepts values it has never seen: it creates and registers a placeholder,
 * so later lookups by value or name return that same object. The static block registers a lookup
 * adapter with Enum so the base class can turn integers into ListingStatus instances. After class
 * initialisation, every map access happens inside a synchronized static method, since the maps are
 * mutable.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class ListingStatus extends Enum {
    /**
     * A constant added here but left out of ID_TO_ENUM would never be returned by findByValue,
     * which would create a separate placeholder for its value instead.
     */
    public static final transient ListingStatus UNKNOWN = new ListingStatus(0, "UNKNOWN", "Unknown");
    public static final transient ListingStatus ACTIVE = new ListingStatus(1, "ACTIVE", "Active");
    public static final transient ListingStatus DRAFT = new ListingStatus(2, "DRAFT", "Draft");
    public static final transient ListingStatus ARCHIVED = new ListingStatus(3, "ARCHIVED", "Archived");
    public static final transient ListingStatus LEASED = new ListingStatus(4, "LEASED", "Leased");
    public static final transient ListingStatus DELETED = new ListingStatus(5, "DELETED", "Deleted");
    public static final transient ListingStatus WITHDRAWN = new ListingStatus(6, "WITHDRAWN", "Withdrawn");
    public static final transient ListingStatus FETCHING_MEDIA = new ListingStatus(7, "FETCHING_MEDIA", "Fetching Media");
    public static final transient ListingStatus MODERATION = new ListingStatus(8, "MODERATION", "Moderation");
    public static final transient ListingStatus PENDING = new ListingStatus(9, "PENDING", "Pending");
    public static final transient ListingStatus DUPLICATE = new ListingStatus(10, "DUPLICATE", "Duplicate");
    public static final transient ListingStatus BANNED = new ListingStatus(11, "BANNED", "Banned");
    public static final transient ListingStatus SPAM = new ListingStatus(12, "SPAM", "Spam");
    /**
     * Maps.newHashMap copies the builder's immutable result into a mutable HashMap so findByValue
     * can add placeholders; the ImmutableMap builder throws on a duplicate key, so a repeated name
     * fails at class load.
     */
    private static final transient Map<String, ListingStatus> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ListingStatus>().put("UNKNOWN", UNKNOWN).put("ACTIVE", ACTIVE).put("DRAFT", DRAFT).put("ARCHIVED", ARCHIVED).put("LEASED", LEASED).put("DELETED", DELETED).put("WITHDRAWN", WITHDRAWN).put("FETCHING_MEDIA", FETCHING_MEDIA).put("MODERATION", MODERATION).put("PENDING", PENDING).put("DUPLICATE", DUPLICATE).put("BANNED", BANNED).put("SPAM", SPAM).build());
    private static final transient Map<String, ListingStatus> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, ListingStatus>().put("Unknown", UNKNOWN).put("Active", ACTIVE).put("Draft", DRAFT).put("Archived", ARCHIVED).put("Leased", LEASED).put("Deleted", DELETED).put("Withdrawn", WITHDRAWN).put("Fetching Media", FETCHING_MEDIA).put("Moderation", MODERATION).put("Pending", PENDING).put("Duplicate", DUPLICATE).put("Banned", BANNED).put("Spam", SPAM).build());
    private static final transient Map<Integer, ListingStatus> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, ListingStatus>().put(Integer.valueOf(0), UNKNOWN).put(Integer.valueOf(1), ACTIVE).put(Integer.valueOf(2), DRAFT).put(Integer.valueOf(3), ARCHIVED).put(Integer.valueOf(4), LEASED).put(Integer.valueOf(5), DELETED).put(Integer.valueOf(6), WITHDRAWN).put(Integer.valueOf(7), FETCHING_MEDIA).put(Integer.valueOf(8), MODERATION).put(Integer.valueOf(9), PENDING).put(Integer.valueOf(10), DUPLICATE).put(Integer.valueOf(11), BANNED).put(Integer.valueOf(12), SPAM).build());
    /**
     * Not final because findByValue replaces it with a longer copy; a list already returned by
     * values() stays the old snapshot.
     */
    private static transient ImmutableList<ListingStatus> ENUM_LIST = new ImmutableList.Builder<ListingStatus>().add(UNKNOWN, ACTIVE, DRAFT, ARCHIVED, LEASED, DELETED, WITHDRAWN, FETCHING_MEDIA, MODERATION, PENDING, DUPLICATE, BANNED, SPAM).build();
    public final int value;
    public final String name;
    public final String friendlyName;

    static {
        // Static initialisers run in textual order, so the maps above already exist when the
        // lookup becomes reachable through Enum.
        Enum.register(ListingStatus.class, new ListingStatusLookup());
    }

    /**
     * An instance built directly here or through the PackageHelper factory is added to no map and
     * is not what the find methods return.
     */
    ListingStatus(int value, String name, String friendlyName) {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    public int getValue() {
        return value;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getName() {
        return name;
    }

    public int hashCode() {
        return value;
    }

    /**
     * Identity comparison works because findByValue hands out one instance per value; a second
     * instance with the same value compares unequal yet hashes alike.
     */
    public boolean equals(Object obj) {
        return this == obj;
    }

    public String toString() {
        return "ListingStatus{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Example: findByValue(3) returns ARCHIVED, while findByValue(42) builds
     * UNKNOWN_LISTINGSTATUS_42 with friendly name "Unknown status", adds it to all three maps and
     * to the end of ENUM_LIST, and a later call with 42 returns that same object. Each new
     * placeholder takes over the shared friendly-name key, so findByFriendlyName("Unknown status")
     * returns the most recent one.
     */
    public static synchronized ListingStatus findByValue(int value) {
        ListingStatus e;
        e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new ListingStatus(value, "UNKNOWN_LISTINGSTATUS_" + value, "Unknown status");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<ListingStatus>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * Unlike findByValue, an unknown or null name is an error rather than a new entry; names of
     * placeholders already made by findByValue are found.
     */
    public static synchronized ListingStatus findByName(String value) {
        ListingStatus e;
        e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingStatus by name: " + value);
        }
        return e;
    }

    /**
     * The match is exact and case-sensitive, so "Active" returns ACTIVE and "active" throws.
     */
    public static synchronized ListingStatus findByFriendlyName(String value) {
        ListingStatus e;
        e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown ListingStatus by friendly name: " + value);
        }
        return e;
    }

    /**
     * The lock is taken inside findByName, and its IllegalArgumentException for an unknown name
     * passes through.
     */
    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    /**
     * Order is declaration order followed by placeholders in creation order.
     */
    public static synchronized Collection<ListingStatus> values() {
        return ENUM_LIST;
    }

    static class ListingStatusLookup implements Enum.EnumLookup<ListingStatus> {
        public ListingStatus lookup(int num) {
            return ListingStatus.findByValue(num);
        }
    }
}

package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Enum-like type built from final instances. Unlike a Java enum, findByValue can create new
 * instances for int values that are not declared.
 */
public class UserRole extends Enum {

    /**
     * Each constant's value and name must equal its keys in ID_TO_ENUM and NAME_TO_ENUM. These
     * lines must stay above the maps, because static fields initialize in textual order and
     * ImmutableMap rejects null values.
     */
    public final static transient UserRole FEEDS_USER = new UserRole(0, "FEEDS_USER", "Feeds User");
    public final static transient UserRole TENANT = new UserRole(1, "TENANT", "Tenant");
    public final static transient UserRole LANDLORD = new UserRole(2, "LANDLORD", "Landlord");
    public final static transient UserRole AGENT = new UserRole(3, "AGENT", "Agent");
    public final static transient UserRole BUILDING_REPRESENTATIVE = new UserRole(4, "BUILDING_REPRESENTATIVE", "Building Representative");
    public final static transient UserRole STAFF = new UserRole(5, "STAFF", "Staff");
    public final static transient UserRole SUPERUSER = new UserRole(6, "SUPERUSER", "Superuser");

    /**
     * Copied into a mutable HashMap so findByValue can register placeholders. A duplicate key
     * makes build() throw and class initialization fail.
     */
    private static final transient Map<String, UserRole> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserRole>()
            .put("FEEDS_USER", UserRole.FEEDS_USER)
            .put("TENANT", UserRole.TENANT)
            .put("LANDLORD", UserRole.LANDLORD)
            .put("AGENT", UserRole.AGENT)
            .put("BUILDING_REPRESENTATIVE", UserRole.BUILDING_REPRESENTATIVE)
            .put("STAFF", UserRole.STAFF)
            .put("SUPERUSER", UserRole.SUPERUSER)
            .build());

    /**
     * Placeholders all use the friendly name "Unknown role", so this key resolves to the most
     * recently created one.
     */
    private static final transient Map<String, UserRole> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserRole>()
            .put("Feeds User", UserRole.FEEDS_USER)
            .put("Tenant", UserRole.TENANT)
            .put("Landlord", UserRole.LANDLORD)
            .put("Agent", UserRole.AGENT)
            .put("Building Representative", UserRole.BUILDING_REPRESENTATIVE)
            .put("Staff", UserRole.STAFF)
            .put("Superuser", UserRole.SUPERUSER)
            .build());

    private static final transient Map<Integer, UserRole> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, UserRole>()
            .put(0, UserRole.FEEDS_USER)
            .put(1, UserRole.TENANT)
            .put(2, UserRole.LANDLORD)
            .put(3, UserRole.AGENT)
            .put(4, UserRole.BUILDING_REPRESENTATIVE)
            .put(5, UserRole.STAFF)
            .put(6, UserRole.SUPERUSER)
            .build());

    /**
     * Not final: findByValue swaps in a copy with the new placeholder appended. Lists handed out
     * earlier keep their old contents.
     */
    private static transient ImmutableList<UserRole> ENUM_LIST = new ImmutableList.Builder<UserRole>().add(
        UserRole.FEEDS_USER,
        UserRole.TENANT,
        UserRole.LANDLORD,
        UserRole.AGENT,
        UserRole.BUILDING_REPRESENTATIVE,
        UserRole.STAFF,
        UserRole.SUPERUSER
    ).build();

    /**
     * Registers itself with Enum's static lookup map.
     */
    static {
        // Comes after the maps and list so lookups through Enum see them initialized.
        Enum.register(UserRole.class, new UserRoleLookup());
    }

    public final int value;
    public final String friendlyName;
    public final String name;

    UserRole(int value, String name, String friendlyName) {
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

    @Override
    public int hashCode() {
        // Consistent with identity equals: equal objects are one instance with one value.
        return value;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity only: two objects carrying the same value are not equal unless they are the
        // same instance.
        return this == obj;
    }

    @Override
    public String toString() {
        return "UserRole{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Looks up an enum by it's int value
     *
     * @return - the found UserRole
     */
    public static synchronized UserRole findByValue(int value) {
        // Synchronized because this mutates plain HashMaps. For example, findByValue(-1) creates
        // "UNKNOWN_USERROLE_-1" with value -1 and registers it in all three maps and the list.
        UserRole e = ID_TO_ENUM.get(value);
        if (e == null) {
            // This is a low level Enum, it is ok to instantiate a placeholder
            // value for it. By returning a valid enum with an assigned value
            // we ensure, we can still use switch statements and conditions
            // without worrying about any null condition, While at the same time
            // allowing any class using this low level Enum to worry about the bad data
            e = new UserRole(value, "UNKNOWN_USERROLE_" + value, "Unknown role");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<UserRole>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * Looks up an enum by it's name
     *
     * @param value - the name
     * @return - the found UserRole
     */
    public static synchronized UserRole findByName(String value) {
        // Unknown names throw instead of creating a placeholder. A placeholder name only resolves
        // after findByValue has created it.
        UserRole e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown UserRole by name: " + value);
        }
        return e;
    }

    /**
     * Looks up an enum by it's friendly name
     *
     * @param value - the friendly name
     * @return - the found UserRole
     */
    public static synchronized UserRole findByFriendlyName(String value) {
        UserRole e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown UserRole by friendly name: " + value);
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
        // The lock is taken inside findByName, which throws IllegalArgumentException for an
        // unknown name.
        return findByName(value).getValue();
    }

    /**
     * Gets the list of enums - useful for spinners, filling in to lists, etc.
     *
     * @return - list of this Enum's children
     */
    public static synchronized Collection<UserRole> values() {
        // Returns the current immutable snapshot: declared roles in order, then placeholders in
        // creation order.
        return ENUM_LIST;
    }

    // ----------------------------------------------------------------------------------------------
    // inner classes
    // ----------------------------------------------------------------------------------------------

    static class UserRoleLookup
        implements Enum.EnumLookup<UserRole> {
        public UserRole lookup(final int num) {
            // Delegates to findByValue, so an unknown int yields a placeholder rather than null.
            return UserRole.findByValue(num);
        }
    }
}

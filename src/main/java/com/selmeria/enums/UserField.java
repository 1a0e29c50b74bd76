package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

/**
 * Enum-like type built from final instances. findByValue can add instances at runtime for unknown
 * int values.
 */
public class UserField extends Enum {

    /**
     * Keep the constants above the maps, since static fields initialize in order and ImmutableMap
     * rejects null values. Each value and name must match its keys below.
     */
    public final static transient UserField JACKSON_PADDING = new UserField(0, "JACKSON_PADDING", "");
    public final static transient UserField CONTACT_EMAIL = new UserField(1, "CONTACT_EMAIL", "Contact Email");
    public final static transient UserField CONTACT_PHONE = new UserField(2, "CONTACT_PHONE", "Contact Phone");
    public final static transient UserField EMAIL = new UserField(3, "EMAIL", "Email");
    public final static transient UserField PHONE = new UserField(4, "PHONE", "Phone");

    /**
     * A mutable HashMap copy so findByValue can add placeholders. A duplicate key makes
     * ImmutableMap.Builder.build throw during class initialization.
     */
    private static final transient Map<String, UserField> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserField>()
            .put("JACKSON_PADDING", UserField.JACKSON_PADDING)
            .put("CONTACT_EMAIL", UserField.CONTACT_EMAIL)
            .put("CONTACT_PHONE", UserField.CONTACT_PHONE)
            .put("EMAIL", UserField.EMAIL)
            .put("PHONE", UserField.PHONE)
            .build());

    /**
     * All placeholders share the friendly name "Unknown user field", so this key ends up pointing
     * at the one created last.
     */
    private static final transient Map<String, UserField> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, UserField>()
            .put("", UserField.JACKSON_PADDING)
            .put("Contact Email", UserField.CONTACT_EMAIL)
            .put("Contact Phone", UserField.CONTACT_PHONE)
            .put("Email", UserField.EMAIL)
            .put("Phone", UserField.PHONE)
            .build());

    private static final transient Map<Integer, UserField> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, UserField>()
            .put(0, UserField.JACKSON_PADDING)
            .put(1, UserField.CONTACT_EMAIL)
            .put(2, UserField.CONTACT_PHONE)
            .put(3, UserField.EMAIL)
            .put(4, UserField.PHONE)
            .build());

    /**
     * JACKSON_PADDING is left out, so values() does not list it, although findByValue(0) and
     * findByName still return it. The field is not final because findByValue replaces it with a
     * longer copy.
     */
    private static transient ImmutableList<UserField> ENUM_LIST = new ImmutableList.Builder<UserField>().add(
        UserField.CONTACT_EMAIL,
        UserField.CONTACT_PHONE,
        UserField.EMAIL,
        UserField.PHONE
    ).build();

    /**
     * Registers itself with Enum's static lookup map.
     */
    static {
        Enum.register(UserField.class, new UserFieldLookup());
    }

    public final int value;
    public final String friendlyName;
    public final String name;

    UserField(int value, String name, String friendlyName) {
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
        // Matches identity equals, because the same instance always has the same value.
        return value;
    }

    @Override
    public boolean equals(final Object obj) {
        return this == obj;
    }

    @Override
    public String toString() {
        return "UserField{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Looks up an enum by it's int value
     *
     * @return - the found UserField
     */
    public static synchronized UserField findByValue(int value) {
        // Synchronized because the HashMaps are mutated here. For example, findByValue(9)
        // registers "UNKNOWN_USERFIELD_9", and later calls with 9 return that same object.
        UserField e = ID_TO_ENUM.get(value);
        if (e == null) {
            // This is a low level Enum, it is ok to instantiate a placeholder
            // value for it. By returning a valid enum with an assigned value
            // we ensure, we can still use switch statements and conditions
            // without worrying about any null condition, While at the same time
            // allowing any class using this low level Enum to worry about the bad data
            e = new UserField(value, "UNKNOWN_USERFIELD_" + value, "Unknown user field");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<UserField>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    /**
     * Looks up an enum by it's name
     *
     * @param value - the name
     * @return - the found UserField
     */
    public static synchronized UserField findByName(String value) {
        // Unknown names throw rather than creating a placeholder.
        UserField e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown UserField by name: " + value);
        }
        return e;
    }

    /**
     * Looks up an enum by it's friendly name
     *
     * @param value - the friendly name
     * @return - the found UserField
     */
    public static synchronized UserField findByFriendlyName(String value) {
        UserField e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown UserField by friendly name: " + value);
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
        return findByName(value).getValue();
    }

    /**
     * Gets the list of enums - useful for spinners, filling in to lists, etc.
     *
     * @return - list of this Enum's children
     */
    public static synchronized Collection<UserField> values() {
        // An immutable snapshot: JACKSON_PADDING is not in it, and placeholders are appended in
        // creation order.
        return ENUM_LIST;
    }

    // ----------------------------------------------------------------------------------------------
    // inner classes
    // ----------------------------------------------------------------------------------------------

    static class UserFieldLookup
        implements Enum.EnumLookup<UserField> {
        public UserField lookup(final int num) {
            // Never returns null, because findByValue creates a placeholder for an unknown int.
            return UserField.findByValue(num);
        }
    }
}

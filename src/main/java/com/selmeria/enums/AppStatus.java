/*
 * Defines an open-ended enumeration of two application statuses, NO (0) and YES (1), which can be
 * looked up by numeric value, name or friendly name. Three mutable maps and an immutable list hold
 * the known instances. findByValue adds a placeholder for any unseen value to all four, so later
 * lookups return that same object. All lookups and values() synchronize on the class, and the
 * static block registers a lookup that routes value-based access through findByValue.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class AppStatus extends Enum
{
    public final transient static AppStatus NO = new AppStatus(0, "NO", "No");

    public final transient static AppStatus YES = new AppStatus(1, "YES", "Yes");

    /**
     * The constants must be declared above these maps, because Guava's builder rejects null values
     * and a reordered constant would fail class initialisation. The HashMap copy keeps the map
     * mutable so findByValue can add to it.
     */
    private final transient static Map<String, AppStatus> NAME_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<String, AppStatus>()
                .put("NO", NO)
                .put("YES", YES)
                .build());

    private final transient static Map<String, AppStatus> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<String, AppStatus>()
                .put("No", NO)
                .put("Yes", YES)
                .build());

    private final transient static Map<Integer, AppStatus> ID_TO_ENUM = Maps.newHashMap(
            new ImmutableMap.Builder<Integer, AppStatus>()
                .put(0, NO)
                .put(1, YES)
                .build());

    /**
     * Not final because findByValue replaces it with a longer copy; callers of values() keep the
     * snapshot they already have.
     */
    private transient static ImmutableList<AppStatus> ENUM_LIST = new ImmutableList.Builder<AppStatus>()
        .add(NO,
             YES)
        .build();

    public final int value;

    public final String name;

    public final String friendlyName;

    public int getValue()
    {
        return value;
    }


    public String getFriendlyName()
    {
        return friendlyName;
    }


    public String getName()
    {
        return name;
    }

    @Override
    public int hashCode()
    {
        // Equality is by identity, so two instances with the same value are unequal.
        return value;
    }


    @Override
    public boolean equals(Object obj)
    {
        return this == obj;
    }


    @Override
    public String toString()
    {
        // Yields, for example, AppStatus{value=1, name='YES', friendlyName='Yes'}.
        final StringBuilder sb = new StringBuilder();
        sb.append("AppStatus");
        sb.append("{value=").append(value);
        sb.append(", name='").append(name).append('\'');
        sb.append(", friendlyName='").append(friendlyName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    AppStatus(final int value, final String name, final String friendlyName)
    {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    public synchronized static AppStatus findByValue(final int value)
    {
        AppStatus result = ID_TO_ENUM.get(value);
        if (result == null) {
            // For example, findByValue(5) creates value 5 named UNKNOWN_APPSTATUS_5. Every unknown
            // shares one friendly name, so FRIENDLY_NAME_TO_ENUM keeps only the latest one.
            result = new AppStatus(value,
                    "UNKNOWN_APPSTATUS_" + value,
                    "Unknown app status");
            FRIENDLY_NAME_TO_ENUM.put(result.friendlyName, result);
            NAME_TO_ENUM.put(result.name, result);
            ID_TO_ENUM.put(result.value, result);

            ENUM_LIST = new ImmutableList.Builder<AppStatus>().addAll(ENUM_LIST).add(result).build();
        }
        return result;
    }

    public synchronized static AppStatus findByName(final String name)
    {
        final AppStatus result = NAME_TO_ENUM.get(name);
        if (result == null) {
            // Unlike findByValue, an unknown or null name throws instead of creating an instance.
            throw new IllegalArgumentException("attempted to access an unknown AppStatus by name: " + name);
        }
        return result;
    }

    public synchronized static AppStatus findByFriendlyName(final String friendlyName)
    {
        final AppStatus result = FRIENDLY_NAME_TO_ENUM.get(friendlyName);
        if (result == null) {
            throw new IllegalArgumentException("attempted to access an unknown AppStatus by friendly name: " + friendlyName);
        }
        return result;
    }

    /**
     * Not synchronized itself; the lock is taken inside findByName.
     */
    public static int findValueByName(final String name) {
        return findByName(name).getValue();
    }

    public synchronized static Collection<AppStatus> values()
    {
        return ENUM_LIST;
    }

    static {
        register(AppStatus.class, new AppStatusLookup());
    }

    /**
     * Because findByValue never returns null, lookups through the registered hook always yield an
     * instance.
     */
    static class AppStatusLookup implements Enum.EnumLookup<AppStatus> {
        public AppStatus lookup(final int value) {
            return findByValue(value);
        }
    }
}

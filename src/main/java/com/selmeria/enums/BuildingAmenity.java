/*
 * Defines an open-ended enumeration of eighteen building amenities with values 0 through 17, each
 * with a constant-style name and a display name. Lookup by value, name or friendly name goes
 * through three mutable maps, and values() returns an immutable list in value order. findByValue
 * turns any unseen value into a placeholder and stores it in all four structures, so it is created
 * once and then reused. Name and friendly-name lookups throw for unknown keys instead. Equality is
 * identity, and the static block registers a lookup through which value-based access reaches
 * findByValue.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class BuildingAmenity extends Enum
{    
    /**
     * Each constant's value, name and friendly name must agree with its entries in the three maps
     * below; adding an amenity means adding it to all three maps and to ENUM_LIST.
     */
    public final transient static BuildingAmenity KNOWN = new BuildingAmenity(0, "KNOWN", "Known");
    
    public final transient static BuildingAmenity ONSITE_MANAGEMENT = new BuildingAmenity(1, "ONSITE_MANAGEMENT", "Onsite Management");
    
    public final transient static BuildingAmenity CONCIERGE_SERVICE = new BuildingAmenity(2, "CONCIERGE_SERVICE", "Concierge Service");
    
    public final transient static BuildingAmenity FITNESS_CENTER = new BuildingAmenity(3, "FITNESS_CENTER", "Fitness Center");
    
    public final transient static BuildingAmenity ON_SITE_LAUNDRY = new BuildingAmenity(4, "ON_SITE_LAUNDRY", "On Site Laundry");
    
    public final transient static BuildingAmenity PACKAGE_SERVICE = new BuildingAmenity(5, "PACKAGE_SERVICE", "Package Service");
    
    public final transient static BuildingAmenity RESIDENTS_LOUNGE = new BuildingAmenity(6, "RESIDENTS_LOUNGE", "Residents Lounge");
    
    public final transient static BuildingAmenity DRY_CLEANING_SERVICE = new BuildingAmenity(7, "DRY_CLEANING_SERVICE", "Dry Cleaning Service");
    
    public final transient static BuildingAmenity GARAGE_PARKING = new BuildingAmenity(8, "GARAGE_PARKING", "Garage Parking");
    
    public final transient static BuildingAmenity SWIMMING_POOL = new BuildingAmenity(9, "SWIMMING_POOL", "Swimming Pool");
    
    public final transient static BuildingAmenity STORAGE = new BuildingAmenity(10, "STORAGE", "Storage");
    
    public final transient static BuildingAmenity BUSINESS_CENTER = new BuildingAmenity(11, "BUSINESS_CENTER", "Business Center");
    
    public final transient static BuildingAmenity DOOR_PERSON = new BuildingAmenity(12, "DOOR_PERSON", "Door Person");
    
    public final transient static BuildingAmenity ROOF_DECK = new BuildingAmenity(13, "ROOF_DECK", "Roof Deck");
    
    public final transient static BuildingAmenity OUTDOOR_SPACE = new BuildingAmenity(14, "OUTDOOR_SPACE", "Outdoor Space");
    
    public final transient static BuildingAmenity SECURED_ENTRY = new BuildingAmenity(15, "SECURED_ENTRY", "Secured Entry");
    
    public final transient static BuildingAmenity WHEELCHAIR_ACCESSIBLE = new BuildingAmenity(16, "WHEELCHAIR_ACCESSIBLE", "Wheelchair Accessible");
    
    public final transient static BuildingAmenity ELEVATOR = new BuildingAmenity(17, "ELEVATOR", "Elevator");
    
    /**
     * Built after the constants, since Guava's builder rejects null values and an earlier
     * declaration would see unset constants. Duplicate keys would make build() throw, and
     * Maps.newHashMap copies into a mutable map so findByValue can add entries.
     */
    private final transient static Map<String, BuildingAmenity> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, BuildingAmenity>()
        .put("KNOWN", KNOWN)
        .put("ONSITE_MANAGEMENT", ONSITE_MANAGEMENT)
        .put("CONCIERGE_SERVICE", CONCIERGE_SERVICE)
        .put("FITNESS_CENTER", FITNESS_CENTER)
        .put("ON_SITE_LAUNDRY", ON_SITE_LAUNDRY)
        .put("PACKAGE_SERVICE", PACKAGE_SERVICE)
        .put("RESIDENTS_LOUNGE", RESIDENTS_LOUNGE)
        .put("DRY_CLEANING_SERVICE", DRY_CLEANING_SERVICE)
        .put("GARAGE_PARKING", GARAGE_PARKING)
        .put("SWIMMING_POOL", SWIMMING_POOL)
        .put("STORAGE", STORAGE)
        .put("BUSINESS_CENTER", BUSINESS_CENTER)
        .put("DOOR_PERSON", DOOR_PERSON)
        .put("ROOF_DECK", ROOF_DECK)
        .put("OUTDOOR_SPACE", OUTDOOR_SPACE)
        .put("SECURED_ENTRY", SECURED_ENTRY)
        .put("WHEELCHAIR_ACCESSIBLE", WHEELCHAIR_ACCESSIBLE)
        .put("ELEVATOR", ELEVATOR)
        .build());
    
    /**
     * Keys are the display strings with their case and spaces, so findByFriendlyName("garage
     * parking") throws because only "Garage Parking" is stored.
     */
    private final transient static Map<String, BuildingAmenity> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, BuildingAmenity>()
        .put("Known", KNOWN)
        .put("Onsite Management", ONSITE_MANAGEMENT)
        .put("Concierge Service", CONCIERGE_SERVICE)
        .put("Fitness Center", FITNESS_CENTER)
        .put("On Site Laundry", ON_SITE_LAUNDRY)
        .put("Package Service", PACKAGE_SERVICE)
        .put("Residents Lounge", RESIDENTS_LOUNGE)
        .put("Dry Cleaning Service", DRY_CLEANING_SERVICE)
        .put("Garage Parking", GARAGE_PARKING)
        .put("Swimming Pool", SWIMMING_POOL)
        .put("Storage", STORAGE)
        .put("Business Center", BUSINESS_CENTER)
        .put("Door Person", DOOR_PERSON)
        .put("Roof Deck", ROOF_DECK)
        .put("Outdoor Space", OUTDOOR_SPACE)
        .put("Secured Entry", SECURED_ENTRY)
        .put("Wheelchair Accessible", WHEELCHAIR_ACCESSIBLE)
        .put("Elevator", ELEVATOR)
        .build());
    
    /**
     * Keys are boxed Integers, so findByValue's int argument autoboxes to match them.
     */
    private final transient static Map<Integer, BuildingAmenity> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, BuildingAmenity>()
        .put(0, KNOWN)
        .put(1, ONSITE_MANAGEMENT)
        .put(2, CONCIERGE_SERVICE)
        .put(3, FITNESS_CENTER)
        .put(4, ON_SITE_LAUNDRY)
        .put(5, PACKAGE_SERVICE)
        .put(6, RESIDENTS_LOUNGE)
        .put(7, DRY_CLEANING_SERVICE)
        .put(8, GARAGE_PARKING)
        .put(9, SWIMMING_POOL)
        .put(10, STORAGE)
        .put(11, BUSINESS_CENTER)
        .put(12, DOOR_PERSON)
        .put(13, ROOF_DECK)
        .put(14, OUTDOOR_SPACE)
        .put(15, SECURED_ENTRY)
        .put(16, WHEELCHAIR_ACCESSIBLE)
        .put(17, ELEVATOR)
        .build());
    
    /**
     * Listed in value order, 0 to 17; findByValue swaps in a new list with the placeholder
     * appended, which is why this field is not final.
     */
    private transient static ImmutableList<BuildingAmenity> ENUM_LIST = new ImmutableList.Builder<BuildingAmenity>()
        .add(KNOWN,
             ONSITE_MANAGEMENT,
             CONCIERGE_SERVICE,
             FITNESS_CENTER,
             ON_SITE_LAUNDRY,
             PACKAGE_SERVICE,
             RESIDENTS_LOUNGE,
             DRY_CLEANING_SERVICE,
             GARAGE_PARKING,
             SWIMMING_POOL,
             STORAGE,
             BUSINESS_CENTER,
             DOOR_PERSON,
             ROOF_DECK,
             OUTDOOR_SPACE,
             SECURED_ENTRY,
             WHEELCHAIR_ACCESSIBLE,
             ELEVATOR)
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
        // The hash is the id, but equals is identity. Distinct instances with equal ids, such as
        // ones built by the package helper, stay unequal.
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
        final StringBuilder sb = new StringBuilder();
        sb.append("BuildingAmenity");
        sb.append("{value=").append(value);
        sb.append(", name='").append(name).append('\'');
        sb.append(", friendlyName='").append(friendlyName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Package-private so only this package, including the package helper, can build instances;
     * instances built there bypass the maps.
     */
    BuildingAmenity(final int value, final String name, final String friendlyName)
    {
        this.value = value;
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /** Synchronized for thread-safety when creating new instances of enums. */
    public synchronized static BuildingAmenity findByValue(final int value)
    {
        // For example, findByValue(42) misses, builds value 42 named UNKNOWN_BUILDINGAMENITY_42
        // and registers it. A second call then returns the identical object, which matters because
        // equals is identity.
        BuildingAmenity result = ID_TO_ENUM.get(value);
        if (result == null) {
            result = new BuildingAmenity(value,
                    "UNKNOWN_BUILDINGAMENITY_" + value,
                    "Unknown amenity");
            // All placeholders share the friendly name "Unknown amenity", so each new unknown
            // overwrites this entry and findByFriendlyName returns the most recent one.
            FRIENDLY_NAME_TO_ENUM.put(result.friendlyName, result);
            NAME_TO_ENUM.put(result.name, result);
            ID_TO_ENUM.put(result.value, result);

            // Copies the old list into a new one rather than changing it, so a collection already
            // returned by values() keeps its contents.
            ENUM_LIST = new ImmutableList.Builder<BuildingAmenity>().addAll(ENUM_LIST).add(result).build();
        }
        return result;
    }

    public synchronized static BuildingAmenity findByName(final String name)
    {
        // Shares the class lock with findByValue, which adds to NAME_TO_ENUM. A placeholder name
        // such as UNKNOWN_BUILDINGAMENITY_42 is found only after findByValue has created it.
        final BuildingAmenity result = NAME_TO_ENUM.get(name);
        if (result == null) {
            throw new IllegalArgumentException("attempted to access an unknown BuildingAmenity by name: " + name);
        }
        return result;
    }

    public synchronized static BuildingAmenity findByFriendlyName(final String friendlyName)
    {
        final BuildingAmenity result = FRIENDLY_NAME_TO_ENUM.get(friendlyName);
        if (result == null) {
            throw new IllegalArgumentException("attempted to access an unknown BuildingAmenity by friendly name: " + friendlyName);
        }
        return result;
    }

    public static int findValueByName(final String name) {
        // Not synchronized itself; it takes the lock through findByName and throws the same
        // IllegalArgumentException for unknown names.
        return BuildingAmenity.findByName(name).getValue();
    }

    public synchronized static Collection<BuildingAmenity> values() {
        // Returns the list current at the call; later placeholders appear only in lists fetched
        // afterwards.
        return ENUM_LIST;
    }

    static {
        // Runs after every static field above has been set, so the registered lookup can reach the
        // maps as soon as it is used.
        Enum.register(BuildingAmenity.class, new BuildingAmenityLookup());
    }

    /**
     * Delegates to findByValue, so value-based lookups through the registry never return null.
     */
    static class BuildingAmenityLookup implements Enum.EnumLookup<BuildingAmenity> {
        public BuildingAmenity lookup(int value) {
            return findByValue(value);
        }
    }
}

/*
 * Represents media kinds as fixed singleton instances with an integer value, a constant name and a
 * display name, indexed by value, name and friendly name. JACKSON_PADDING is reachable through all
 * three maps but left out of the ordered list, so values() omits it. findByValue turns an unseen
 * number into a registered placeholder, while the name lookups throw instead. Enum receives a
 * lookup adapter at class load for resolving MediaType values from integers.
 */
package com.selmeria.enums;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class MediaType extends Enum {
    public static final transient MediaType JACKSON_PADDING = new MediaType(0, "JACKSON_PADDING", "");
    public static final transient MediaType IMAGE = new MediaType(1, "IMAGE", "Image");
    public static final transient MediaType FLOORPLAN = new MediaType(2, "FLOORPLAN", "Floorplan");
    public static final transient MediaType VIDEO = new MediaType(3, "VIDEO", "Video");
    private static final transient Map<String, MediaType> NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, MediaType>().put("JACKSON_PADDING", JACKSON_PADDING).put("IMAGE", IMAGE).put("FLOORPLAN", FLOORPLAN).put("VIDEO", VIDEO).build());
    private static final transient Map<String, MediaType> FRIENDLY_NAME_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<String, MediaType>().put("", JACKSON_PADDING).put("Image", IMAGE).put("Floorplan", FLOORPLAN).put("Video", VIDEO).build());
    private static final transient Map<Integer, MediaType> ID_TO_ENUM = Maps.newHashMap(new ImmutableMap.Builder<Integer, MediaType>().put(Integer.valueOf(0), JACKSON_PADDING).put(Integer.valueOf(1), IMAGE).put(Integer.valueOf(2), FLOORPLAN).put(Integer.valueOf(3), VIDEO).build());
    /**
     * JACKSON_PADDING is omitted here, so values() starts at IMAGE while findByValue(0) still
     * returns JACKSON_PADDING.
     */
    private static transient ImmutableList<MediaType> ENUM_LIST = new ImmutableList.Builder<MediaType>().add(IMAGE, FLOORPLAN, VIDEO).build();
    public final int value;
    public final String name;
    public final String friendlyName;

    static {
        // Field initialisers above run first, so the maps are ready before Enum can call the
        // lookup.
        Enum.register(MediaType.class, new MediaTypeLookup());
    }

    MediaType(int value, String name, String friendlyName) {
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

    /**
     * Equal values give equal hashes; equals still requires the same object.
     */
    public int hashCode() {
        return value;
    }

    public boolean equals(Object obj) {
        return this == obj;
    }

    public String toString() {
        return "MediaType{" + "value=" + value + ", name='" + name + '\'' + ", friendlyName='" + friendlyName + '\'' + '}';
    }

    /**
     * Example: findByValue(2) returns FLOORPLAN; findByValue(7) creates UNKNOWN_MEDIATYPE_7 with
     * friendly name "Unknown media type", adds it to the three maps and appends it to ENUM_LIST,
     * so values() then also lists it. Later placeholders take over that friendly-name entry.
     */
    public static synchronized MediaType findByValue(int value) {
        MediaType e;
        e = ID_TO_ENUM.get(value);
        if (e == null) {
            e = new MediaType(value, "UNKNOWN_MEDIATYPE_" + value, "Unknown media type");
            FRIENDLY_NAME_TO_ENUM.put(e.friendlyName, e);
            NAME_TO_ENUM.put(e.name, e);
            ID_TO_ENUM.put(e.value, e);
            ENUM_LIST = new ImmutableList.Builder<MediaType>().addAll(ENUM_LIST).add(e).build();
        }
        return e;
    }

    public static synchronized MediaType findByName(String value) {
        MediaType e;
        e = NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown MediaType by name: " + value);
        }
        return e;
    }

    /**
     * The friendly-name lookup is exact and case-sensitive; an unmatched or null key throws.
     */
    public static synchronized MediaType findByFriendlyName(String value) {
        MediaType e;
        e = FRIENDLY_NAME_TO_ENUM.get(value);
        if (e == null) {
            throw new IllegalArgumentException("attempted to access an unknown MediaType by friendly name: " + value);
        }
        return e;
    }

    public static int findValueByName(String value) {
        return findByName(value).getValue();
    }

    public static synchronized Collection<MediaType> values() {
        return ENUM_LIST;
    }

    static class MediaTypeLookup implements Enum.EnumLookup<MediaType> {
        public MediaType lookup(int num) {
            return MediaType.findByValue(num);
        }
    }
}

package com.selmeria.enums;

// gives generated code access to the package-private constructor
public class ListingAmenity$$PackageHelper {
    /**
     * Builds an instance outside the lookup maps, so it never equals a registered constant.
     */
    public static ListingAmenity accessListingAmenity$INIT(int value, String name, String friendlyName) {
        return new ListingAmenity(value, name, friendlyName);
    }
}

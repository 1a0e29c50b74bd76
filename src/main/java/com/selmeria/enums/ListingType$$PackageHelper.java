/*
 * Public factory for ListingType's package-private constructor; results join no lookup map.
 */
package com.selmeria.enums;

public class ListingType$$PackageHelper {
    public static ListingType accessListingType$INIT(int value, String name, String friendlyName) {
        return new ListingType(value, name, friendlyName);
    }
}

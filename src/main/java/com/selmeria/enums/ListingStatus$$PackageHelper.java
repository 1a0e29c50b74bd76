/*
 * Exposes the package-private ListingStatus constructor through one public static factory method.
 */
package com.selmeria.enums;

public class ListingStatus$$PackageHelper {
    public static ListingStatus accessListingStatus$INIT(int value, String name, String friendlyName) {
        return new ListingStatus(value, name, friendlyName);
    }
}

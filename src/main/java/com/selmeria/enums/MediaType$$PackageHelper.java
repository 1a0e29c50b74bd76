/*
 * Publicly exposes MediaType's package-private constructor; created instances stay unregistered.
 */
package com.selmeria.enums;

public class MediaType$$PackageHelper {
    public static MediaType accessMediaType$INIT(int value, String name, String friendlyName) {
        return new MediaType(value, name, friendlyName);
    }
}

/*
 * Public factory for the package-private ProFeature constructor; results are never registered.
 */
package com.selmeria.enums;

public class ProFeature$$PackageHelper {
    public static ProFeature accessProFeature$INIT(int value, String name, String friendlyName) {
        return new ProFeature(value, name, friendlyName) ;
    }
}

/*
 * Exposes the package-private BuildingAmenity constructor, building a new instance that no lookup
 * map holds.
 */
package com.selmeria.enums;

public class BuildingAmenity$$PackageHelper {

    public static BuildingAmenity accessBuildingAmenity$INIT(int value, String name, String friendlyName) {
        return new BuildingAmenity(value, name, friendlyName);
    }
}

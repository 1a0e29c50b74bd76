/*
 * Public factory for the package-private PetType constructor; results are never registered.
 */
package com.selmeria.enums;

public class PetType$$PackageHelper {
    public static PetType accessPetType$INIT(int value, String name, String friendlyName) {
        return new PetType(value, name, friendlyName) ;
    }
}

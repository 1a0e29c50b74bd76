package com.selmeria.enums;

// gives generated code access to the package-private constructor
public class LeaseType$$PackageHelper {
    /**
     * Builds an instance outside the lookup maps, so it never equals a registered constant.
     */
    public static LeaseType accessLeaseType$INIT(int value, String name, String friendlyName) {
        return new LeaseType(value, name, friendlyName);
    }
}

package com.selmeria.enums;

/**
 * Gives code outside this class access to the package-private CurrencyCode constructor.
 */
public class CurrencyCode$$PackageHelper {
    /**
     * The instance is built directly and is not added to any lookup map or values().
     */
    public static CurrencyCode accessCurrencyCode$INIT(int val, String name, String friendlyName) {
        return new CurrencyCode(val, name, friendlyName);
    }
}

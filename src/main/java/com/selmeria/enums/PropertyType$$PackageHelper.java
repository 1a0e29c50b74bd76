/*
 * Exposes the package-private PropertyType constructor to code outside the package through one
 * static factory.
 */
package com.selmeria.enums;

public class PropertyType$$PackageHelper {
	
	public static com.selmeria.enums.PropertyType accessPropertyType$INIT(int value, java.lang.String name, java.lang.String friendlyName) {
		return new com.selmeria.enums.PropertyType(value, name, friendlyName);
	}
}

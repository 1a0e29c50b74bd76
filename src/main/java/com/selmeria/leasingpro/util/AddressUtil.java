package com.selmeria.leasingpro.util;

import com.google.android.gms.maps.model.LatLng;
import com.selmeria.models.ephemeral.Address;

/**
 * Static helpers that turn an Address into map coordinates.
 */
public class AddressUtil {

    /**
     * Convenience wrapper for getting the public lat/lng from an Address.
     *
     * @return null if the address has no latitude
     */
    public static LatLng toLatLng(Address addr) {
        // Only the latitude is checked, so a non-null latitude is taken to mean the longitude is
        // present too.
        if (addr.getLat() == null) {
            return null;
        }
        else {
            return new LatLng(addr.getLat().doubleValue(), addr.getLng().doubleValue());
        }
    }

    /**
     * Convenience wrapper for getting the private lat/lng from an Address.
     *
     * @return null if the address has no true latitude
     */
    public static LatLng toTrueLatLng(Address addr) {
        // Same rule as toLatLng, applied to the true coordinates.
        if (addr.getTrueLat() == null) {
            return null;
        }
        else {
            return new LatLng(addr.getTrueLat().doubleValue(), addr.getTrueLng().doubleValue());
        }
    }

    /**
     * Simple base class for formatting an address.
     */
    public static abstract class AddressFormatter {

        /**
         * Subclasses decide the whole output string for one address.
         */
        public abstract String format(Address addr);

    }

}

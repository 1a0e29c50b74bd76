/*
 * Geocodes a free-text address: the constructor URL-encodes the query into a GET URL for the
 * Google Geocoding JSON service, and BaseGeocodeRequest parses the reply.
 */
package com.selmeria.volley;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request an address to be geocoded to look for the top candidates.
 */
public class GeocodeAddressRequest extends BaseGeocodeRequest {
    private static final String BASE_URL_FORMAT_STRING =
            "https://maps.googleapis.com/maps/api/geocode/json?sensor=false&address=%s";

    public GeocodeAddressRequest(String addressQuery,
                                 Response.Listener<GeocodeResponse> reponseListener,
                                 Response.ErrorListener errorListener) {
        super(Method.GET, String.format(BASE_URL_FORMAT_STRING, encodeAddress(addressQuery)),
                null, reponseListener, errorListener);
    }

    /**
     * URLEncoder uses form encoding, so "1 Main St" becomes "1+Main+St" and reserved characters
     * such as '&' are percent-escaped; the checked exception is rethrown unchecked.
     */
    private static String encodeAddress(final String address) {
        try {
            return URLEncoder.encode(address, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e); // Never happens.
        }
    }
}

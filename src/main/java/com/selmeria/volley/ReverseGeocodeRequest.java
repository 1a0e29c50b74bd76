/*
 * Reverse geocodes a point by formatting latitude and longitude into the latlng parameter of a GET
 * URL, leaving parsing of the reply to BaseGeocodeRequest.
 */
package com.selmeria.volley;

import com.android.volley.Response;

/**
 * Request the addresses found at a latitude/longitude.
 */
public class ReverseGeocodeRequest extends BaseGeocodeRequest {

    private static final String BASE_URL_FORMAT_STRING =
            "https://maps.googleapis.com/maps/api/geocode/json?sensor=true&latlng=%s,%s";

    public ReverseGeocodeRequest(Double lat, Double lng,
                                 Response.Listener<GeocodeResponse> reponseListener,
                                 Response.ErrorListener errorListener) {
        // %s writes each Double with Double.toString, so 40.5 and -74.0 give "latlng=40.5,-74.0".
        super(Method.GET, String.format(BASE_URL_FORMAT_STRING, lat, lng),
                null, reponseListener, errorListener);
    }
}

/*
 * Sends geocoding and reverse-geocoding requests through one Volley request queue, which the
 * constructor creates and starts. The asynchronous methods add a request and report back through
 * the caller's listeners. Each Sync variant passes one RequestFuture as both the success and the
 * error listener, then blocks the calling thread on it until a response or an error arrives.
 */
package com.selmeria.leasingpro.service;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.selmeria.volley.BaseGeocodeRequest.GeocodeResponse;
import com.selmeria.volley.GeocodeAddressRequest;
import com.selmeria.volley.ReverseGeocodeRequest;

import java.util.concurrent.ExecutionException;

import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class GoogleGeocoder {

    private RequestQueue requestQueue;

    public GoogleGeocoder(Application ctx) {
        requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.start();
    }

    public void geocode(String address, Response.Listener<GeocodeResponse> success, Response.ErrorListener error) {
        GeocodeAddressRequest addressRequest = new GeocodeAddressRequest(address, success, error);
        requestQueue.add(addressRequest);
    }

    public GeocodeResponse geocodeSync(String address) {
        return geocodeSync(address, 3);
    }

    /**
     * Retries only when the cause of the failure is a VolleyError. With the default of 3, retry
     * goes 3, 2, 1, 0, which is four attempts in total; after the last one the error is logged and
     * rethrown.
     */
    public GeocodeResponse geocodeSync(String address, int retry) {
        try {
            RequestFuture<GeocodeResponse> future = RequestFuture.newFuture();
            geocode(address, future, future);
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            // An exception with no cause, such as a plain interrupt, is wrapped as it is and never
            // retried.
            if (e.getCause() == null) {
                throw new RuntimeException(e);
            }
            if (e.getCause() instanceof VolleyError) {
                if (retry > 0) {
                    return geocodeSync(address, retry - 1);
                } else {
                    Timber.e(e.getCause(), "problem geocoding: %s", address);
                }
            }
            // Reached after the final Volley failure or for any other cause; the cause is rethrown
            // unwrapped from the ExecutionException.
            throw new RuntimeException(e.getCause());
        }
    }

    public void reverseGeocode(Double lat, Double lng, Response.Listener<GeocodeResponse> success, Response.ErrorListener error) {
        ReverseGeocodeRequest reverseGeocodeRequest = new ReverseGeocodeRequest(lat, lng, success, error);
        requestQueue.add(reverseGeocodeRequest);
    }

    /**
     * Uses the same blocking pattern as geocodeSync but with no retry: any failure is wrapped in a
     * RuntimeException at once.
     */
    public GeocodeResponse reverseGeocodeSync(Double lat, Double lng) {
        try {
            RequestFuture<GeocodeResponse> future = RequestFuture.newFuture();
            reverseGeocode(lat, lng, future, future);
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

}

/*
 * Turns a geocoding JSON reply into a GeocodeResponse of Address objects for Volley, with
 * subclasses only choosing the URL. parseNetworkResponse decodes the body, checks that status is
 * "OK", then hands each result to parseResult, which fills an Address through parseGeometry and
 * parseAddressComponent and finally derives an intersection from the formatted text. Only results
 * whose country component is "US" reach the response; any other status becomes a GeocodeError
 * carrying the service's error message, and malformed JSON or an unknown charset becomes a
 * ParseError.
 */
package com.selmeria.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.selmeria.models.ephemeral.Address;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A base request for geocoding. There are subclasses for specific types of geocoding.
 */
public abstract class BaseGeocodeRequest extends JsonRequest<BaseGeocodeRequest.GeocodeResponse> {

    public BaseGeocodeRequest(int method, String url, String requestBody,
                              Response.Listener<GeocodeResponse> reponseListener,
                              Response.ErrorListener errorListener) {
        super(method, url, requestBody, reponseListener, errorListener);

    }

    @Override
    protected Response<GeocodeResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, so the body is decoded the way the
            // server declared it.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            JSONObject jsonObject = new JSONObject(jsonString);
            GeocodeResponse resp = new GeocodeResponse();
            resp.setStatus(jsonObject.optString("status"));
            resp.setErrorMessage(jsonObject.optString("error_message"));

            // Only status "OK" counts as success; any other value, or a missing status read as an
            // empty string, falls through to the error below.
            if (resp.isSuccess()) {
                JSONArray results = jsonObject.getJSONArray("results");

                if (results == null || results.length() <= 0) {
                    return Response.error(new GeocodeError("Problem geocoding: No results returned."));
                }

                // A success may still hold an empty address list when every result is outside the
                // US, since the filter does not turn that case into an error.
                for (int i = 0; i < results.length(); ++i) {
                    Address address = parseResult(results.getJSONObject(i));
                    // Only US results are kept.
                    if ("US".equals(address.getCountry())) {
                        resp.addAddress(address);
                    }
                }

                // The cache headers of the reply decide how long Volley may serve this parsed
                // response from its cache.
                return Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
            }

            // error_message is read with optString, so a reply without it yields just "Problem
            // geocoding: ".
            return Response.error(new GeocodeError("Problem geocoding: " + Strings.nullToEmpty(resp
                    .getErrorMessage())));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Parse JSON addressResult into our {@link Address}.
     *
     * @return A new Address instance containing data from the result.
     * @throws org.json.JSONException
     */
    private static Address parseResult(JSONObject addressResult) throws JSONException {
        // Fields with no matching component stay unset; the formatted text is read with optString
        // and becomes an empty string when absent.
        Address address = new Address();
        address.setFormatted(addressResult.optString("formatted_address"));
        BaseGeocodeRequest.parseGeometry(addressResult, address);

        JSONArray components = addressResult.optJSONArray("address_components");

        if (components != null) {
            for (int i = 0; i < components.length(); ++i) {
                BaseGeocodeRequest.parseAddressComponent(address, components.optJSONObject(i));
            }
        }

        // This runs after the components loop because city and house number come from it.
        // Everything before ", " plus the city is taken as the street part; for "Main St & 1st
        // Ave, Springfield, IL" with city Springfield that part is "Main St & 1st Ave".
        int commaLocation = address.getFormatted().indexOf(", " + address.getCity());

        if (commaLocation > 0) {
            String intersection = address.getFormatted().substring(0, commaLocation);

            // A part starting with the house number, such as "12 Main St" with house number "12",
            // is a plain street address and leaves the intersection unset.
            if (!Strings.isNullOrEmpty(address.getHouseNumber()) && intersection.startsWith
                    (address.getHouseNumber())) {
                // Doesn't seem to be an intersection, but rather a street address
            } else {
                address.setIntersection(intersection);
            }
        }

        return address;
    }

    /**
     * Parse a component of the address.
     */
    private static void parseAddressComponent(Address address, JSONObject component) throws JSONException {
        final String shortName = component.optString("short_name");
        final String longName = component.optString("long_name");
        final JSONArray typesJson = component.optJSONArray("types");

        if (typesJson != null && typesJson.length() > 0) {
            // A set, so a type listed twice in one component counts once.
            Collection<String> componentTypes = new HashSet<String>(typesJson.length());

            for (int i = 0; i < typesJson.length(); ++i) {
                componentTypes.add(typesJson.getString(i));
            }

            // The chain checks types in a fixed order and the first match wins, so a component
            // tagged both as a state and another type only sets the state. State, country,
            // zipcode, street and house number take the short name, city the long name.
            if (componentTypes.contains("administrative_area_level_1")) {
                address.setState(shortName);
            } else if (componentTypes.contains("country")) {
                address.setCountry(shortName);
            } else if (componentTypes.contains("postal_code")) {
                address.setZipcode(shortName);
            } else if (componentTypes.contains("sublocality")) {
                // Sublocality always overwrites the city while locality only fills an empty one,
                // so a sublocality wins whichever order the components arrive in.
                address.setCity(longName);
            } else if (componentTypes.contains("locality") && address.getCity() == null) {
                address.setCity(longName);
            } else if (componentTypes.contains("route")) {
                address.setStreet(shortName);
            } else if (componentTypes.contains("street_number")) {
                address.setHouseNumber(shortName);
            }
        }
    }

    private static void parseGeometry(final JSONObject addressResult, Address address) throws JSONException {
        JSONObject geometry = addressResult.optJSONObject("geometry");

        if (geometry != null) {
            JSONObject location = geometry.optJSONObject("location");

            if (location != null) {
                // optDouble yields NaN when a coordinate is missing.
                address.setLat(location.optDouble("lat"));
                address.setLng(location.optDouble("lng"));
                // The true coordinates start out equal to the parsed ones.
                address.setTrueLat(address.getLat());
                address.setTrueLng(address.getLng());
            }
        }
    }

    /**
     * Error reported when the geocoding service returns no usable result.
     */
    private static class GeocodeError extends VolleyError {

        private GeocodeError(String exceptionMessage) {
            super(exceptionMessage);
        }
    }

    /**
     * The response from Google Geocoding API.
     */
    public static class GeocodeResponse {
        String status;
        String errorMessage;

        public List<Address> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<Address> addresses) {
            this.addresses = addresses;
        }

        /**
         * Starts empty and is filled through addAddress during parsing; setAddresses replaces the
         * list, and later addAddress calls append to the replacement.
         */
        List<Address> addresses = new ArrayList<Address>(10);

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void addAddress(Address address) {
            this.addresses.add(address);
        }

        public boolean isSuccess() {
            return "OK".equals(status);
        }

        @Override
        public String toString() {
            // The address list is left out of the string.
            return MoreObjects.toStringHelper(this)
                    .add("status", this.status)
                    .add("errorMessage", this.errorMessage)
                    .toString();
        }
    }
}

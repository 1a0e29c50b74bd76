package com.selmeria.models.ephemeral;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.selmeria.util.Strings;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A postal address with its coordinates, as typed, geocoded or taken from a listing. In private
 * mode the public point (lat/lng) is the intersection's, and trueLat/trueLng is the real location;
 * otherwise both pairs are the real location.
 */
@Getter
@Setter
public class Address extends EphemeralModel implements Comparable<Address> {

    private String formatted;
    private String houseNumber;
    private String unit;
    private String street;
    private String city;
    private String state;
    private String zipcode;
    private String country;
    private String intersection;
    private boolean isPrivate;
    private Double lat;
    private Double lng;
    private Double trueLat;
    private Double trueLng;

    /**
     * Creation time in ms, so recent geocoder results can be told from stale ones.
     */
    private final long createdAt = System.currentTimeMillis();

    public Address() {
    }

    public Address(String formatted, String houseNumber, String unit, String street, String city, String state,
                   String zipcode, String country, String intersection, boolean isPrivate, Double lat, Double lng,
                   Double trueLat, Double trueLng) {
        this.formatted = formatted;
        this.houseNumber = houseNumber;
        this.unit = unit;
        this.street = street;
        this.city = city;
        this.state = state;
        this.zipcode = zipcode;
        this.country = country;
        this.intersection = intersection;
        this.isPrivate = isPrivate;
        this.lat = lat;
        this.lng = lng;
        this.trueLat = trueLat;
        this.trueLng = trueLng;
    }

    /**
     * A missing, NaN or zero coordinate counts as absent, as in ListingEntity.canBeActivated.
     */
    private static boolean isCoordinate(Double d) {
        return d != null && !d.isNaN() && d != 0d;
    }

    public boolean hasLatLng() {
        return isCoordinate(lat) && isCoordinate(lng);
    }

    public boolean hasTrueLatLng() {
        return isCoordinate(trueLat) && isCoordinate(trueLng);
    }

    /**
     * A house number and street, plus a zip code or a city and state.
     */
    public boolean isGeocodable() {
        return Strings.hasValue(houseNumber) && Strings.hasValue(street)
                && (Strings.hasValue(zipcode) || (Strings.hasValue(city) && Strings.hasValue(state)));
    }

    /**
     * Complete and geocoded. A private address also needs its intersection and public point; a
     * public one takes its true point as its public point when it is geocoded.
     */
    public boolean isAddressValid() {
        return Strings.hasValue(houseNumber) && Strings.hasValue(street) && Strings.hasValue(city)
                && Strings.hasValue(state) && Strings.hasValue(zipcode) && hasTrueLatLng()
                && (!isPrivate || (Strings.hasValue(intersection) && hasLatLng()));
    }

    /**
     * e.g. "123 Main St, Springfield, IL 62701"; the unit is left out.
     */
    public String getGeocodableAddressString() {
        return join(", ", join(" ", houseNumber, street), getNonSpecificAddress());
    }

    /**
     * e.g. "Springfield, IL 62701": the part shared by an address and its nearby intersections.
     */
    public String getNonSpecificAddress() {
        return join(", ", city, join(" ", state, zipcode));
    }

    /**
     * e.g. "123 Main St, 4B".
     */
    public String getStreetAddressString() {
        return join(", ", join(" ", houseNumber, street), unit);
    }

    /**
     * The public-facing address over at most the given number of lines: the intersection with city,
     * state and zip when private, otherwise the street address. "" when there is nothing to show.
     */
    public String formatAddressString(int lines) {
        if (isPrivate) {
            return formatLines(lines, intersection, getNonSpecificAddress());
        }
        return formatPrivateAddressString(lines);
    }

    /**
     * The real street address over at most the given number of lines; "" when empty.
     */
    public String formatPrivateAddressString(int lines) {
        return formatLines(lines, join(" ", houseNumber, street), unit, getNonSpecificAddress());
    }

    /**
     * Drops blank parts, then merges the leading ones with ", " until they fit in the lines.
     */
    private static String formatLines(int lines, String... parts) {
        List<String> kept = Lists.newArrayList();
        for (String part : parts) {
            if (Strings.hasValue(part)) {
                kept.add(part.trim());
            }
        }
        while (kept.size() > Math.max(lines, 1)) {
            kept.set(0, kept.get(0) + ", " + kept.remove(1));
        }
        return Joiner.on('\n').join(kept);
    }

    /**
     * Joins the non-blank parts; "" when all are blank.
     */
    private static String join(String separator, String... parts) {
        List<String> kept = Lists.newArrayList();
        for (String part : parts) {
            if (Strings.hasValue(part)) {
                kept.add(part.trim());
            }
        }
        return Joiner.on(separator).join(kept);
    }

    /**
     * Suggestions are listed by intersection, then by full text.
     */
    @Override
    public int compareTo(Address other) {
        return ComparisonChain.start()
                .compare(intersection, other.intersection, Ordering.natural().nullsFirst())
                .compare(formatted, other.formatted, Ordering.natural().nullsFirst())
                .result();
    }

    /**
     * Equal by content; the creation time is not part of it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address that = (Address) o;
        return isPrivate == that.isPrivate
                && Objects.equal(formatted, that.formatted)
                && Objects.equal(houseNumber, that.houseNumber)
                && Objects.equal(unit, that.unit)
                && Objects.equal(street, that.street)
                && Objects.equal(city, that.city)
                && Objects.equal(state, that.state)
                && Objects.equal(zipcode, that.zipcode)
                && Objects.equal(country, that.country)
                && Objects.equal(intersection, that.intersection)
                && Objects.equal(lat, that.lat)
                && Objects.equal(lng, that.lng)
                && Objects.equal(trueLat, that.trueLat)
                && Objects.equal(trueLng, that.trueLng);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(formatted, houseNumber, unit, street, city, state, zipcode, country,
                intersection, isPrivate, lat, lng, trueLat, trueLng);
    }
}

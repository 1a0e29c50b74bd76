/*
 * Builds a query for listings similar to a target. It sets a box around the target's coordinates,
 * a price band around its price, the given bedroom options and id lists, and fixed defaults for
 * feeds, sort, zoom, limit and the image and messageable flags. transformExcludedIds is a static
 * helper that negates a list of ids.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

public class SimilarListingsQuery extends ListingsQuery {

    /**
     * Price band factors: the constructor multiplies the target price by each one in float
     * arithmetic and cuts off the fraction.
     */
    private static final float MIN_PRICE_MULTIPLIER = 0.85f;
    private static final float MAX_PRICE_MULTIPLIER = 1.15f;

    /**
     * Added to and subtracted from the target coordinates to form the search box.
     */
    private static final Double LAT_BUFFER = 0.011785;
    private static final Double LNG_BUFFER = 0.013342;
    private static final int ZOOM = 18;
    private static final int LIMIT = 6;

    @JsonProperty("maxLat")
    public Double maxLat;
    @JsonProperty("minLat")
    public Double minLat;
    @JsonProperty("maxLng")
    public Double maxLng;
    @JsonProperty("minLng")
    public Double minLng;

    public String[] feeds = {"-hot_pads"};

    @JsonProperty("listingIds")
    public List<Long> listingIds;
    @JsonProperty("buildingIds")
    public List<Long> buildingIds;

    public Boolean messageable = true;

    public String[] sort = {"-promotion", "random()"};

    public Integer zoom = ZOOM;
    public Integer limit = LIMIT;

    @JsonProperty("hasImages")
    public Boolean hasImages = true;

    /**
     * Target lat, lng and price must be non-null, because unboxing a null throws. For example, lat
     * 40.0 gives minLat of about 39.988215 and maxLat of about 40.011785, and price 2000 gives
     * minPrice 1700 and maxPrice 2300.
     */
    public SimilarListingsQuery(final Double targetLat, final Double targetLng,
                                final List<Long> similarListingIds,
                                final List<Long> similarBuildingIds,
                                final Integer[] bedroomOptions,
                                final Integer targetPrice) {

        this.maxLat = targetLat + LAT_BUFFER;
        this.minLat = targetLat - LAT_BUFFER;
        this.maxLng = targetLng + LNG_BUFFER;
        this.minLng = targetLng - LNG_BUFFER;
        this.listingIds = similarListingIds;
        this.buildingIds = similarBuildingIds;
        this.bedrooms = bedroomOptions;
        this.maxPrice = (int) (targetPrice * MAX_PRICE_MULTIPLIER);
        this.minPrice = (int) (targetPrice * MIN_PRICE_MULTIPLIER);
    }

    /**
     * Returns a new mutable list with each id negated, so [12, 40] becomes [-12, -40]. A null
     * input gives an empty list, and a null element throws on unboxing. Copying into an ArrayList
     * evaluates Guava's lazy transform view once, so the result no longer depends on origIds.
     */
    public static List<Long> transformExcludedIds(final List<Long> origIds) {
        if (origIds == null) {
            return new ArrayList<Long>();
        } else {
            return new ArrayList<Long>(Collections2.transform(origIds,
                new Function<Long, Long>() {
                    @Override
                    public Long apply(Long input) {
                        return -input;
                    }
                }));
        }
    }

}

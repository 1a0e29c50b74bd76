/*
 * Map search that adds a lat/lng bounding box, a zoom, result flags and cluster settings to the
 * inherited listing filters. Listings are requested by default, while the neighborhood flags stay
 * null unless set.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Listings query for a map search. */
public class MapQuery extends ListingsQuery {

	/* Geo area of your search */
	@JsonProperty("minLat")
	public Double minLat;
	@JsonProperty("maxLat")
	public Double maxLat;
	@JsonProperty("minLng")
	public Double minLng;
	@JsonProperty("maxLng")
	public Double maxLng;
	public Float zoom;

	/* results options */
	@JsonProperty("withListings")
	public Boolean withListings = true;
	@JsonProperty("withNeighborhoods")
	public Boolean withNeighborhoods;
	@JsonProperty("withNeighborhoodIds")
	public Boolean withNeighborhoodIds;

	/**
	 * Starts with the ClustersControl defaults, so clustering settings are sent even when the
	 * caller sets none.
	 */
	public ClustersControl clusters = new ClustersControl();

}

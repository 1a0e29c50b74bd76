/*
 * Map-search cluster: a point with a listing count and, optionally, the ids of those listings. A
 * content-derived id drives equals and hashCode.
 */
package com.selmeria.models.ephemeral;

import com.google.common.base.Joiner;

import java.util.List;

/**
 * Simple data representation of a cluster returned in the map search results.
 */
public class Cluster extends EphemeralModel {
	private Long id;
	public Double lat;
	public Double lng;
	public Integer count;
	public Integer listedOn;
	public List<Long> listingIds;

	public Cluster() {

	}

	public Cluster(List<Long> listingIds) {
		this.listingIds = listingIds;
		this.count = listingIds.size();
	}

	/**
	 * Computed once and then cached: it hashes the listing ids joined with '-', or without ids it
	 * hashes lat, lng and count, so 40.7, -73.9 and 3 give "40.7--73.9-3". Guava's Joiner throws
	 * on a null part. Later field changes don't alter the cached id.
	 */
	public Long getId() {
		if (id == null) {
			if (listingIds == null) {
				id = (long)Math.abs(Joiner.on('-').join(lat, lng, count).hashCode());
			}
			else {
				id = (long)Math.abs(Joiner.on('-').join(listingIds).hashCode());
			}
		}
		return id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Cluster cluster = (Cluster) o;

		return getId().equals(cluster.getId());

	}

	@Override
	public int hashCode() {
		return getId().intValue();
	}
}

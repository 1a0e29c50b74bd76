/*
 * Map search reply: clusters, single listings, neighborhoods and neighborhood ids, each kept in
 * its own list.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.MinListingModel;
import com.selmeria.models.persistent.NeighborhoodModel;

import java.util.List;

public class MapResult extends EphemeralModel {

	public List<Cluster> clusters;
	public List<MinListingModel> listings;
	public List<NeighborhoodModel> neighborhoods;
	public List<Integer> neighborhoodIds;

}

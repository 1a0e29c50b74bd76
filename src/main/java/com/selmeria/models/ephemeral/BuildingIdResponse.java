/*
 * Reply after saving a building, with a status, any warnings, the building id and its listing
 * status.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.enums.ListingStatus;

import java.util.List;

public class BuildingIdResponse extends EphemeralModel {

	public Integer status;
	public List<String> warnings;
	public Integer buildingId;
	public ListingStatus buildingStatus;
}

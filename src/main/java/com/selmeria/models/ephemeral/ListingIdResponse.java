/*
 * Reply after saving a listing, with a status, any warnings, the listing id and its listing
 * status.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.enums.ListingStatus;

import java.util.List;

public class ListingIdResponse extends EphemeralModel {

	public Integer status;
	public List<String> warnings;
	public Long listingId;
	public ListingStatus listingStatus;
}

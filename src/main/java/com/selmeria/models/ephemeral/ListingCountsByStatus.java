/*
 * Listing counts split into active, draft and archived.
 */
package com.selmeria.models.ephemeral;

public class ListingCountsByStatus extends EphemeralModel {

	public Integer active;
	public Integer draft;
	public Integer archived;
}

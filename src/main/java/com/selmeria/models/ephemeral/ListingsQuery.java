package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Filtering parameters used to search for Listings.
 */
public class ListingsQuery extends EphemeralModel {

	/* Bedrooms */
	public Integer[] bedrooms;

	/* Prices */
	@JsonProperty("minPrice")
	public Integer minPrice;
	/**
	 * Null numeric or array fields leave that filter unset.
	 */
	@JsonProperty("maxPrice")
	public Integer maxPrice;

	/* Pets */
	public Integer[] pets;
	/**
	 * cats and dogs are nullable, so null means no preference.
	 */
	public Boolean cats;
	public Boolean dogs;

	/* Freshness */
	@JsonProperty("minListedOn")
	public Integer minListedOn;
	@JsonProperty("maxHours")
	public Integer maxHours;

	/* Other boolean */
	@JsonProperty("noFees")
	public boolean noFees;

}

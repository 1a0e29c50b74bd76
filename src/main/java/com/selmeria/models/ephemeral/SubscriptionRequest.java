/*
 * Subscription filters (neighborhoods, frequency, device, price range, bedrooms, pets, fees),
 * several sent under snake_case JSON names.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SubscriptionRequest extends EphemeralModel {

	@JsonProperty("neighborhood_ids")
	public List<Long> hoodIds;
	public Integer frequency;
	public String device;
	@JsonProperty("expired_device")
	public String expiredDevice;

	@JsonProperty("min_price")
	public Integer minPrice;
	@JsonProperty("max_price")
	public Integer maxPrice;
	public Integer[] bedrooms;
	public Integer[] pets;
	@JsonProperty("no_fees")
	public boolean noFees;
	public Integer subscriptionType = 3;

	@JsonIgnore
	public boolean isValid() {
		return hoodIds != null && !hoodIds.isEmpty() && frequency != null && frequency > -1;
	}
}

/*
 * Reply to a subscription request with the subscription id, status and warnings, all printed by
 * toString.
 */
package com.selmeria.models.ephemeral;

import com.google.common.base.MoreObjects;

import java.util.List;

public class SubscriptionResponse extends EphemeralModel {

	public Long subscriptionId;
	public Integer	status;
	public List<String> warnings;

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
		                  .add("subscriptionId", subscriptionId)
		                  .add("status", status)
		                  .add("warnings", warnings)
		                  .toString();
	}
}

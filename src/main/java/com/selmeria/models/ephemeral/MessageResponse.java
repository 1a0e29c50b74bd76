/*
 * Result of sending messages: the ids that succeeded or failed, a sent count, an optional warning
 * and the provider status.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageResponse extends EphemeralModel {

	public Long[] succeeded;
	public Long[] failed;
	public Integer sent;
	public String warning;
	@JsonProperty("provider_status")
	public Integer providerStatus;


	/**
	 * Judged only by whether a warning is present; failed ids and the sent count play no part.
	 */
	public boolean isSuccessful() {
		return warning == null;
	}
}

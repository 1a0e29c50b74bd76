package com.selmeria.models.ephemeral;

import java.util.List;

/**
 * The response lists the IDs that were deleted.
 */
public class AuthInvalidateResponse extends EphemeralModel {

	/**
	 * Ids are kept as strings here, unlike the Long ids elsewhere.
	 */
	public List<String>	deleted;
}

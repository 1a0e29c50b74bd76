/*
 * Reply carrying a numeric status and a media id.
 */
package com.selmeria.models.ephemeral;

public class MediaIdResponse extends EphemeralModel {

	public Integer status;
	public Integer mediaId;
}

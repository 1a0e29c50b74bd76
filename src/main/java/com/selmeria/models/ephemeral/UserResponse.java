/*
 * Reply that carries only a numeric status.
 */
package com.selmeria.models.ephemeral;

public class UserResponse extends EphemeralModel {

	public Integer status;
}

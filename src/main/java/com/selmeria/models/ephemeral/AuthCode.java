/*
 * Pairs a username with a code for an authentication step.
 */
package com.selmeria.models.ephemeral;

public class AuthCode extends EphemeralModel {

	public String username;
	public String code;
}

/*
 * Holds the HTTP header names used by the API layer; APIRequest.getHeaders fills the client id and
 * User-Agent entries from its USER_AGENT value.
 */
package com.selmeria.api;

public class Constants {
	public static final String AUTH_CODE_HEADER = "X-Selmeria-Auth-Code";
	public static final String AUTH_TOKEN_HEADER = "X-Selmeria-Auth-Token";
	public static final String XZ_TOKEN_HEADER = "X-Selmeria-XZ-Token";
	public static final String CLIENT_ID_HEADER = "X-Selmeria-Client-Id";
	public static final String USER_AGENT_HEADER = "User-Agent";
	
	public static final String CREDIT_SESSION_HEADER = "X-Selmeria-Zapp-Session";
}

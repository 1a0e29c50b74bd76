/*
 * Asks for an account's activation status by username and activation token.
 */
package com.selmeria.models.ephemeral;

public class AccountActivationStatusRequest extends EphemeralModel{

    public String username;
    public String activationToken;
}

/*
 * Submits an activation code with the username and token to verify an account.
 */
package com.selmeria.models.ephemeral;

public class AccountVerificationRequest extends EphemeralModel {

    public String username;
    public String activationToken;
    public String activationCode;

}

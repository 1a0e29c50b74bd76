/*
 * Reply to account creation with the user id, activation type, code and activation token.
 */
package com.selmeria.models.ephemeral;

public class AccountCreationResponse extends EphemeralModel {

    public Long userId;
    public String activationType;
    public String code;
    public String activationToken;

}

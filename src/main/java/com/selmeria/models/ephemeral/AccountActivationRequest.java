/*
 * Carries a username, an activation token and mode, and optional profile details for activating an
 * account; fields left null are left out when written to JSON.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountActivationRequest extends EphemeralModel {

    public String username;
    public String activationMode;
    public String activationToken;
    public String firstName;
    public String lastName;
    public String company;
    public String phone;
    public String role;
    
}

/*
 * Credentials and client id used to resume an account activation.
 */
package com.selmeria.models.ephemeral;

public class ResumeActivationRequest extends EphemeralModel {

    public String username;
    public String password;
    public String clientId;
}

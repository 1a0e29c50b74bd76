/*
 * Reply to resuming activation: user id, code, activation type, phone and activation token.
 */
package com.selmeria.models.ephemeral;

public class ResumeActivationResponse extends EphemeralModel {

    public Integer userId;
    public String code;
    public String activationType;
    public String phone;
    public String activationToken;

}

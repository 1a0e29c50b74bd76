/*
 * Result of an activation attempt: a numeric status, the activation mode and a code, with toString
 * printing all three for logs.
 */
package com.selmeria.models.ephemeral;

public class AccountActivationResponse extends EphemeralModel {

    public Integer status;
    public String activationMode;
    public String activationCode;

    @Override
    public String toString() {
        return "AccountActivationResponse{" +
                       "status=" + status +
                       ", activationMode='" + activationMode + '\'' +
                       ", activationCode='" + activationCode + '\'' +
                       '}';
    }
}

/*
 * Reply holding a numeric status and a textual activation status.
 */
package com.selmeria.models.ephemeral;

public class AccountActivationStatusResponse extends EphemeralModel {

    public Integer status;
    public String activationStatus;

}

/*
 * Reply to an account verification that carries only a numeric status.
 */
package com.selmeria.models.ephemeral;

public class AccountVerificationResponse extends EphemeralModel{

    public Integer status;

}

/*
 * Carries a password for a credit authentication call, fixed once constructed.
 */
package com.selmeria.models.ephemeral;

public class CreditAuthRequest {

    public final String password;

    public CreditAuthRequest(String password) {
        this.password = password;
    }
}

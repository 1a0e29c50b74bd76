package com.selmeria.leasingpro.event.nav;

/**
 * A user request to sign in. An email address may optionally be passed as well.
 */

public class SignInEvent {

    private String email;

    /**
     * With this constructor, getEmail returns null because no email was given.
     */
    public SignInEvent() {
    }

    public SignInEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}

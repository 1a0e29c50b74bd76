package com.selmeria.models.ephemeral;

/**
 * Body of POST users/0/password; sent as old_password, new_password and confirm_password.
 */
public class ChangePasswordRequest extends EphemeralModel {

    public final String oldPassword;
    public final String newPassword;
    public final String confirmPassword;

    public ChangePasswordRequest(String oldPassword, String newPassword, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }
}

/*
 * Holds a user's credit identity profile, with contact, branding and status fields. Equality and
 * hash code use only userId, so two instances with the same id are equal even when their other
 * fields differ. toString prints every field for logging.
 */
package com.selmeria.models.persistent;

import com.google.common.base.MoreObjects;
import com.selmeria.enums.UserStatus;

/**
 * Model holding the credit identity information.
 */
public class CreditIdentity extends PersistentModel {

    public long userId;

    public String email;
    public String firstName;
    public String lastName;
    public String userName;
    public String phone;
    public String url;
    public String brokerageName;
    public String headshotUrl;
    public String logoUrl;

    public Integer roles;
    public UserStatus status;
    public UserStatus userStatus;
    public Boolean toolsActivated;
    public Integer verifiedOn;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a CreditIdentity.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CreditIdentity that = (CreditIdentity) o;

        return userId == that.userId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, which gives the same
        // result as Long.hashCode.
        return (int) (userId ^ (userId >>> 32));
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("userId", userId)
            .add("verifiedOn", verifiedOn)
            .add("email", email)
            .add("firstName", firstName)
            .add("lastName", lastName)
            .add("status", status)
            .add("userName", userName)
            .add("phone", phone)
            .add("roles", roles)
            .add("userStatus", userStatus)
            .add("toolsActivated", toolsActivated)
            .add("url", url)
            .add("headshotUrl", headshotUrl)
            .add("logoUrl", logoUrl)
            .add("brokerageName", brokerageName)
            .toString();
    }
}

/*
 * Carries a user's identity, contact details, status and roles, along with lists of favorite
 * listing ids and followed neighborhood ids. findName produces a display name, preferring the
 * first name and falling back to longName. toString prints the fields for logging and masks the
 * password.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.selmeria.enums.UserField;
import com.selmeria.enums.UserStatus;
import com.selmeria.util.Strings;

import java.util.List;

/**
 * Class used to store information about a user and their status.
 */
public class BaseUserModel extends PersistentModel {

    public Long userId;

    public String email;

    public String password;

    public String facebookId;

    public String firstName;

    public String lastName;

    public String longName;

    public String phone;

    public UserStatus userStatus;

    public Integer roles;

    /**
     * JsonIgnore makes Jackson skip this field when reading or writing JSON, unlike the numeric
     * roles field above.
     */
    @JsonIgnore
    public String role;

    public List<UserField> validatedFields;

    public Boolean toolsActivated;

    public Boolean isActive;

    public List<Integer> favoriteListingIds;

    public List<Integer> followedNeighborhoodIds;

    public Integer verifiedOn;

    public Integer dateJoinedTimestamp;

    public Integer lastLoginTimestamp;

    public Long brokerageId;

    /**
     * Get user display name.
     */
    public String findName() {
        // The space is always appended after firstName, so the result ends in a space whenever
        // lastName contributes no text.
        if (Strings.hasValue(firstName)) {
            return firstName + " " + Strings.toStringOrEmpty(lastName);
        } else {
            // Without a usable first name, lastName is ignored and only longName is used.
            return Strings.toStringOrEmpty(longName);
        }
    }

    @Override
    public String toString() {
        // Every field except brokerageId is listed; the password shows as "***" when set and as
        // null when absent, so its value never reaches the output.
        return MoreObjects.toStringHelper(this)
                .add("userId", userId)
                .add("email", email)
                .add("facebookId", facebookId)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("longName", longName)
                .add("phone", phone)
                .add("userStatus", userStatus)
                .add("roles", roles)
                .add("role", role)
                .add("validatedFields", validatedFields)
                .add("toolsActivated", toolsActivated)
                .add("isActive", isActive)
                .add("favoriteListingIds", favoriteListingIds)
                .add("followedNeighborhoodIds", followedNeighborhoodIds)
                .add("verifiedOn", verifiedOn)
                .add("dateJoinedTimestamp", dateJoinedTimestamp)
                .add("lastLoginTimestamp", lastLoginTimestamp)
                .add("password", password == null ? null : "***")
                .toString();
    }
}

/*
 * Extends the base user with a username, brokerage id and agent and tenant profiles, and prints
 * these together with inherited identity fields.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.base.MoreObjects;

/**
 * Jackson leaves null fields out of its output. agentProfile starts non-null, so it is written by
 * default, while tenantProfile is omitted until set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserModel extends BaseUserModel {

    public String username;

    public Integer brokerageId;

    public AgentProfile agentProfile = new AgentProfile();

    public TenantProfile tenantProfile;

    public UserModel() {
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("username", username)
                .add("userId", userId)
                .add("email", email)
                .add("verifiedOn", verifiedOn)
                .add("status", userStatus)
                .add("brokerageId", brokerageId)
                .add("agentProfile", agentProfile)
                .add("tenantProfile", tenantProfile)
                .toString();
    }
}

package com.selmeria.models.persistent;

/**
 * Base class for a share done by a user to an agent.
 */
public abstract class BaseShare extends PersistentModel {

    public Long userId;

    public Long agentId;

    public String agentName;

    public String agentEmail;

    public Integer createdOn;

    public abstract Long getId();

    @Override
    public String toString() {
        // The id comes from the subclass through getId, so each share type decides which of its
        // fields is reported.
        return "id=" + getId()
                + ", userId=" + userId
                + ", agentId=" + agentId
                + ", agentName=" + agentName
                + ", agentEmail=" + agentEmail
                + ", createdOn=" + createdOn;
    }
}

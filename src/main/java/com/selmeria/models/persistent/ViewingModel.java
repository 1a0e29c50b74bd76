/*
 * Holds one viewing slot for a listing: agent, description, type, and begin, end, creation and
 * modification times.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmeria.enums.ViewingType;

public class ViewingModel extends PersistentModel {

    @JsonProperty("viewing_id")
    Long viewingId;

    @JsonProperty("agent_id")
    Long agentId;

    @JsonProperty("listing_id")
    Long listingId;

    @JsonProperty("description")
    String description;

    @JsonProperty("viewing_type")
    ViewingType viewingType;

    @JsonProperty("created_on")
    Long created_on;

    @JsonProperty("modified_on")
    Long modified_on;

    @JsonProperty("begin_on")
    Long begin_on;

    @JsonProperty("end_on")
    Long end_on;

    public ViewingModel() {
    }
}

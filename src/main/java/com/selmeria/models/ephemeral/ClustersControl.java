/*
 * Clustering settings for a map query, sent under snake_case JSON names. Each field has a default,
 * so a query that never touches them still sends these values.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClustersControl extends EphemeralModel {

    public int mode = 0;
    @JsonProperty("marker_height")
    public int markerHeight = 30;
    @JsonProperty("marker_width")
    public int markerWidth = 46;
    @JsonProperty("small_radius")
    public int smallRadius = 13;
    @JsonProperty("large_radius")
    public int largeRadius = 18;
    @JsonProperty("by_neighborhood")
    public int byNeighborhood = 12;

}

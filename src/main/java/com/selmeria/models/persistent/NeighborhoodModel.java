/*
 * Describes a neighborhood: name, city and state, centre point, descriptions, images, colour,
 * bounding box, media and boundary polygons. Identity rests on neighborhoodId alone. equals and
 * hashCode ignore every other field, so two instances with the same id match even if the rest of
 * their data differs.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.List;

public class NeighborhoodModel extends PersistentModel {

    public Long neighborhoodId;

    public String name;

    public String city;

    public String state;

    public String url;

    public Double lng;

    public Double lat;

    public Long cityId;

    public String longDescription;

    public String cityStateName;

    public String shortDescription;

    public String mainImageUrl;

    public String color;

    /**
     * Jackson maps the JSON key box onto this field.
     */
    @JsonProperty("box")
    public Double[] boundingBox;

    public List<MediaModel> media;

    public List<PolygonModel> bounds;

    public NeighborhoodModel() {
    }

    @Override
    public int hashCode() {
        // Hashing only the id keeps this consistent with equals; two instances with a null id
        // compare equal and hash alike.
        return Objects.hashCode(neighborhoodId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        NeighborhoodModel other = (NeighborhoodModel) obj;

        return Objects.equal(neighborhoodId, other.neighborhoodId);
    }

    /**
     * Prints only the id, name, city and state.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("neighborhoodId", neighborhoodId)
                .add("name", name)
                .add("city", city)
                .add("state", state)
                .toString();
    }
}

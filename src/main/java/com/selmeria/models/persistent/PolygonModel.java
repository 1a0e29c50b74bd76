/*
 * Holds one polygon as an exterior ring and a list of interior rings, each ring a list of
 * coordinate arrays, with equality over both.
 */
package com.selmeria.models.persistent;

import com.google.common.base.Objects;

import java.util.List;

public class PolygonModel extends PersistentModel {

    public List<List<Double[]>> interiors;

    public List<Double[]> exterior;

    public PolygonModel() {
    }

    @Override
    public int hashCode() {
        // Covers the same two fields as equals, so equal polygons hash alike.
        return Objects.hashCode(interiors, exterior);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        PolygonModel other = (PolygonModel) obj;

        return Objects.equal(interiors, other.interiors)
                && Objects.equal(exterior, other.exterior);
    }
}

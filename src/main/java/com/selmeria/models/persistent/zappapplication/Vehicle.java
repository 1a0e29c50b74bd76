/*
 * Vehicle record of color, make, model, license and year, all strings, compared and hashed by
 * value over those five fields. EMPTY has all five null, so equals returns true for any vehicle
 * with none of them filled in.
 */
package com.selmeria.models.persistent.zappapplication;

import com.google.common.base.Objects;
import com.selmeria.models.persistent.PersistentModel;

public class Vehicle extends PersistentModel {

    public String color;

    public String make;

    public String model;

    public String license;

    public String year;

    public static final transient Vehicle EMPTY = new Vehicle();

    @Override
    public int hashCode() {
        return Objects.hashCode(color, make, model, license, year);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;

        // An exact class match keeps equals symmetric between Vehicle and any subclass.
        if (obj == null || getClass() != obj.getClass()) return false;

        final Vehicle that = (Vehicle) obj;

        return Objects.equal(this.color, that.color) &&
            Objects.equal(this.make, that.make) &&
            Objects.equal(this.model, that.model) &&
            Objects.equal(this.license, that.license) &&
            Objects.equal(this.year, that.year);
    }

    @Override
    public String toString() {
        return "Vehicle{" +
            "color='" + color + '\'' +
            ", make='" + make + '\'' +
            ", model='" + model + '\'' +
            ", license='" + license + '\'' +
            ", year='" + year + '\'' +
            '}';
    }

}

/*
 * Holds a driver license's state and license strings; toString prints both, quoted.
 */
package com.selmeria.models.persistent.zappapplication;

import com.selmeria.models.persistent.PersistentModel;

public class DriverLicense extends PersistentModel {

    public String state;

    public String license;

    @Override
    public String toString() {
        return "DriverLicense{" +
            "state='" + state + '\'' +
            ", license='" + license + '\'' +
            '}';
    }

}

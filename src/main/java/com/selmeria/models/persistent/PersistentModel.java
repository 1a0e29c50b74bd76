/*
 * Shared base under Model for most models in this package; it adds no members.
 */
package com.selmeria.models.persistent;

import com.selmeria.models.Model;

public class PersistentModel extends Model {

    public PersistentModel() {
    }
}

/*
 * A ListingModel subtype that adds no fields or behaviour; only its runtime type differs.
 */
package com.selmeria.models.persistent;

public class ProListingModel extends ListingModel {

    public ProListingModel() {
    }
}

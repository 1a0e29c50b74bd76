/*
 * Feed reply that keeps featured listings and regular listings in two separate lists.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.MinListingModel;

import java.util.List;

public class FeedResult extends EphemeralModel {

    public List<MinListingModel> featured;
    public List<MinListingModel> listings;
}

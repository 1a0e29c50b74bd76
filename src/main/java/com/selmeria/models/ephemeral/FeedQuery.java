/*
 * Feed query that adds neighborhood ids and paging to the inherited listing filters: results are
 * sorted by sorts, start at offset and are capped at limit. The defaults apply when JSON leaves
 * these fields out. toString shows only these feed fields, not the inherited filters.
 */
package com.selmeria.models.ephemeral;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;

import java.util.List;

public class FeedQuery extends ListingsQuery {

    @JsonProperty("hoodIds")
    public List<Long> hoodIds;

    public String sorts = "-listed_on";
    public Integer offset = 0;
    public Integer limit = 50;
    public Integer featured = 0;

    public FeedQuery() {
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("sorts", sorts)
            .add("offset", offset)
            .add("limit", limit)
            .add("featured", featured)
            .add("hoodIds", hoodIds)
            .toString();
    }
}

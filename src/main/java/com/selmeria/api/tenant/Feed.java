/*
 * Posts a FeedQuery to the feed base path and hands the parsed FeedResult to the success listener.
 * It passes true as the extra post flag, which Message leaves out.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.FeedQuery;
import com.selmeria.models.ephemeral.FeedResult;

public class Feed extends APIClientFacet<FeedResult> {

    public Feed(APIClient client) {
        super(client, "feed", FeedResult.class);
    }

    /**
     * POST the feed query to /feed.
     */
    public void getFeedData(FeedQuery query, Response.Listener<FeedResult> success, Response.ErrorListener failure) {
        post(query, getBasePath(), success, failure, true);
    }

}

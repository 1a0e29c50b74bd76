/*
 * Posts a MapQuery to the map base path and delivers the parsed MapResult, using the same post
 * overload and trailing true flag as Feed.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.MapQuery;
import com.selmeria.models.ephemeral.MapResult;

public class Map extends APIClientFacet<MapResult> {

    public Map(APIClient client) {
        super(client, "map", MapResult.class);
    }

    /**
     * POST the map query to /map.
     */
    public void getMapData(MapQuery query, Response.Listener<MapResult> success, Response.ErrorListener failure) {
        post(query, getBasePath(), success, failure, true);
    }

}

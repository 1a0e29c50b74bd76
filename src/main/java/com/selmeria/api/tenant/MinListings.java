package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.SimilarListingsQuery;
import com.selmeria.models.persistent.MinListingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MinListings extends APIClientFacet<MinListingModel> {

    public MinListings(APIClient client) {
        super(client, "minlistings", MinListingModel.class);
    }

    /**
     * GET all MinListingModel objects which match the given ids.
     *
     * @param ids listings ids
     */
    public void getAll(long[] ids, Response.Listener<List<MinListingModel>> success, Response.ErrorListener failure) {
        // A null or empty array answers at once with an empty list, on the caller's thread, and
        // sends no request.
        if (ids == null || ids.length == 0) {
            success.onResponse(Collections.<MinListingModel>emptyList());
        } else {
            // The ids are boxed and handed to the List overload, which applies the same empty
            // check and the 700-id cap.
            ArrayList<Long> list = Lists.newArrayListWithCapacity(ids.length);
            for (long id : ids) {
                list.add(id);
            }
            getAll(list, success, failure);
        }
    }

    /**
     * GET all MinListingModel objects which match the given ids; at most the first 700 ids are requested.
     *
     * Responds with an empty list right away when no ids are given.
     *
     * @param ids listing ids
     */
    public void getAll(List<Long> ids, Response.Listener<List<MinListingModel>> success, Response.ErrorListener failure) {
        if (ids == null || ids.isEmpty()) {
            success.onResponse(Collections.<MinListingModel>emptyList());
        } else {
            // Ids after the first 700 are dropped without notice. For example, 1000 ids request
            // only the first 700, and nothing is requested for the other 300.
            getItemsByIds("listingIds", Iterables.limit(ids, 700), success, failure);
        }
    }

    /**
     * Retrieves listings similar to the given query.
     */
    public void getSimilar(SimilarListingsQuery query, Response.Listener<List<MinListingModel>> success, Response.ErrorListener failure) {
        postForList(MinListingModel.class, query, getBasePath(), success, failure);
    }

}

/*
 * Fetches credit identities one at a time or in a batch, sending every single lookup through the
 * parent's getById with its boolean argument fixed to true.
 */
package com.selmeria.api.common;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.persistent.CreditIdentity;

import java.util.List;

public class Identity extends APIClientFacet<CreditIdentity> {

    public Identity(APIClient client) {
        super(client, "identities", CreditIdentity.class, true);
    }

    @Override
    public void getById(long id, Response.Listener<? extends CreditIdentity> success, Response.ErrorListener failure) {
        super.getById(id, true, success, failure);
    }

    public void getIdentities(List<Long> ids, Response.Listener<List<CreditIdentity>> success, Response.ErrorListener failure) {
        // The id list is sent under the parameter name "ids".
        getItemsByIds("ids", ids, success, failure);
    }
}

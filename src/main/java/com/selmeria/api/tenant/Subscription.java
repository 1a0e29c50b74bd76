/*
 * Adds and removes push subscriptions under the subscriptions path. subscribe checks the request
 * before posting, and deleteByGcmToken deletes by an id built from the token.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.SubscriptionRequest;
import com.selmeria.models.ephemeral.SubscriptionResponse;

public class Subscription extends APIClientFacet<SubscriptionResponse> {

    public Subscription(APIClient client) {
        super(client, "subscriptions", SubscriptionResponse.class);
    }

    public void deleteByGcmToken(String token, Response.Listener<SubscriptionResponse> success, Response.ErrorListener failure) {
        delete(getPathBuilder()
                        .appendPath("3-" + token)
                        .build()
                        .toString(),
                success,
                failure
        );
    }

    /**
     * POST the subscription request to /subscriptions.
     *
     * @throws IllegalArgumentException if the request is not valid
     */
    public void subscribe(SubscriptionRequest subscriptionRequest, Response.Listener<SubscriptionResponse> success, Response.ErrorListener failure) {
        // An invalid request throws IllegalArgumentException on the caller's thread before any
        // request is queued, instead of reaching the failure listener.
        if(!subscriptionRequest.isValid()) {
            throw new IllegalArgumentException("You're attempting to send an invalid subscription request: " + subscriptionRequest);
        }

        post(subscriptionRequest, getBasePath(), success, failure);
    }

}

/*
 * Sends a MessageRequest to the message base path and delivers the parsed MessageResponse. Unlike
 * Feed and Map, it uses the post overload without the trailing flag.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.MessageRequest;
import com.selmeria.models.ephemeral.MessageResponse;

public class Message extends APIClientFacet<MessageResponse> {

    public Message(APIClient client) {
        super(client, "message", MessageResponse.class);
    }

    /**
     * POST the message to /message.
     */
    public void sendMessage(MessageRequest message, Response.Listener<MessageResponse> success, Response.ErrorListener failure) {
        post(message, getBasePath(), success, failure);
    }

}

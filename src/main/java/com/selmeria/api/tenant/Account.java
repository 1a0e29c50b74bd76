/*
 * Creates a user account. The UserModel's email, password, names and role are copied into an
 * AccountCreationRequest and posted to the account create path. The returned auth code is stored
 * in APIAuthenticator before the caller is told of success. Failures go straight to the caller's
 * error listener, and nothing is stored in that case.
 */
package com.selmeria.api.tenant;

import com.android.volley.Request;
import com.android.volley.Response;
import com.fasterxml.jackson.databind.JavaType;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.AccountCreationRequest;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.persistent.UserModel;

public class Account extends APIClientFacet<UserModel> {

    public Account(APIClient client) {
        super(client, "account", UserModel.class);
    }

    public void create(final UserModel userModel, final Response.Listener<AuthCode> successListener, Response.ErrorListener errorListener) {

        AccountCreationRequest accountCreationRequest = new AccountCreationRequest();
        // The client id is the app's user agent string, and the email also serves as the username.
        accountCreationRequest.clientId = APIRequest.USER_AGENT;
        accountCreationRequest.username = userModel.email;
        accountCreationRequest.password = userModel.password;
        accountCreationRequest.firstName = userModel.firstName;
        accountCreationRequest.lastName = userModel.lastName;
        accountCreationRequest.role = userModel.role;

        Response.Listener<AuthCode> onSuccess = new Response.Listener<AuthCode>() {

            @Override
            public void onResponse(AuthCode response) {
                // The code is stored before the caller's listener runs, so by that point the
                // stored auth code already belongs to the new account.
                APIAuthenticator.setAuthCode(response.code);
                successListener.onResponse(response);
            }

        };

        JavaType type = JacksonMapper.createType(AuthCode.class);

        APIRequest<AuthCode> request = new APIRequest<>(Request.Method.POST,
                getAbsolutePath("create"),
                type,
                accountCreationRequest,
                onSuccess,
                errorListener);
        enqueueRequest(request);
    }

}

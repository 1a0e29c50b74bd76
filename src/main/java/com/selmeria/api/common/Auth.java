/*
 * Wraps the auth endpoints so that a successful login stores the returned code in
 * APIAuthenticator, and a successful logout clears the stored token, code and credit session
 * token, each before the caller's own listener runs. Both methods pass failures straight to the
 * caller's error listener, so a failed call leaves the stored values as they were.
 */
package com.selmeria.api.common;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.ephemeral.AuthInvalidateResponse;

import java.util.HashMap;
import java.util.Map;

public class Auth extends APIClientFacet<AuthCode> {

    public Auth(APIClient client) {
        super(client, "auth", AuthCode.class);
    }

    public void loginWithCreds(final String username, final String password,
                               final Response.Listener<AuthCode> success,
                               Response.ErrorListener failure) {
        // Storing the code first means the caller's listener, and any request it starts, already
        // sees the new code.
        Response.Listener<AuthCode> onSuccess = new Response.Listener<AuthCode>() {
            @Override public void onResponse(AuthCode authCode) {
                APIAuthenticator.setAuthCode(authCode.code);
                success.onResponse(authCode);
            }
        };
        Map<String, String> creds = new HashMap<>(2);
        creds.put("username", username);
        creds.put("password", password);
        post(creds, getAbsolutePath("code"), onSuccess, failure);
    }

    public void logout(final Response.Listener<AuthInvalidateResponse> success, Response.ErrorListener failure) {
        Response.Listener<AuthInvalidateResponse> onSuccess = new Response.Listener<AuthInvalidateResponse>() {
            @Override public void onResponse(AuthInvalidateResponse authResponse) {
                // These are cleared only on success, so a failed invalidate leaves all three
                // values set.
                APIAuthenticator.setAuthToken(null);
                APIAuthenticator.setAuthCode(null);
                APIAuthenticator.setCreditSessionToken(null);
                success.onResponse(authResponse);
            }
        };
        APIRequest<AuthInvalidateResponse> request = new APIRequest<>(Request.Method.POST, getAbsolutePath("invalidate"), JacksonMapper.createType(AuthInvalidateResponse.class), null, onSuccess, failure);
        request.authRequired = true;
        // This is read when the request is built, before onSuccess clears it, so the request
        // carries the code being invalidated.
        request.headers.put("X-Selmeria-Auth-Code", APIAuthenticator.getAuthCode());
        enqueueRequest(request);
    }
}

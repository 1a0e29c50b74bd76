/*
 * Client for the account sign-up and activation endpoints. Each method POSTs a request object to
 * <root>/account/<segment> and parses the JSON reply into a matching response type. Every method
 * builds its APIRequest directly and hands it to the inherited enqueueRequest, which adds the
 * default retry policy and tags the request with the account base path, so cancelAll drops them
 * together. Only create does more: it copies the user's details into the request body and stores
 * the returned auth code before the caller hears of it.
 */
package com.selmeria.api.pro;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fasterxml.jackson.databind.JavaType;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.api.APIClient;
import com.selmeria.api.APIErrorListener;
import com.selmeria.api.APIRequest;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.AccountActivationRequest;
import com.selmeria.models.ephemeral.AccountActivationResponse;
import com.selmeria.models.ephemeral.AccountActivationStatusRequest;
import com.selmeria.models.ephemeral.AccountActivationStatusResponse;
import com.selmeria.models.ephemeral.AccountCreationRequest;
import com.selmeria.models.ephemeral.AccountCreationResponse;
import com.selmeria.models.ephemeral.AccountVerificationRequest;
import com.selmeria.models.ephemeral.AccountVerificationResponse;
import com.selmeria.models.ephemeral.ResumeActivationRequest;
import com.selmeria.models.ephemeral.ResumeActivationResponse;
import com.selmeria.models.persistent.UserModel;

public class Accounts extends APIClientFacet<UserModel> {

    /**
     * Uses the three-argument constructor, so authRequired is false and a request here needs auth
     * only if it sets the flag itself.
     */
    public Accounts(final APIClient client) {
        super(client, "account", UserModel.class);
    }

    public void create(final UserModel user,
                       final Listener<AccountCreationResponse> success,
                       final APIErrorListener failure) {
        // Fields are copied one by one from user; the username the server receives is taken from
        // the email field.
        AccountCreationRequest accountCreate = new AccountCreationRequest();
        accountCreate.clientId = APIRequest.USER_AGENT;
        accountCreate.username = user.email;
        accountCreate.role = user.role;
        accountCreate.password = user.password;
        accountCreate.phone = user.phone;
        accountCreate.firstName = user.firstName;
        accountCreate.lastName = user.lastName;
        // This dereferences user.agentProfile, so create requires a user whose agent profile is
        // set.
        accountCreate.company = user.agentProfile.brokerageName;

        // Wraps the caller's listener so the auth code from the reply is stored through
        // APIAuthenticator before success is called, so the caller's listener can rely on the code
        // already being set. Failures skip this wrapper and go straight to failure.
        Listener<AccountCreationResponse> onSuccess = new Listener<AccountCreationResponse>() {
            @Override
            public void onResponse(final AccountCreationResponse authCode) {
                APIAuthenticator.setAuthCode(authCode.code);
                success.onResponse(authCode);
            }
        };

        JavaType type = JacksonMapper.createType(AccountCreationResponse.class);
        // getAbsolutePath("create") appends the segment to the facet's base path, giving
        // <root>/account/create.
        APIRequest<AccountCreationResponse> request = new APIRequest<>(
                Request.Method.POST,
                getAbsolutePath("create"),
                type,
                accountCreate,
                onSuccess,
                failure);
        // This goes through the protected enqueueRequest, not the private enqueue, so
        // setShouldCache is never called and Volley's own default applies.
        enqueueRequest(request);
    }

    /**
     * Sends a request to start the account activation process.
     */
    public void initiateActivation(final AccountActivationRequest activation,
                                   final Listener<AccountActivationResponse> success,
                                   final ErrorListener failure) {
        // The activation object is sent as the POST body as given, and the parsed reply reaches
        // success unchanged; the verify, status and resume methods follow the same pattern.
        JavaType type = JacksonMapper.createType(AccountActivationResponse.class);
        APIRequest<AccountActivationResponse> request = new APIRequest<>(
                Request.Method.POST,
                getAbsolutePath("activation-initiate"),
                type,
                activation,
                success,
                failure);
        enqueueRequest(request);
    }

    /**
     * Verifies that the activation code is valid.
     */
    public void verifyActivation(final AccountVerificationRequest verification,
                                 final Listener<AccountVerificationResponse> success,
                                 final ErrorListener failure) {
        JavaType type = JacksonMapper.createType(AccountVerificationResponse.class);
        APIRequest<AccountVerificationResponse> request = new APIRequest<>(
                Request.Method.POST,
                getAbsolutePath("activation-verify"),
                type,
                verification,
                success,
                failure);
        enqueueRequest(request);
    }

    /**
     * Posts the status request to <root>/account/activation-status and passes the parsed reply to
     * success as is.
     */
    public void activationStatus(final AccountActivationStatusRequest status,
                                 final Listener<AccountActivationStatusResponse> success,
                                 final ErrorListener failure) {
        JavaType type = JacksonMapper.createType(AccountActivationStatusResponse.class);
        APIRequest<AccountActivationStatusResponse> request = new APIRequest<>(
                Request.Method.POST,
                getAbsolutePath("activation-status"),
                type,
                status,
                success,
                failure);
        enqueueRequest(request);
    }

    /**
     * Posts to activation-resume; the parameter is named status but carries a
     * ResumeActivationRequest that becomes the body.
     */
    public void resumeActivation(final ResumeActivationRequest status,
                                 final Listener<ResumeActivationResponse> success,
                                 final ErrorListener failure) {
        JavaType type = JacksonMapper.createType(ResumeActivationResponse.class);
        APIRequest<ResumeActivationResponse> request = new APIRequest<>(
                Request.Method.POST,
                getAbsolutePath("activation-resume"),
                type,
                status,
                success,
                failure);
        enqueueRequest(request);
    }
}

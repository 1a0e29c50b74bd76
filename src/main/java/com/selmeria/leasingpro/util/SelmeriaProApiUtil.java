/*
 * Sets up the shared APIEngine once per instance and then forwards login, user, account and
 * listing calls to a ProAPIClient. The constructor configures Volley with the session's auth code
 * and a user agent built from the app name and package version. It then creates the client from
 * the authority and base path in ConfigUtil. Every public method hands its listeners straight to
 * one sub-client of proApiClient, so results and errors arrive through those listeners rather than
 * as return values.
 */
package com.selmeria.leasingpro.util;

import android.app.Application;

import com.android.volley.Response;
import com.selmeria.api.APIEngine;
import com.selmeria.api.APIErrorListener;
import com.selmeria.api.pro.ProAPIClient;
import com.selmeria.leasingpro.model.Session;
import com.selmeria.models.ephemeral.AccountActivationRequest;
import com.selmeria.models.ephemeral.AccountActivationResponse;
import com.selmeria.models.ephemeral.AccountCreationResponse;
import com.selmeria.models.ephemeral.AuthCode;
import com.selmeria.models.ephemeral.AuthInvalidateResponse;
import com.selmeria.models.ephemeral.ListingCountsByStatus;
import com.selmeria.models.ephemeral.ListingIdResponse;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.UserModel;
import com.selmeria.util.DeviceUtil;

import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class SelmeriaProApiUtil {

    private ProAPIClient proApiClient;

    /**
     * With an app name of "Leasing" and a versionName of "2.1", the user agent becomes "Android
     * Leasing (2.1)".
     */
    public SelmeriaProApiUtil(ConfigUtil config, Application app, Session session) {
        // configure the singleton engine
        String userAgentString = String.format("Android %s (%s)",
                config.getAppName(),
                DeviceUtil.getPackageInfo(app).versionName
        );
        // The auth code is read from the session only here, at construction time, and passed into
        // the engine together with the user agent.
        APIEngine.getInstance().initVolley(app, session.getAuthCode(), userAgentString, false);
        Timber.d("Volley configured with user agent: %s.", userAgentString);

        // The client's host and path both come from string resources read through ConfigUtil.
        proApiClient = new ProAPIClient(config.getAuthority(), config.getBasePath());
    }

    /**
     * Gives callers direct access to sub-clients that this class does not wrap.
     */
    public ProAPIClient getProApiClient() {
        return proApiClient;
    }

    /*
     * login and authentication
     */
    public void loginWithCreds(String username,
                               String password,
                               Response.Listener<AuthCode> signInSuccessListener,
                               Response.ErrorListener signInErrorListener) {
        proApiClient.auth.loginWithCreds(username, password, signInSuccessListener, signInErrorListener);
    }

    public void getCurrentUser(Response.Listener<UserModel> successListener,
                               Response.ErrorListener errorListener) {
        proApiClient.users.getCurrentUser(successListener, errorListener);
    }

    public void logout(Response.Listener<AuthInvalidateResponse> successListener,
                       Response.ErrorListener errorListener) {
        proApiClient.auth.logout(successListener, errorListener);
    }

    /*
     * flows/listings
     */
    public void getListingCountsByStatus(Response.Listener<ListingCountsByStatus> successListener,
                                         Response.ErrorListener errorListener) {
        proApiClient.listings.getListingCountsByStatus(successListener, errorListener);
    }

    public void getListing(long listingId,
                           Response.Listener<ListingModel> successListener,
                           Response.ErrorListener errorListener) {
        proApiClient.listings.getById(listingId, successListener, errorListener);
    }

    /*
     * activation & sign up
     */

    public void createAccount(UserModel user,
                              Response.Listener<AccountCreationResponse> successListener,
                              APIErrorListener errorListener) {
        // Account creation takes an APIErrorListener, unlike the other methods, which take a
        // Volley Response.ErrorListener.
        proApiClient.accounts.create(user, successListener, errorListener);
    }

    public void startPhoneVerification(String mode,
                                       Session user,
                                       Response.Listener<AccountActivationResponse> success,
                                       Response.ErrorListener failure) {
        // The activation request is filled from the token, username and phone stored on the
        // Session, plus the mode passed in.
        AccountActivationRequest activation = new AccountActivationRequest();
        activation.activationMode = mode;
        activation.activationToken = user.getActivationToken();
        activation.username = user.getActivationUsername();
        activation.phone = user.getActivationPhone();

        proApiClient.accounts.initiateActivation(activation, success, failure);
    }

    /*
     * listings
     */

    public void uploadListing(ListingModel listingModel,
                              Response.Listener<ListingIdResponse> successListener,
                              Response.ErrorListener errorListener) {
        // An id of zero or more, such as 42, updates the existing listing; a null or negative id,
        // such as -1, creates a new one.
        if(listingModel.listingId != null && listingModel.listingId >= 0) {
            proApiClient.listings.updateListing(listingModel, successListener, errorListener);
        } else {
            // A negative placeholder id is cleared before creation, which also changes the
            // caller's model object.
            listingModel.listingId = null;
            proApiClient.listings.createListing(listingModel, successListener, errorListener);
        }
    }
}

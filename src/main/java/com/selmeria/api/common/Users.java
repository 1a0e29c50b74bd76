/*
 * Reads the signed-in user and changes their password through the users resource, addressing the
 * user as id 0 in both calls rather than by a real id.
 */
package com.selmeria.api.common;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.ChangePasswordRequest;
import com.selmeria.models.ephemeral.StatusResponse;
import com.selmeria.models.persistent.UserModel;

public class Users extends APIClientFacet<UserModel> {

    public Users(APIClient client) {
        super(client, "users", UserModel.class, true);
    }

    public void getCurrentUser(Response.Listener<UserModel> listener, Response.ErrorListener errorListener) {
        // The fixed id 0 is how this facet asks for the current user, and the password path below
        // uses the same 0.
        getById(0L, listener, errorListener);
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword, Response.Listener<StatusResponse> success, Response.ErrorListener error) {
        // The reply is parsed as StatusResponse, not as UserModel.
        post(
                StatusResponse.class,
                new ChangePasswordRequest(oldPassword, newPassword, confirmPassword),
                getPathBuilder().appendPath("0").appendPath("password").toString(),
                success, error
        );
    }
}

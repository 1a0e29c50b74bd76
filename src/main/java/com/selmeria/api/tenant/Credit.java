/*
 * Wraps the credit endpoints: opening and closing a credit session, identity verification through
 * questions and answers, and creating a credit report. Calls whose responses carry a session send
 * their success listener through an adapter, which first stores the returned token in
 * APIAuthenticator and then forwards the same response. Errors reach the caller unchanged, and
 * nothing is stored on failure.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIAuthenticator;
import com.selmeria.api.APIClient;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.CreateCreditReportRequest;
import com.selmeria.models.ephemeral.CreateCreditReportResponse;
import com.selmeria.models.ephemeral.CreditAuthRequest;
import com.selmeria.models.ephemeral.IdentityQuestionsRequest;
import com.selmeria.models.ephemeral.IdentityQuestionsResponse;
import com.selmeria.models.ephemeral.IdentityVerificationAnswerRequest;
import com.selmeria.models.ephemeral.StatusResponse;

public class Credit extends APIClientFacet<StatusResponse> {

    public Credit(APIClient client) {
        super(client, "credit", StatusResponse.CreditSessionResponse.class, true);
    }

    /**
     * POST credit/session with the credit password; stores the returned credit session token.
     */
    public void auth(String creditPassword, Response.Listener<StatusResponse> success, Response.ErrorListener error) {
        post(new CreditAuthRequest(creditPassword),
                getPathBuilder()
                        .appendPath("session")
                        .toString(),
                creditSessionResponseAdapter(success),
                error);
    }

    /**
     * DELETE credit/session
     */
    public void logout(Response.Listener<StatusResponse> success, Response.ErrorListener error) {
        delete(
                getPathBuilder()
                        .appendPath("session")
                        .toString(),
                success,
                error);
    }

    /**
     * POST credit/auth/authenticate; the response carries the identity questions and an auth session,
     * which is stored as the credit session token.
     */
    public void initiateCreditIdentityVerification(IdentityQuestionsRequest identityQuestionsRequest, Response.Listener<IdentityQuestionsResponse> success, Response.ErrorListener error) {
        // The adapter stores authSession from the questions response as the credit session token,
        // so after this call the stored token is the auth session rather than any earlier credit
        // session.
        post(IdentityQuestionsResponse.class,
                identityQuestionsRequest,
                getPathBuilder().appendPath("auth").appendPath("authenticate").toString(),
                creditAuthSessionAdapter(success),
                error);
    }

    /**
     * POST credit/auth/verify with the answered identity questions.
     */
    public void answerIdentityQuestions(IdentityVerificationAnswerRequest request, Response.Listener<StatusResponse> success, Response.ErrorListener error) {
        // Verify answers with a CreditSessionResponse, and its session replaces whatever token
        // auth or initiateCreditIdentityVerification stored last.
        post(StatusResponse.CreditSessionResponse.class,
                request,
                getPathBuilder().appendPath("auth").appendPath("verify").toString(),
                creditSessionResponseAdapter(success),
                error);
    }

    /**
     * POST credit/reports with the payment token and the recipient's e-mail address.
     */
    public void createCreditReport(String token, String email, Response.Listener<CreateCreditReportResponse> success, Response.ErrorListener error) {
        // The report call uses the caller's listener directly, so it leaves the stored credit
        // session token unchanged.
        post(CreateCreditReportResponse.class,
                new CreateCreditReportRequest(token, email),
                getPathBuilder().appendPath("reports").toString(),
                success,
                error);
    }

    /**
     * Stores the auth session of the response as the credit session token before passing it on.
     */
    public Response.Listener<IdentityQuestionsResponse> creditAuthSessionAdapter(Response.Listener<IdentityQuestionsResponse> response) {
        return new Response.Listener<IdentityQuestionsResponse>() {

            @Override
            public void onResponse(IdentityQuestionsResponse value) {
                // Because the token is set before forwarding, the caller's listener runs with it
                // already stored.
                APIAuthenticator.setCreditSessionToken(value.authSession);
                response.onResponse(value);
            }

        };
    }

    /**
     * Assigns session token before passing the response on.
     */
    public Response.Listener<StatusResponse.CreditSessionResponse> creditSessionResponseAdapter(Response.Listener<StatusResponse> response) {
        return new Response.Listener<StatusResponse.CreditSessionResponse>() {

            @Override
            public void onResponse(StatusResponse.CreditSessionResponse value) {
                // Same order as the other adapter, but the token comes from the session field
                // instead of authSession. The forwarded value is the full CreditSessionResponse,
                // typed as its StatusResponse base.
                APIAuthenticator.setCreditSessionToken(value.session);
                response.onResponse(value);
            }

        };
    }

}

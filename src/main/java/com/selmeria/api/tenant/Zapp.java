/*
 * Issues the tenant-side credit and application requests through the APIClientFacet helpers, with
 * one method per endpoint. Each method appends its segments to getPathBuilder() and passes the
 * result to get, getList, post or delete. It then returns at once, and the outcome arrives only
 * through the onSuccess or onError listener. shareApp and shareCredit fill fixed arguments into
 * the share overloads, which all post a ZappShareRequest to the same share segment. The methods
 * keep no state of their own.
 */
package com.selmeria.api.tenant;

import com.android.volley.Response;
import com.selmeria.api.APIClient;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.ephemeral.StatusResponse;
import com.selmeria.models.ephemeral.ViewCreditReportResponse;
import com.selmeria.models.ephemeral.ZappApplicationRequest;
import com.selmeria.models.ephemeral.ZappApplicationResponse;
import com.selmeria.models.ephemeral.ZappShareRequest;
import com.selmeria.models.ephemeral.ZappShareResponse;
import com.selmeria.models.persistent.CreditAppShare;
import com.selmeria.models.persistent.CreditReportShare;
import com.selmeria.models.persistent.ZappStatus;

import java.util.List;

/**
 * Zapp requests
 */
public class Zapp extends APIClientFacet<ZappStatus>
{
    public Zapp(final APIClient client)
    {
        // Passes the client, the segment "credit", ZappStatus.class and a flag to the facet;
        // ZappStatus matches the listeners of getZapp and postApplication, which name no response
        // class of their own.
        super(client, "credit", ZappStatus.class, true);
    }

    /**
     * Requests the docs segment with the get overload that takes no response type, relying on the
     * facet's type parameter, ZappStatus, to match the listener.
     */
    public void getZapp(
        final Response.Listener<ZappStatus> onSuccess,
        final Response.ErrorListener onError
    )
    {
        get(
            getPathBuilder().appendPath("docs").toString(),
            onSuccess,
            onError
        );
    }

    /**
     * @see #share(Long, Long, boolean, boolean, Response.Listener, Response.ErrorListener)
     */
    public void shareApp(
        final Long agentId,
        final Response.Listener<ZappShareResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        // A null listing id, no credit and the application included; the boolean overload is
        // picked because the third and fourth arguments are booleans.
        share(null, agentId, false, true, onSuccess, onError);
    }

    /**
     * @see #share(Long, Long, Long, boolean, Response.Listener, Response.ErrorListener)
     */
    public void shareCredit(
        final Long agentId,
        final Long reportId,
        final Response.Listener<ZappShareResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        // A null listing id and includeApplication false; passing reportId as a Long selects the
        // creditReportId overload rather than the boolean one.
        share(null, agentId, reportId, false, onSuccess, onError);
    }

    /**
     * Sends the credit choice as a flag; the request constructor takes agentId before listingId,
     * the reverse of this method's parameter order.
     */
    public void share(
        final Long listingId,
        final Long agentId,
        final boolean includeCredit,
        final boolean includeApplication,
        final Response.Listener<ZappShareResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        post(ZappShareResponse.class,
             new ZappShareRequest(agentId, listingId, includeCredit, includeApplication),
             getPathBuilder().appendPath("share").toString(), onSuccess, onError);
    }

    /**
     * Names one credit report to share instead of a flag; the arguments again go into the request
     * with agentId first.
     */
    public void share(
        final Long listingId,
        final Long agentId,
        final Long creditReportId,
        final boolean includeApplication,
        final Response.Listener<ZappShareResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        post(ZappShareResponse.class,
             new ZappShareRequest(agentId, listingId, creditReportId, includeApplication),
             getPathBuilder().appendPath("share").toString(), onSuccess, onError);
    }

    /**
     * Also carries the agent's name and email in the request; the path and response type match the
     * other share overloads.
     */
    public void share(
        final Long listingId,
        final Long agentId,
        final String agentName,
        final String agentEmail,
        final Long creditReportId,
        final boolean includeApplication,
        final Response.Listener<ZappShareResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        post(ZappShareResponse.class,
             new ZappShareRequest(agentId, agentName, agentEmail, listingId, creditReportId,
                                  includeApplication),
             getPathBuilder().appendPath("share").toString(), onSuccess, onError);
    }

    /**
     * Lists credit report shares from the shares segment, the same segment unshareCreditReport
     * deletes under by id.
     */
    public void getCreditShares(
        final Response.Listener<List<CreditReportShare>> onSuccess,
        final Response.ErrorListener onError
    )
    {
        getList(CreditReportShare.class,
                getPathBuilder().appendPath("shares").toString(),
                onSuccess, onError);
    }

    /**
     * Lists application shares from the applications segment, the same segment unshareApplication
     * deletes from.
     */
    public void getApplicationShares(
        final Response.Listener<List<CreditAppShare>> onSuccess,
        final Response.ErrorListener onError
    )
    {
        getList(CreditAppShare.class,
                getPathBuilder().appendPath("applications").toString(),
                onSuccess, onError);
    }

    public void unshareApplication(
        final Long appId,
        final Response.Listener<StatusResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        // The id becomes a path segment via String.valueOf, so a null appId yields the segment
        // "null" rather than an exception.
        delete(
            StatusResponse.class,
            getPathBuilder().appendPath("applications").appendPath(String.valueOf(appId)).toString(),
            onSuccess,
            onError
        );
    }

    public void unshareCreditReport(
        final Long reportId,
        final Response.Listener<StatusResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        // As in unshareApplication, a null reportId becomes the segment "null".
        delete(
            StatusResponse.class,
            getPathBuilder().appendPath("shares").appendPath(String.valueOf(reportId)).toString(),
            onSuccess,
            onError
        );
    }

    /**
     * Fetches one report with dataFormat=html; unlike getZapp it passes an explicit Jackson type,
     * so the reply is parsed as ViewCreditReportResponse.
     */
    public void getCreditReportHtml(
        final Long reportId,
        final Response.Listener<ViewCreditReportResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        get(getPathBuilder()
                .appendPath("reports")
                .appendPath(String.valueOf(reportId))
                .appendQueryParameter("dataFormat", "html")
                .build()
                .toString(),
            JacksonMapper.createType(ViewCreditReportResponse.class),
            onSuccess,
            onError);
    }

    public void postApplication(
        final ZappApplicationRequest request,
        final Response.Listener<ZappStatus> onSuccess,
        final Response.ErrorListener onError
    )
    {
        // Posts the caller's request body to the app segment with no explicit response class, so
        // the ZappStatus listener relies on the facet's type.
        post(request, getPathBuilder().appendPath("app").build().toString(), onSuccess, onError);
    }

    /**
     * Reads the application for userId from the same app segment that postApplication writes to,
     * asking for dataFormat=json and parsing into ZappApplicationResponse.
     */
    public void getApplicationJson(
        final Long userId,
        final Response.Listener<ZappApplicationResponse> onSuccess,
        final Response.ErrorListener onError
    )
    {
        get(getPathBuilder()
                .appendPath("app")
                .appendPath(String.valueOf(userId))
                .appendQueryParameter("dataFormat", "json")
                .build()
                .toString(),
            JacksonMapper.createType(ZappApplicationResponse.class),
            onSuccess,
            onError);
    }
}

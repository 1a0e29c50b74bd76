/*
 * Reads and updates invite-tenant notices under users/0/notices. Listing filters by a category
 * value looked up from the notice class, and by default it hides dismissed notices. Dismissing
 * sends a bodyless PUT to the notice's dismissed sub-path. Share changes send a PUT whose actions
 * field is a JSON string of both share flags; the flag not being changed is copied from the
 * notice, so it is restated as it stands.
 */
package com.selmeria.api.tenant;

import android.net.Uri;

import com.android.volley.Response;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.ImmutableMap;
import com.selmeria.api.APIClient;
import com.selmeria.api.JacksonMapper;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.enums.ShareRequestAction;
import com.selmeria.models.ephemeral.PutNoticeRequest;
import com.selmeria.models.persistent.AbsNoticeModel;
import com.selmeria.models.persistent.InviteTenantNoticeModel;

import java.util.List;

import org.apache.commons.lang.IllegalClassException;

import timber.log.Timber;

public class Notices extends APIClientFacet<AbsNoticeModel> {

    /**
     * Maps each notice class to its category value. InviteTenantNoticeModel is the only entry, and
     * any other class makes getQueryParamForNoticeType throw.
     */
    public static final ImmutableMap<Class, String> CATEGORIES = ImmutableMap.<Class, String>of(
            InviteTenantNoticeModel.class, "invite:tenant");

    public Notices(APIClient client) {
        super(client, "users/0/notices", AbsNoticeModel.class, true);
    }

    public void getInviteTenantNotices(final Response.Listener<List<InviteTenantNoticeModel>> listener, final Response.ErrorListener errorListener) {
        getInviteTenantNotices(false, listener, errorListener);
    }

    public void getInviteTenantNotices(boolean includeDismissed, final Response.Listener<List<InviteTenantNoticeModel>> listener, final Response.ErrorListener errorListener) {
        Uri.Builder uriBuilder = getPathBuilder().appendQueryParameter("category", getQueryParamForNoticeType(InviteTenantNoticeModel.class));
        // Without includeDismissed the query adds dismissed=false; with it, no dismissed parameter
        // is sent at all.
        if (!includeDismissed) {
            uriBuilder.appendQueryParameter("dismissed", String.valueOf(false));
        }
        getList(InviteTenantNoticeModel.class, uriBuilder.toString(), listener, errorListener);
    }

    public void dismiss(Long noticeId, final Response.Listener<InviteTenantNoticeModel> responseListener, final Response.ErrorListener errorListener) {
        // The path is the notices base plus the id and "dismissed"; a null noticeId becomes the
        // literal segment "null".
        final String path = getPathBuilder().appendPath(String.valueOf(noticeId)).appendPath("dismissed")
                .build().toString();
        put(InviteTenantNoticeModel.class, null, path, responseListener, errorListener);
    }

    public void modifyShareApplication(final InviteTenantNoticeModel noticeModel, ShareRequestAction shareApplication,
                                       final Response.Listener<InviteTenantNoticeModel> responseListener, final Response.ErrorListener errorListener) {
        // Only the application flag comes from the action; credit_shared is copied from the
        // notice, so the request restates the current credit setting.
        String actionsString = getActionsString(shareApplication.toBoolean(), noticeModel.creditShared);
        // Only a DECLINE action sets a notifyPro value; any other action sends null.
        PutNoticeRequest.NotifyProValues notifyProValues = ShareRequestAction.DECLINE == shareApplication ? PutNoticeRequest.NotifyProValues.DECLINE_APPLICATION_SHARE : null;
        PutNoticeRequest putNoticeRequest = new PutNoticeRequest(noticeModel.noticeId, actionsString, notifyProValues);
        updateNotice(putNoticeRequest, responseListener, errorListener);
    }

    public void modifyShareCredit(final InviteTenantNoticeModel noticeModel, ShareRequestAction shareCredit, final Response.Listener<InviteTenantNoticeModel> responseListener, final Response.ErrorListener errorListener) {
        // This mirrors modifyShareApplication. For example, if the notice has applicationShared
        // true and shareCredit.toBoolean() is false, the actions string is
        // {"application_shared":true,"credit_shared":false}.
        String actionsString = getActionsString(noticeModel.applicationShared, shareCredit.toBoolean());
        PutNoticeRequest.NotifyProValues notifyProValues = ShareRequestAction.DECLINE == shareCredit ? PutNoticeRequest.NotifyProValues.DECLINE_CREDIT_SHARE : null;
        PutNoticeRequest putNoticeRequest = new PutNoticeRequest(noticeModel.noticeId, actionsString, notifyProValues);
        updateNotice(putNoticeRequest, responseListener, errorListener);
    }

    private void updateNotice(PutNoticeRequest putNoticeRequest, final Response.Listener<InviteTenantNoticeModel> responseListener, final Response.ErrorListener errorListener) {
        // The notice id in the path is taken from the request itself, not from a separate
        // argument.
        final String path = getPathBuilder().appendPath(String.valueOf(putNoticeRequest.noticeId))
                .build().toString();
        put(InviteTenantNoticeModel.class, putNoticeRequest, path, responseListener, errorListener);
    }

    private String getQueryParamForNoticeType(Class<? extends AbsNoticeModel> klass) {
        String queryParam = CATEGORIES.get(klass);
        if (queryParam == null) {
            throw new IllegalClassException("Class of type " + klass.getName() + " not supported.");
        }
        return queryParam;
    }

    private String getActionsString(Boolean shareApplication, Boolean shareCredit) {
        ImmutableMap.Builder<String, Boolean> mapBuilder = ImmutableMap.builder();
        // A null flag leaves its key out, and with both null the string is "{}". The builder keeps
        // insertion order, so application_shared comes before credit_shared.
        if (shareApplication != null) {
            mapBuilder.put("application_shared", shareApplication);
        }
        if (shareCredit != null) {
            mapBuilder.put("credit_shared", shareCredit);
        }
        String actionsString;
        try {
            actionsString = JacksonMapper.getMapper().writeValueAsString(mapBuilder.build());
        } catch (JsonProcessingException e) {
            // A serialization failure is logged and gives an empty string, and the PUT is still
            // sent with it.
            Timber.e(e, "problem creating json!");
            actionsString = "";
        }
        return actionsString;
    }

}

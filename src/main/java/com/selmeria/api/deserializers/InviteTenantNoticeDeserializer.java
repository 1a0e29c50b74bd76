/*
 * Builds an InviteTenantNoticeModel from a notice whose plain fields are read directly. Its
 * "actions" and "data" fields carry JSON encoded as text, which is parsed a second time with the
 * shared mapper. The sharing flags come from actions; the agent details and the two request flags
 * come from data.
 */
package com.selmeria.api.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.selmeria.api.JacksonMapper;
import com.selmeria.models.persistent.InviteTenantNoticeModel;

import java.io.IOException;

public class InviteTenantNoticeDeserializer extends BaseDeserializer<InviteTenantNoticeModel> {

    private static final String APPLICATION = "Application";
    private static final String CREDIT_REPORT = "Credit Report";

    @Override
    public InviteTenantNoticeModel deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode root = jp.getCodec().readTree(jp);

        InviteTenantNoticeModel inviteTenantNotice = new InviteTenantNoticeModel();

        inviteTenantNotice.noticeId = super.nodeFieldToLong(root, "notice_id");

        inviteTenantNotice.createdOn = super.nodeFieldToLong(root, "created_on");
        inviteTenantNotice.modifiedOn = super.nodeFieldToLong(root, "modified_on");

        inviteTenantNotice.userId = super.nodeFieldToLong(root, "user_id");
        inviteTenantNotice.sender = super.nodeFieldToLong(root, "sender");

        // Only dismissed has a default; every other field stays null when absent.
        inviteTenantNotice.dismissed = super.nodeFieldToBoolean(root, "dismissed", false);

        inviteTenantNotice.email = super.nodeFieldToText(root, "email");
        inviteTenantNotice.category = super.nodeFieldToText(root, "category");
        inviteTenantNotice.description = super.nodeFieldToText(root, "description");

        // "actions" and "data" arrive as JSON encoded in a text field
        JsonNode actions = JacksonMapper.getMapper().readTree(super.nodeFieldToText(root, "actions", "{}"));

        // The "{}" fallback above turns a missing or non-text actions field into an empty object,
        // so these two flags become null rather than the parse failing.
        inviteTenantNotice.creditShared = super.nodeFieldToBoolean(actions, "credit_shared");
        inviteTenantNotice.applicationShared = super.nodeFieldToBoolean(actions, "application_shared");

        JsonNode data = JacksonMapper.getMapper().readTree(super.nodeFieldToText(root, "data", "{}"));

        inviteTenantNotice.agentEmail = super.nodeFieldToText(data, "agent_email");
        inviteTenantNotice.agentName = super.nodeFieldToText(data, "agent_name");

        // Both flags test the same "requested" array, e.g. ["Application","Credit Report"] sets
        // both true, and a missing array sets both false.
        inviteTenantNotice.applicationRequested = existsInArray(data, "requested", APPLICATION);
        inviteTenantNotice.creditRequested = existsInArray(data, "requested", CREDIT_REPORT);

        return inviteTenantNotice;
    }

}

package com.selmeria.models.ephemeral;

import com.google.common.base.MoreObjects;

/**
 * Quite a few responses from the endpoint simply contain a set of status or result codes. This
 * generic model will house most of those.
 */
public class StatusResponse extends EphemeralModel {

    /**
     * success is a primitive, so it reads false when absent.
     */
    public boolean success;
    public Integer result;
    public String reason;

    public StatusResponse() {
    }

    /**
     * Subclasses do not override this, so their extra ids are not printed.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("success", success)
            .add("result", result)
            .add("reason", reason)
            .toString();
    }

    /**
     * Each nested response adds only its ids to the base status fields.
     */
    public static class CreditSessionResponse extends StatusResponse {
        public String session;
    }

    public static class ProfileShareResponse extends StatusResponse {
        public Long leadId;
    }

    /**
     * A report share carries both the share id and the report id.
     */
    public static class ReportShareResponse extends StatusResponse {
        public Long shareId;
        public Long reportId;
    }

    public static class ApplicationShareResponse extends StatusResponse {
        public Long applicationId;
    }
}

/*
 * A share of a credit report, identified by its own share id read from the JSON key share_id,
 * which points to the shared report through reportId.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreditReportShare extends BaseShare {

    @JsonProperty("share_id")
    protected Long shareId;

    public Long reportId;

    @Override
    public Long getId() {
        return shareId;
    }

    @Override
    public String toString() {
        return "CreditReportShare{" +
            super.toString() +
            ", shareId=" + shareId +
            ", reportId=" + reportId +
            '}';
    }

}

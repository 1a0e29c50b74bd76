/*
 * Credit report view: report id and content, user id and a createdOn number.
 */
package com.selmeria.models.ephemeral;

public class ViewCreditReportResponse {

    public Long reportId;
    public String report;
    public Long userId;
    public Long createdOn;
}

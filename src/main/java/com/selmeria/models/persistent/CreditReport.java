/*
 * Plain holder for a stored credit report: its id, owning user, creation time and report text,
 * with a toString that prints all four.
 */
package com.selmeria.models.persistent;

public class CreditReport {

    public Long reportId;

    public Long userId;
    public Long createdOn;

    public String report;

    @Override
    public String toString() {
        return "CreditReport{" +
            "reportId=" + reportId +
            ", userId=" + userId +
            ", createdOn=" + createdOn +
            ", report='" + report + '\'' +
            '}';
    }
}

/*
 * Share request that names a recipient by id or by name and email, a listing, and whether a report
 * and an application are included. The constructors chain into two four-argument forms that set
 * includeReport in different ways. No constructor sets includeProfile, so it stays false.
 */
package com.selmeria.models.ephemeral;

public class ZappShareRequest extends EphemeralModel {

    public Long recipientId;
    public String recipientName;
    public String recipientEmail;
    public Long listingId;
    public Long reportId;
    public boolean includeProfile = false;
    public boolean includeReport = false;
    public boolean includeApplication = false;

    /**
     * Passes the Long reportId to the four-argument form, so includeReport is true exactly when
     * reportId is non-null; name and email are added afterwards.
     */
    public ZappShareRequest(Long recipientId,
                            String recipientName,
                            String recipientEmail,
                            Long listingId,
                            Long reportId,
                            boolean includingApplication) {
        this(recipientId, listingId, reportId, includingApplication);
        this.recipientName = recipientName;
        this.recipientEmail = recipientEmail;
    }

    /**
     * For a recipient known only by email and name: passes a null recipientId on to the
     * constructor above.
     */
    public ZappShareRequest(String recipientEmail,
                            String recipientName,
                            Long listingId,
                            Long reportId,
                            boolean includingApplication) {
        this(null, recipientName, recipientEmail, listingId, reportId, includingApplication);
    }

    /**
     * Flags a report that has no id: reportId stays null and includeReport copies hasReport, which
     * must be non-null. A bare null as the third argument matches both four-argument forms, so
     * callers need a cast.
     */
    public ZappShareRequest(Long recipientId,
                            Long listingId,
                            Boolean hasReport,
                            boolean includingApplication) {
        this.recipientId = recipientId;
        this.listingId = listingId;
        reportId = null;
        includeApplication = includingApplication;
        includeReport = hasReport;
    }

    /**
     * includeReport follows reportId here, so 55 gives true and null gives false.
     */
    public ZappShareRequest(Long recipientId,
                            Long listingId,
                            Long reportId,
                            boolean includingApplication) {
        this.recipientId = recipientId;
        this.listingId = listingId;
        this.reportId = reportId;
        includeApplication = includingApplication;
        includeReport = (reportId != null);
    }
}

/*
 * Reply to a share with one nested result each for profile, report and application. toString
 * prints only those three, not the inherited success, result and reason.
 */
package com.selmeria.models.ephemeral;

import com.google.common.base.MoreObjects;

public class ZappShareResponse extends StatusResponse {

    public ProfileShareResponse profile;
    public ReportShareResponse report;
    public ApplicationShareResponse application;

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                       .add("profile", profile)
                       .add("report", report)
                       .add("application", application)
                       .toString();
    }
}

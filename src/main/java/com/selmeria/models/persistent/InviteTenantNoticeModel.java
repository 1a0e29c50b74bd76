/*
 * Notice inviting a tenant that records whether an application and a credit report were requested
 * and shared, and by which agent, ordered by creation time.
 */
package com.selmeria.models.persistent;

public class InviteTenantNoticeModel extends AbsNoticeModel
    implements Comparable<AbsNoticeModel> {

    public boolean applicationRequested;
    public boolean creditRequested;

    public Boolean applicationShared;
    public Boolean creditShared;

    public String agentName;
    public String agentEmail;

    @Override
    public int compareTo(final AbsNoticeModel another) {
        // Orders notices by createdOn, older first. Equal createdOn values compare as 0.
        return createdOn > another.createdOn ? 1 : (createdOn < another.createdOn ? -1 : 0);
    }

}

/*
 * Acts on a notice given by id, with an actions string and an optional notifyPro value. The enum
 * holds the fixed strings that field can take.
 */
package com.selmeria.models.ephemeral;

public class PutNoticeRequest extends EphemeralModel {

    public enum NotifyProValues {
        DECLINE_APPLICATION_SHARE("decline_application_share"),
        DECLINE_CREDIT_SHARE("decline_credit_share");

        public String value;

        NotifyProValues(String value) { this.value = value; }
    }

    /**
     * A null value leaves notifyPro null. Otherwise the enum's string is stored, so
     * DECLINE_CREDIT_SHARE becomes "decline_credit_share".
     */
    public PutNoticeRequest(Long id, String actions, NotifyProValues value) {
        noticeId = id;
        this.actions = actions;
        if (value != null) {
            this.notifyPro = value.value;
        }
    }

    public Long noticeId;
    public String actions;
    public String notifyPro;


}

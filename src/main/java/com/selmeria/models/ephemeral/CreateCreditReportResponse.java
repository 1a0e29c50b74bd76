/*
 * Reply to a credit report purchase: whether payment succeeded and the resulting report, both
 * printed by toString.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.CreditReport;

public class CreateCreditReportResponse {
    public boolean         paymentSuccess;
    public CreditReport report;

    @Override
    public String toString() {
        return "CreateCreditReportResponse{" +
                       "paymentSuccess=" + paymentSuccess +
                       ", report=" + report +
                       '}';
    }
}

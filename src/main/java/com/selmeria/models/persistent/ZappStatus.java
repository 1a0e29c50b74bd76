/*
 * Summarizes a user's credit report and application progress, and answers whether each exists and
 * how complete the application is.
 */
package com.selmeria.models.persistent;

public class ZappStatus {

    public Integer creditCreatedOn;

    public Long creditReportId;

    public Integer appCreatedOn;

    public Integer appCompletedPercentage;

    public ZappStatus(Integer creditCreatedOn, Long creditReportId, Integer appCreatedOn,
                      Integer appCompletedPercentage) {
        this.creditCreatedOn = creditCreatedOn;
        this.creditReportId = creditReportId;
        this.appCreatedOn = appCreatedOn;
        this.appCompletedPercentage = appCompletedPercentage;
    }

    public boolean hasCredit() {
        // Null and negative timestamps both mean no credit: 0 counts as present, while -1 does
        // not.
        return creditCreatedOn != null && creditCreatedOn > -1;
    }

    public boolean hasApp() {
        // Same rule for the application: an appCreatedOn of 0 gives true, while null or -1 gives
        // false.
        return appCreatedOn != null && appCreatedOn > -1;
    }

    public int percentComplete() {
        // Values that are missing or below 1 become 0: null, 0 and -5 all give 0, while 45 gives
        // 45. Values above 100 pass through unchanged.
        return appCompletedPercentage != null && appCompletedPercentage >= 1
                ? appCompletedPercentage
                : 0;
    }

    @Override
    public String toString() {
        return "ZappStatus{" +
                "creditCreatedOn=" + creditCreatedOn +
                ", creditReportId=" + creditReportId +
                ", appCreatedOn=" + appCreatedOn +
                ", appCompletedPercentage=" + appCompletedPercentage +
                '}';
    }
}

/*
 * Package-private data holder tying a lead to a candidate listing, with rent, status, application,
 * viewing and rank.
 */
package com.selmeria.models.persistent;

import com.selmeria.enums.AppStatus;
import com.selmeria.enums.CandidateStatus;

public class CandidateModel {

    Long candidateId;
    Long listingId;
    String title;
    String source;

    Double rent;
    CandidateStatus status;
    AppStatus application;
    Long viewingId;
    String viewingTime;

    Long leadId;
    Integer rank;

    Integer modifiedOn;
    Integer createdOn;

}

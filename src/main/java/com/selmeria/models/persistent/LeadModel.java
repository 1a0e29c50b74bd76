/*
 * Package-private data holder for a lead: contact details, assigned agent, source, status, credit,
 * income, note and its candidate listings.
 */
package com.selmeria.models.persistent;

import com.selmeria.enums.LeadStatus;

import java.util.List;

public class LeadModel extends PersistentModel {

    Long leadId;
    Long userId;
    String name;
    String email;
    String phone;

    Long agentId;
    String source;
    LeadStatus status;

    Integer credit;
    Integer income;

    String note;

    Integer modifiedOn;
    Integer createdOn;

    List<CandidateModel> candidates;

}

package com.selmeria.models.ephemeral;

/**
 * Body of POST credit/auth/authenticate: the applicant's identity, from which the credit bureau
 * builds the questions of IdentityQuestionsResponse. password is the credit password, if one is
 * already set.
 */
public class IdentityQuestionsRequest extends EphemeralModel {

    public String firstName;
    public String middleName;
    public String lastName;
    public String dob;
    public String ssn;
    public String address;
    public String city;
    public String state;
    public String zipcode;
    public String phone;
    public String email;
    public String password;

    public IdentityQuestionsRequest() {
    }
}

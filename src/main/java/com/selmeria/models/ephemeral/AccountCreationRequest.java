/*
 * Data sent to create an account: client id, credentials, name, role, company and phone.
 */
package com.selmeria.models.ephemeral;

public class AccountCreationRequest extends EphemeralModel {
    
    public  String clientId;
    public  String username;
    public  String password;
    public  String firstName;
    public  String lastName;
    public  String role;
    public  String company;
    public  String phone;

}

/*
 * Message about one or more listings, with the sender's contact details and origin;
 * messageModified starts as false.
 */
package com.selmeria.models.ephemeral;

import java.util.List;

public class MessageRequest extends EphemeralModel {

    public List<Long> listingIds;
    public String name;
    public String email;
    public String phone;
    public String message;
    public String origin;
    public Boolean messageModified = false;

}

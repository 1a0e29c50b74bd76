/*
 * A share of a credit application, identified by the application id read from the JSON key
 * application_id and carrying its data as a string.
 */
package com.selmeria.models.persistent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson skips these properties, including the signature and secret.
 */
@JsonIgnoreProperties({"signature", "secret", "questions", "answers", "modified_on"})
public class CreditAppShare extends BaseShare {

    @JsonProperty("application_id")
    protected Long applicationId;

    public String data;

    @Override
    public Long getId() {
        return applicationId;
    }

    @Override
    public String toString() {
        return "CreditAppShare{" +
            super.toString() +
            ", applicationId=" + applicationId +
            ", data=\'"+ data + '\'' +
            '}';
    }

}

/*
 * Request body for creating a credit report that puts the id and email into an immutable map under
 * stripeToken. Guava's builder rejects nulls, so both arguments must be non-null.
 */
package com.selmeria.models.ephemeral;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class CreateCreditReportRequest {

    public final Map<String, String> stripeToken;

    public CreateCreditReportRequest(String stripeId, String email) {
        stripeToken = ImmutableMap.<String, String>builder()
                .put("id", stripeId)
                .put("email", email)
                .build();
    }
}

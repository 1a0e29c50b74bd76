/*
 * Writes a ZappShareRequest as the share body shown in the class comment. The recipient object is
 * always present, and the application, profile and report objects are added only when their flags
 * are set.
 */
package com.selmeria.api.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.selmeria.models.ephemeral.ZappShareRequest;

import java.io.IOException;

/**
 * <pre>
 * eg
 * {
 *     "recipient": {
 *         "user_id": 2391423,
 *         "listing_id": 6422757,
 *         "email": "test@example.com",
 *         "name": "Joe Professional"
 *     },
 *     "application": {},
 *     "profile": {},
 *     "report": {
 *         "report_id": 3733795
 *     }
 * }
 * </pre>
 */
public class ZappShareRequestSerializer extends BaseSerializer<ZappShareRequest> {

    @Override
    public void serialize(ZappShareRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        jgen.writeStartObject();

        jgen.writeObjectFieldStart("recipient");
        // Recipient fields that are null are left out, so the recipient object can be empty.
        writeNumber(jgen, "user_id", value.recipientId);
        writeNumber(jgen, "listing_id", value.listingId);
        writeString(jgen, "email", value.recipientEmail);
        writeString(jgen, "name", value.recipientName);
        jgen.writeEndObject();

        // Application and profile are written as empty objects, so the flag alone decides whether
        // each key appears.
        if (value.includeApplication) {
            jgen.writeObjectFieldStart("application");
            jgen.writeEndObject();
        }

        if (value.includeProfile) {
            jgen.writeObjectFieldStart("profile");
            jgen.writeEndObject();
        }

        if (value.includeReport) {
            jgen.writeObjectFieldStart("report");
            // If includeReport is set but there is no reportId, report is still written, as an
            // empty object.
            if (value.reportId != null) {
                writeNumber(jgen, "report_id", value.reportId);
            }
            jgen.writeEndObject();
        }

        jgen.writeEndObject();
    }

}

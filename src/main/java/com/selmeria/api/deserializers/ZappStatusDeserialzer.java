/*
 * Reads the latest credit report and application summary from the "credit" and "app" sections into
 * a ZappStatus, using -1 for any section or field that is missing or that asInt or asLong cannot
 * convert.
 */
package com.selmeria.api.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.selmeria.models.persistent.ZappStatus;

import java.io.IOException;

public class ZappStatusDeserialzer extends BaseDeserializer<ZappStatus> {

    @Override
    public ZappStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        ObjectCodec objectCodec = jp.getCodec();
        JsonNode node = objectCodec.readTree(jp);

        JsonNode creditNode = node.get("credit");
        JsonNode appNode = node.get("app");

        // Primitives cannot hold null, so -1 is the value kept when the credit section is absent.
        int lastCreditCreatedOn = -1;
        long lastCreditId = -1;

        if (creditNode != null) {
            JsonNode createdOnNode = creditNode.get("created_on");
            JsonNode reportIdNode = creditNode.get("report_id");

            lastCreditCreatedOn = createdOnNode != null ? createdOnNode.asInt(-1) : -1;
            lastCreditId = reportIdNode != null ? reportIdNode.asLong(-1) : -1;
        }


        int lastAppCreatedOn = -1;
        int lastAppCompletedPercent = -1;

        if (appNode != null) {
            JsonNode createdOnNode = appNode.get("created_on");
            JsonNode completedNode = appNode.get("completed");

            lastAppCreatedOn = createdOnNode != null ? createdOnNode.asInt(-1) : -1;
            lastAppCompletedPercent = completedNode != null ? completedNode.asInt(-1) : -1;
        }

        // The argument order is credit created_on, report id, app created_on, completed percent;
        // swapping the two int arguments would still compile.
        return new ZappStatus(lastCreditCreatedOn, lastCreditId, lastAppCreatedOn, lastAppCompletedPercent);
    }
}

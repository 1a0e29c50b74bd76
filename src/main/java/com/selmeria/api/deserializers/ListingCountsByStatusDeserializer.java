/*
 * Turns an object keyed by numeric listing status values into three totals, counting any status
 * missing from the reply as 0.
 */
package com.selmeria.api.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.selmeria.enums.ListingStatus;
import com.selmeria.models.ephemeral.ListingCountsByStatus;

import java.io.IOException;
import java.util.HashMap;

public class ListingCountsByStatusDeserializer extends BaseDeserializer<ListingCountsByStatus> {

    @Override
    public ListingCountsByStatus deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        ObjectCodec objectCodec = parser.getCodec();
        JsonNode node = objectCodec.readTree(parser);

        ListingCountsByStatus response = new ListingCountsByStatus();

        HashMap<ListingStatus, Integer> listingsMap = new HashMap<>();
        for (ListingStatus status : ListingStatus.values()) {

            // Keys are each status's getValue as text, so the JSON object must use those numbers
            // as field names.
            Integer count = super.nodeFieldToInteger(node, Integer.toString(status.getValue()));
            listingsMap.put(status, (count == null) ? 0 : count);
        }

        // Active combines three statuses, e.g. ACTIVE 3, PENDING 1 and DUPLICATE 2 give active 6;
        // without the 0 default above, a missing status would fail when unboxed.
        int i = listingsMap.get(ListingStatus.ACTIVE) + listingsMap.get(ListingStatus.PENDING);
        response.active = listingsMap.get(ListingStatus.DUPLICATE) + i;
        response.draft = listingsMap.get(ListingStatus.DRAFT);
        response.archived = listingsMap.get(ListingStatus.ARCHIVED);

        return response;
    }

}

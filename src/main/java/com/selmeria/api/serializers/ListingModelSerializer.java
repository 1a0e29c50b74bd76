/*
 * Turns a ListingModel into the JSON object the API expects, with snake_case field names and enums
 * written as numbers. Scalars go through the null-skipping helpers, but enum fields fall back to
 * defaults so they always appear. The address fields are grouped into a nested listing_location
 * object. Media and agents are serialized separately through JacksonMapper and inserted as raw
 * JSON.
 */
package com.selmeria.api.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.selmeria.api.JacksonMapper;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.PropertyType;
import com.selmeria.models.persistent.ListingModel;

import java.io.IOException;

public class ListingModelSerializer extends BaseSerializer<ListingModel> {

    @Override
    public void serialize(ListingModel listing, JsonGenerator jsonGen, SerializerProvider provider) throws IOException {
        jsonGen.writeStartObject();

        writeNumber(jsonGen, "listing_id", listing.listingId); //TODO: double check that this should be here
        writeNumber(jsonGen, "price", listing.price);
        writeNumber(jsonGen, "bedrooms", listing.bedrooms);
        writeNumber(jsonGen, "bathrooms", listing.bathrooms);
        writeNumber(jsonGen, "half_bathrooms", listing.halfBathrooms);
        writeNumber(jsonGen, "leasing_fee", listing.leasingFee);
        writeNumber(jsonGen, "square_feet", listing.squareFeet);
        // Missing enums get defaults here and below: UNKNOWN for lease and property type, USD for
        // currency and DRAFT for status, so these four fields are always written.
        writeNumber(jsonGen, "lease_type", listing.leaseType != null ? listing.leaseType.getValue() : LeaseType.UNKNOWN.getValue());
        writeString(jsonGen, "lease_terms", listing.leaseTerms);
        writeString(jsonGen, "description", listing.description);
        writeString(jsonGen, "notes", listing.notes);
        // listing_type is derived from displayAddress rather than stored. Only an explicit false
        // gives OPEN, while true or null gives EXCLUSIVE. For example, a null displayAddress
        // writes EXCLUSIVE's value and leaves display_address out.
        if (listing.displayAddress != null && !listing.displayAddress) {
            writeNumber(jsonGen, "listing_type", ListingType.OPEN.getValue());
        }else{
            writeNumber(jsonGen, "listing_type", ListingType.EXCLUSIVE.getValue());
        }
        writeNumber(jsonGen, "property_type", listing.propertyType != null ? listing.propertyType.getValue() : PropertyType.UNKNOWN.getValue());
        writeNumber(jsonGen, "currency_code", listing.currencyCode != null ? listing.currencyCode.getValue() : CurrencyCode.USD.getValue());
        writeNumber(jsonGen, "listing_status", listing.listingStatus != null ? listing.listingStatus.getValue() : ListingStatus.DRAFT.getValue());
        writeString(jsonGen, "title", listing.title);
        writeEnumList(jsonGen, "pets", listing.pets);
        writeEnumList(jsonGen, "amenities", listing.amenities);
        writeEnumList(jsonGen, "building_amenities", listing.buildingAmenities);
        writeBoolean(jsonGen, "display_address", listing.displayAddress);

        // The nested object is always written; when every location field is null it comes out as
        // an empty object.
        jsonGen.writeObjectFieldStart("listing_location");
        writeString(jsonGen, "city", listing.city);
        writeString(jsonGen, "floor", listing.floor);
        writeString(jsonGen, "house", listing.house);
        writeString(jsonGen, "state", listing.state);
        writeString(jsonGen, "street", listing.street);
        writeString(jsonGen, "country", listing.country);
        writeNumber(jsonGen, "lat", listing.lat);
        writeNumber(jsonGen, "lng", listing.lng);
        writeNumber(jsonGen, "true_lat", listing.trueLat);
        writeNumber(jsonGen, "true_lng", listing.trueLng);
        writeString(jsonGen, "intersection", listing.intersection);
        writeString(jsonGen, "formatted_address", listing.formattedAddress);
        writeString(jsonGen, "unit", listing.unit);
        writeString(jsonGen, "zipcode", listing.zipcode);
        jsonGen.writeEndObject();

        jsonGen.writeFieldName("media");
        // writeRawValue inserts the text without checking it, so JacksonMapper.toString must
        // return one complete JSON value or the output becomes malformed.
        jsonGen.writeRawValue(JacksonMapper.toString(listing.media));

        jsonGen.writeFieldName("listing_agents");
        jsonGen.writeRawValue(JacksonMapper.toString(listing.listingAgents));

        jsonGen.writeEndObject();
    }

}

/*
 * Maps a listing JSON object onto ListingModel field by field. Scalars are read through the
 * BaseDeserializer helpers; enums, the neighborhood, media and agents go through the shared
 * JacksonMapper's convertValue. After reading, the result is normalised: a missing property type
 * becomes APARTMENT, active-like statuses collapse to ACTIVE, and missing or zero true coordinates
 * fall back to the display coordinates. Every list field ends up a non-null list, empty when its
 * array is absent, while scalar fields stay null when absent.
 */
package com.selmeria.api.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.selmeria.api.JacksonMapper;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.enums.Zappable;
import com.selmeria.models.persistent.AgentModel;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MediaModel;
import com.selmeria.models.persistent.NeighborhoodModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ListingModelDeserializer extends BaseDeserializer<ListingModel> {

    @Override
    public ListingModel deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // Nested values are converted with the shared mapper rather than the parser's codec, so
        // they use that mapper's configuration.
        ObjectMapper mapper = JacksonMapper.getMapper();

        ObjectCodec objectCodec = parser.getCodec();
        JsonNode node = objectCodec.readTree(parser);

        ListingModel newListing = new ListingModel();
        // Numeric fields are boxed, so an absent key leaves null, while a JSON null or non-numeric
        // value reads as 0.
        newListing.listingId = nodeFieldToLong(node, "listing_id");
        newListing.price = nodeFieldToInteger(node, "price");
        newListing.bedrooms = nodeFieldToInteger(node, "bedrooms");
        newListing.bathrooms = nodeFieldToInteger(node, "bathrooms");
        newListing.halfBathrooms = nodeFieldToInteger(node, "half_bathrooms");
        newListing.leasingFee = nodeFieldToInteger(node, "leasing_fee");
        // square_feet alone is read as a Double, through the helper that has no default overload.
        newListing.squareFeet = nodeFieldToDouble(node, "square_feet");
        // node.get returns null for an absent key and convertValue then returns null, so each enum
        // field is null when missing.
        newListing.leaseType = mapper.convertValue(node.get("lease_type"), LeaseType.class);
        newListing.leaseTerms = nodeFieldToText(node, "lease_terms");
        newListing.description = nodeFieldToText(node, "description");
        newListing.notes = nodeFieldToText(node, "notes");
        newListing.url = nodeFieldToText(node, "url");
        newListing.address = nodeFieldToText(node, "address");
        newListing.listingType = mapper.convertValue(node.get("listing_type"), ListingType.class);
        newListing.currencyCode = mapper.convertValue(node.get("currency_code"), CurrencyCode.class);
        newListing.listingStatus = mapper.convertValue(node.get("listing_status"), ListingStatus.class);
        newListing.propertyType = mapper.convertValue(node.get("property_type"), PropertyType.class);
        // If no property type was parsed just default to apartment
        if (newListing.propertyType == null) {
            newListing.propertyType = PropertyType.APARTMENT;
        }

        // treat every active-like status as ACTIVE
        if (ListingModel.ACTIVE_LISTING_STATUSES.contains(newListing.listingStatus)) {
            newListing.listingStatus = ListingStatus.ACTIVE;
        }

        // zappable goes through the same convertValue path as the enums above, so it is null when
        // absent.
        newListing.zappable = mapper.convertValue(node.get("zappable"), Zappable.class);
        newListing.title = nodeFieldToText(node, "title");

        newListing.attribution = nodeFieldToText(node, "attribution");
        newListing.feedName = nodeFieldToText(node, "feed_name");

        // The initial capacities are only sizing hints; the lists grow past them.
        newListing.pets = new ArrayList<>(3);
        // path returns a missing node rather than null for an absent key, and its elements
        // iterator is empty, so pets becomes an empty list; the same holds for the other list
        // fields below.
        Iterator<JsonNode> petsIter = node.path("pets").elements();
        while (petsIter.hasNext()) {
            newListing.pets.add(mapper.convertValue(petsIter.next(), PetType.class));
        }

        newListing.amenities = new ArrayList<>(10);
        Iterator<JsonNode> listingAmenitiesIter = node.path("amenities").elements();
        while (listingAmenitiesIter.hasNext()) {
            newListing.amenities.add(mapper.convertValue(listingAmenitiesIter.next(), ListingAmenity.class));
        }

        newListing.buildingAmenities = new ArrayList<>(10);
        Iterator<JsonNode> buildingAmenitiesIter = node.path("building_amenities").elements();
        while (buildingAmenitiesIter.hasNext()) {
            newListing.buildingAmenities.add(mapper.convertValue(buildingAmenitiesIter.next(), BuildingAmenity.class));
        }

        // These flags have no defaults, so they are null when absent; displayAddress is used again
        // in the location block below.
        newListing.displayAddress = nodeFieldToBoolean(node, "display_address");
        newListing.isMessageable = nodeFieldToBoolean(node, "is_messageable");
        newListing.isFeatured = nodeFieldToBoolean(node, "is_featured");
        newListing.createdOn = nodeFieldToInteger(node, "created_on");
        newListing.modifiedOn = nodeFieldToInteger(node, "modified_on");
        newListing.listedOn = nodeFieldToInteger(node, "listed_on");

        JsonNode locationNode = node.get("listing_location");
        // A JSON null or absent location leaves every address and coordinate field unset.
        if (locationNode != null && !(locationNode instanceof NullNode)) {
            newListing.city = nodeFieldToText(locationNode, "city");
            newListing.floor = nodeFieldToText(locationNode, "floor");
            newListing.house = nodeFieldToText(locationNode, "house");
            newListing.state = nodeFieldToText(locationNode, "state");
            newListing.street = nodeFieldToText(locationNode, "street");
            newListing.country = nodeFieldToText(locationNode, "country");
            newListing.lat = nodeFieldToDouble(locationNode, "lat");
            newListing.lng = nodeFieldToDouble(locationNode, "lng");
            newListing.trueLat = nodeFieldToDouble(locationNode, "true_lat");
            newListing.trueLng = nodeFieldToDouble(locationNode, "true_lng");

            // A true latitude that is absent or exactly 0.0 takes the display latitude, e.g.
            // true_lat 0.0 with lat 40.7 gives trueLat 40.7; if lat is also absent, trueLat stays
            // null.
            if (newListing.trueLat == null || newListing.trueLat == 0.0) {
                newListing.trueLat = newListing.lat;
            }

            // Longitude follows the same rule on its own, so one true coordinate can be kept while
            // the other is replaced.
            if (newListing.trueLng == null || newListing.trueLng == 0.0) {
                newListing.trueLng = newListing.lng;
            }

            newListing.intersection = nodeFieldToText(locationNode, "intersection");
            newListing.formattedAddress = nodeFieldToText(locationNode, "formatted_address");
            newListing.unit = nodeFieldToText(locationNode, "unit");
            newListing.zipcode = nodeFieldToText(locationNode, "zipcode");

            if (newListing.trueLng == null && Boolean.TRUE.equals(newListing.displayAddress)) {
                newListing.trueLat = newListing.lat;
                newListing.trueLng = newListing.lng;
            }
        }

        // A nested object is converted with the mapper's normal NeighborhoodModel mapping; an
        // absent field gives null.
        newListing.neighborhood = mapper.convertValue(node.get("neighborhood"), NeighborhoodModel.class);

        // Media and agents keep their JSON order, because elements walks each array from front to
        // back.
        newListing.media = new ArrayList<>(10);
        Iterator<JsonNode> mediaIter = node.path("media").elements();
        while (mediaIter.hasNext()) {
            newListing.media.add(mapper.convertValue(mediaIter.next(), MediaModel.class));
        }

        newListing.listingAgents = new ArrayList<>(10);
        Iterator<JsonNode> agentIter = node.path("listing_agents").elements();
        while (agentIter.hasNext()) {
            newListing.listingAgents.add(mapper.convertValue(agentIter.next(), AgentModel.class));
        }

        return newListing;
    }
}

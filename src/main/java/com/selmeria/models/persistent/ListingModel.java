/*
 * Represents a single rental listing as a Listable and answers each display query from its own
 * fields. Building-style queries collapse to this one unit: unit counts are 1, minimum and maximum
 * bedrooms and price equal its own values, floor plans in use is a list holding only itself, and
 * filter does nothing. Price, room counts, fee and area start at 0, and the list fields start
 * empty. setFrom copies another listing's state into this one, and phone lookups use
 * listingAgents.
 */
package com.selmeria.models.persistent;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.enums.Zappable;
import com.selmeria.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListingModel extends PersistentModel implements Listable {

    public static final transient ArrayList<ListingStatus> ACTIVE_LISTING_STATUSES = Lists
        .newArrayList(ListingStatus.ACTIVE, ListingStatus.PENDING, ListingStatus.DUPLICATE);

    public String address;
    public String attribution;
    public String city;
    public String country;
    public Integer createdOn;
    public CurrencyCode currencyCode;
    public String description;
    public String feedName;
    public String floor;
    public String formattedAddress;
    public String house;
    public String intersection;
    public Double lat;
    public String leaseTerms;
    public LeaseType leaseType;
    public Integer listedOn;
    public Long listingId;
    public ListingStatus listingStatus;
    public ListingType listingType;
    public Double lng;
    public Integer modifiedOn;
    public NeighborhoodModel neighborhood;
    public String notes;
    public PropertyType propertyType;
    public String state;
    public String street;
    public String title;
    public Double trueLat;
    public Double trueLng;
    public String unit;
    public String url;
    public Zappable zappable;
    public String zipcode;

    /**
     * Defaults of 0 mean a listing built without these values reports 0 from getPrice, getBedrooms
     * and the min and max methods, not null.
     */
    public Integer price = 0;
    public Integer bedrooms = 0;
    public Integer bathrooms = 0;
    public Integer halfBathrooms = 0;
    public Integer leasingFee = 0;
    public Double squareFeet = 0.0;

    /**
     * The address is shown by default, and the messaging and featured flags default to off.
     */
    public Boolean displayAddress = true;
    public Boolean isMessageable = false;
    public Boolean isFeatured = false;

    /**
     * Starts empty, so allowsDogs and allowsCats return false when no pets were set.
     */
    public List<PetType> pets = new ArrayList<>(1);

    public List<ListingAmenity> amenities = new ArrayList<>(1);
    public List<BuildingAmenity> buildingAmenities = new ArrayList<>(1);
    public List<MediaModel> media = new ArrayList<>(1);
    public List<AgentModel> listingAgents = new ArrayList<>(1);


    /**
     * Copies each field declared in this class from other and returns this for chaining; a null
     * other leaves this unchanged.
     */
    public ListingModel setFrom(final ListingModel other) {
        if (other != null) {
            listingId = other.listingId;

            price = other.price;
            bedrooms = other.bedrooms;
            bathrooms = other.bathrooms;
            halfBathrooms = other.halfBathrooms;
            leasingFee = other.leasingFee;
            squareFeet = other.squareFeet;

            leaseType = other.leaseType;
            leaseTerms = other.leaseTerms;
            description = other.description;
            notes = other.notes;
            url = other.url;
            address = other.address;
            listingType = other.listingType;
            propertyType = other.propertyType;
            currencyCode = other.currencyCode;
            listingStatus = other.listingStatus;
            title = other.title;
            zappable = other.zappable;
            feedName = other.feedName;

            displayAddress = other.displayAddress;

            createdOn = other.createdOn;
            modifiedOn = other.modifiedOn;
            listedOn = other.listedOn;
            attribution = other.attribution;
            isMessageable = other.isMessageable;
            isFeatured = other.isFeatured;
            city = other.city;
            floor = other.floor;
            house = other.house;
            zipcode = other.zipcode;
            state = other.state;
            street = other.street;
            country = other.country;
            lat = other.lat;
            lng = other.lng;
            trueLat = other.trueLat;
            trueLng = other.trueLng;
            intersection = other.intersection;
            formattedAddress = other.formattedAddress;
            unit = other.unit;
            // Lists and the neighborhood are shared by reference, so later changes to other's
            // lists also show up here.
            pets = other.pets;
            amenities = other.amenities;
            buildingAmenities = other.buildingAmenities;
            neighborhood = other.neighborhood;
            media = other.media;
            listingAgents = other.listingAgents;
        }

        return this;
    }

    public String getFirstPhoneNumber() {
        String phone = null;
        if (listingAgents != null) {
            // Picks the first listing agent whose phone passes Strings.hasValue; the result stays
            // null when listingAgents is null or no agent matches.
            final Optional<AgentModel> value = Iterables.tryFind(listingAgents, new Predicate<AgentModel>() {
                @Override
                public boolean apply(final AgentModel input) {
                    return Strings.hasValue(input.phone);
                }
            });
            if (value.isPresent()) {
                phone = value.get().phone;
            }
        }
        return phone;
    }

    @Override
    public boolean acceptsZapp() {
        // The constant is on the left so a null zappable compares as false instead of throwing.
        return Zappable.VERIFIED == zappable;
    }

    @Override
    public boolean maybeAcceptsZapp() {
        return Zappable.MAYBE == zappable;
    }

    @Override
    public boolean rejectsZapp() {
        // True when zappable is neither VERIFIED nor MAYBE, including null.
        return !acceptsZapp() && !maybeAcceptsZapp();
    }

    @Override
    public Long getId() {
        return listingId;
    }

    @Override
    public Double getLat() {
        return lat;
    }

    @Override
    public Double getLng() {
        return lng;
    }

    @Override
    public Long getUnitId() {
        // A single listing is its own unit, so the unit id equals the listing id.
        return listingId;
    }

    @Override
    public Integer getBedrooms() {
        return bedrooms;
    }

    @Override
    public Integer getBathrooms() {
        return bathrooms;
    }

    @Override
    public Integer getHalfBathrooms() {
        return halfBathrooms;
    }

    @Override
    public Integer getPrice() {
        return price;
    }

    @Override
    public Double getSquareFeet() {
        return squareFeet;
    }

    @Override
    public Integer getUnitCount() {
        // A listing always counts as one unit, both as available and as total.
        return 1;
    }

    @Override
    public Integer getTotalUnitCount() {
        return 1;
    }

    @Override
    public Boolean isMultiUnit() {
        return false;
    }

    @Override
    public Boolean isFeatured() {
        return isFeatured;
    }

    @Override
    public String getPhoneNumber() {
        return getFirstPhoneNumber();
    }

    @Override
    public List<? extends com.selmeria.enums.Enum> getAmenities() {
        return amenities;
    }

    @Override
    public List<BuildingAmenity> getBuildingAmenities() {
        return buildingAmenities;
    }

    @Override
    public NeighborhoodModel getNeighborhood() {
        return neighborhood;
    }

    @Override
    public Boolean isMessageable() {
        return isMessageable;
    }

    @Override
    public Integer getListedOn() {
        // Returned as stored; unlike price and room counts it has no default, so it may be null.
        return listedOn;
    }

    @Override
    public String getAttribution() {
        return attribution;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFeedName() {
        return feedName;
    }

    @Override
    public List<MediaModel> getMedia() {
        return media;
    }

    @Override
    public AgentModel getAgentModel() {
        return Iterables.getFirst(listingAgents, null);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public List<ListingModel> getFloorPlansInUse() {
        // Builds a new one-element list on each call, so callers can change the list without
        // touching this listing.
        return Lists.newArrayList(this);
    }

    /**
     * No-op: a single listing has no floor plans to narrow down.
     */
    @Override
    public void filter(final List<Long> ids) {}

    @Override
    public Integer getMinBedrooms() {
        // Minimum and maximum both equal this listing's own value, and price works the same way.
        return getBedrooms();
    }

    @Override
    public Integer getMaxBedrooms() {
        return getBedrooms();
    }

    @Override
    public Integer getMinPrice() {
        return getPrice();
    }

    @Override
    public Integer getMaxPrice() {
        return getPrice();
    }

    @Override
    public Boolean allowsDogs() {
        // Only the SMALL_DOG entry is checked.
        return pets.contains(PetType.SMALL_DOG);
    }

    @Override
    public Boolean allowsCats() {
        // True only when pets contains CAT.
        return pets.contains(PetType.CAT);
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getHoodName() {
        // Null when no neighborhood is set.
        return neighborhood == null ? null : neighborhood.name;
    }

}

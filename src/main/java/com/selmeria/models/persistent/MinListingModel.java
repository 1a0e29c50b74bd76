/*
 * Carries a listing's summary as public fields filled in by the caller: status, price, location,
 * building, agent, brokerage and viewings. The three status helpers read only listingStatus.
 * isDraft and isArchived each compare it with one enum constant. isActive defers to the shared set
 * ListingModel.ACTIVE_LISTING_STATUSES, so what counts as active is decided in one place.
 */
package com.selmeria.models.persistent;

import com.google.common.base.MoreObjects;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.PetType;
import com.selmeria.enums.Zappable;

import java.util.List;

public class MinListingModel extends PersistentModel {

    public Long listingId;

    public ListingStatus listingStatus;

    public Zappable zappable;

    public Long price;

    public String address;

    public Integer bedrooms;

    public Integer bathrooms;

    public List<Integer> imageIds;

    public Integer leasingFee;

    public List<PetType> pets;

    public String buildingName;

    public Long buildingId;

    public Integer listedOn;

    public Long agentId;

    public String url;

    public CurrencyCode currencyCode;

    public Boolean isFeatured;

    public Boolean isMessageable;

    public Integer createdOn;

    public Integer modifiedOn;

    public String state;

    public String city;

    public String neighborhoodName;

    public String neighborhoodUrl;

    public Double lng;

    public Double lat;

    public Integer neighborhoodId;

    public String tz;

    public String promotion;

    /**
     * Nested viewing entries, each a ViewingModel with its own times and type.
     */
    public List<ViewingModel> viewings;

    public String feedName;

    public String brokerageName;

    public String brokerageHomepage;

    public String agentName;

    public String cityState;

    /**
     * Membership in the shared set decides the result, so adding a status to that set changes this
     * method without any edit here.
     */
    public boolean isActive() {
        return ListingModel.ACTIVE_LISTING_STATUSES.contains(listingStatus);
    }

    /**
     * This compares enum constants by identity; a null listingStatus gives false here and in
     * isArchived.
     */
    public boolean isDraft() {
        return listingStatus == ListingStatus.DRAFT;
    }

    public boolean isArchived() {
        return listingStatus == ListingStatus.ARCHIVED;
    }

    /**
     * Lists every field except cityState. imageIds, pets and viewings print through their own
     * toString, so the output grows with list sizes.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("listingId", listingId)
                .add("listingStatus", listingStatus)
                .add("zappable", zappable)
                .add("price", price)
                .add("address", address)
                .add("bedrooms", bedrooms)
                .add("bathrooms", bathrooms)
                .add("imageIds", imageIds)
                .add("leasingFee", leasingFee)
                .add("pets", pets)
                .add("buildingName", buildingName)
                .add("buildingId", buildingId)
                .add("listedOn", listedOn)
                .add("agentId", agentId)
                .add("url", url)
                .add("currencyCode", currencyCode)
                .add("isFeatured", isFeatured)
                .add("isMessageable", isMessageable)
                .add("createdOn", createdOn)
                .add("modifiedOn", modifiedOn)
                .add("state", state)
                .add("city", city)
                .add("neighborhoodName", neighborhoodName)
                .add("neighborhoodUrl", neighborhoodUrl)
                .add("lng", lng)
                .add("lat", lat)
                .add("neighborhoodId", neighborhoodId)
                .add("tz", tz)
                .add("promotion", promotion)
                .add("viewings", viewings)
                .add("feedName", feedName)
                .add("brokerageName", brokerageName)
                .add("brokerageHomepage", brokerageHomepage)
                .add("agentName", agentName)
                .toString();
    }
}

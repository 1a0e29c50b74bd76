package com.selmeria.models.persistent;

import java.util.List;

/**
 * Interface that groups the common display properties for listing-like objects.
 */

public interface Listable {

    /**
     * @return the address of the object
     */
    String getAddress();

    /**
     * @return the agent associated with the object
     */
    AgentModel getAgentModel();

    /**
     * @return a list of amenities applicable to this particular property
     */
    List<? extends com.selmeria.enums.Enum> getAmenities();

    /**
     * Source attribution.
     *
     * @return the attribution of the object
     */
    String getAttribution();

    /**
     * @return how many bathrooms the object supports
     */
    Integer getBathrooms();

    /**
     * @return how many bedrooms the object supports
     */
    Integer getBedrooms();

    /**
     * @return a list of amenities applicable to the building containing this particular property
     */
    List<? extends com.selmeria.enums.Enum> getBuildingAmenities();

    /**
     * @return the city this object resides in
     */
    String getCity();

    /**
     * @return the description of the object
     */
    String getDescription();

    /**
     * @return the name of the feed this object came from
     */
    String getFeedName();

    /**
     * @return a list of the floor plans of the building, or the listing wrapped in a list
     */
    List<ListingModel> getFloorPlansInUse();

    /**
     * @return how many half bathrooms the object supports
     */
    Integer getHalfBathrooms();

    /**
     * @return the neighborhood name this object resides in
     */
    String getHoodName();

    /**
     * @return the building ID if multi-unit, listing ID if single unit
     */
    Long getId();

    /**
     * @return the latitude
     */
    Double getLat();

    /**
     * @return when the object was listed
     */
    Integer getListedOn();

    /**
     * @return the longitude
     */
    Double getLng();

    /**
     * @return the maximum number of bedrooms of units in the building
     */
    Integer getMaxBedrooms();

    /**
     * @return the maximum rent of units in the building
     */
    Integer getMaxPrice();

    /**
     * @return the media available for this object
     */
    List<MediaModel> getMedia();

    /**
     * @return the minimum number of bedrooms of units in the building
     */
    Integer getMinBedrooms();

    /**
     * @return the minimum rent of units in the building
     */
    Integer getMinPrice();

    /**
     * @return the neighborhood this object resides in
     */
    NeighborhoodModel getNeighborhood();

    /**
     * @return the phone number of the object
     */
    String getPhoneNumber();

    /**
     * @return the rent for this object
     */
    Integer getPrice();

    /**
     * @return the square footage for this object
     */
    Double getSquareFeet();

    /**
     * @return the state this object resides in
     */
    String getState();

    /**
     * @return the number of total floor plans of this object if building or 1 if listing
     */
    Integer getTotalUnitCount();

    /**
     * @return the number of available units
     */
    Integer getUnitCount();

    /**
     * @return the first floor plan's listing ID if multi-unit, listing ID if single unit
     */
    Long getUnitId();

    /**
     * @return the URL for the object
     */
    String getUrl();

    /**
     * @return whether this object is featured
     */
    Boolean isFeatured();

    /**
     * @return whether this object is messageable
     */
    Boolean isMessageable();

    /**
     * @return true if building, false if listing
     */
    Boolean isMultiUnit();

    /**
     * Whether this listing/building neither always nor sometimes accepts zapps.
     *
     * @see #acceptsZapp()
     * @see #maybeAcceptsZapp()
     */
    boolean rejectsZapp();

    /**
     * Filters this object to only display floor plans matching the IDs. If null, doesn't filter.
     *
     * @param ids
     *     the list of IDs to filter down to
     */
    void filter(final List<Long> ids);

    /**
     * Whether you can /ALWAYS/ zapp this listing/building. Otherwise, see the listing or building's
     * owner/agent for zapping rules.
     *
     * @see #maybeAcceptsZapp()
     * @see #rejectsZapp()
     */
    boolean acceptsZapp();

    /**
     * Whether you can /SOMETIMES/ zapp this listing/building. There is no guarantee when or when
     * not. Otherwise, see the listing or building's owner/agent for zapping rules.
     *
     * @see #acceptsZapp()
     * @see #rejectsZapp()
     */
    boolean maybeAcceptsZapp();

    /**
     * @return whether the object allows dogs
     */
    Boolean allowsDogs();

    /**
     * @return whether the object allows cats
     */
    Boolean allowsCats();
}

/*
 * Represents a multi-unit building as a Listable, deriving most listing-style values from its
 * floor plan listings. Single-unit values such as price, bedrooms and unit id come from the first
 * in-use floor plan, or from the first of all floor plans when none are in use. Ranges, pet rules,
 * featured state and listed date are gathered over the in-use plans. The in-use plans are computed
 * lazily from floorplanListings and the current id filter, then cached until filter is called
 * again. Phone and agent lookups read the agents list, and zapp checks compare the zappable field.
 */
package com.selmeria.models.persistent;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.Zappable;
import com.selmeria.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class BuildingModel extends PersistentModel implements Listable {

    public String address;
    public List<AgentModel> agents;
    public List<BuildingAmenity> amenities;
    public String attribution;
    public Long buildingId;
    public ListingStatus buildingStatus;
    public String city;
    public String country;
    public Integer createdOn;
    public String description;
    public Boolean displayAddress;
    public String feedName;
    public String floor;
    public List<ListingModel> floorplanListings;
    public String formattedAddress;
    public String homepage;
    public String house;
    /**
     * Lazily built list of in-use floor plans; null means the next getFloorPlansInUse call must
     * rebuild it, and filter forces that by clearing it.
     */
    private ArrayList<ListingModel> inUseCache;
    public String intersection;
    public Boolean isMessageable;
    public Double lat;
    public Double lng;
    public List<MediaModel> media;
    public Integer modifiedOn;
    public String name;
    public NeighborhoodModel neighborhood;
    public Integer neighborhoodId;
    public Double promotion;
    public String shortDescription;
    public String state;
    public String street;
    public String unit;
    public int units;
    public String url;
    public String yearBuilt;

    public Zappable zappable;
    public String zipcode;

    /**
     * Listing ids kept by getFloorPlansInUse; an empty list means every non-null floor plan is
     * kept.
     */
    private List<Long> filters = Lists.newArrayListWithCapacity(1);

    @Override
    public Integer getListedOn() {
        // Latest listedOn among in-use plans: values 100 and 250 give 250, and with no in-use
        // plans Integer.MIN_VALUE is returned unchanged.
        int listedOn = Integer.MIN_VALUE;

        for (ListingModel listing : getFloorPlansInUse()) {
            listedOn = Math.max(listedOn, listing.listedOn);
        }

        return listedOn;
    }

    public String getFirstPhoneNumber() {
        String phone = null;
        if (agents != null) {
            // Picks the first agent whose phone passes Strings.hasValue; the result stays null
            // when agents is null or no agent matches.
            final Optional<AgentModel> value = Iterables.tryFind(agents, new Predicate<AgentModel>() {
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
    public Long getId() {
        return buildingId;
    }

    @Override
    public Long getUnitId() {
        // Comes from getFirstFloorplan, so it uses the first in-use plan, else the first floor
        // plan overall, and is null when there is none.
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.listingId;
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
    public Integer getBedrooms() {
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.getBedrooms();
    }

    @Override
    public Integer getBathrooms() {
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.getBathrooms();
    }

    @Override
    public Integer getHalfBathrooms() {
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.getHalfBathrooms();
    }

    @Override
    public Integer getPrice() {
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.getPrice();
    }

    @Override
    public Double getSquareFeet() {
        final ListingModel first = getFirstFloorplan();
        return first == null ? null : first.getSquareFeet();
    }

    @Override
    public Integer getUnitCount() {
        // Counts only plans that pass the current filter, while getTotalUnitCount counts every
        // entry of floorplanListings, null entries included.
        return getFloorPlansInUse().size();
    }

    @Override
    public Integer getTotalUnitCount() {
        return getFloorplanListings().size();
    }

    @Override
    public Boolean isMultiUnit() {
        return true;
    }

    @Override
    public Boolean isFeatured() {
        final List<ListingModel> plansInUse = getFloorPlansInUse();
        // Featured state follows only the first in-use plan; an empty in-use list gives false.
        return plansInUse != null && !plansInUse.isEmpty() && plansInUse.get(0).isFeatured;
    }

    @Override
    public boolean rejectsZapp() {
        // True when zappable is neither VERIFIED nor MAYBE, which includes a null zappable.
        return !acceptsZapp() && !maybeAcceptsZapp();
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
    public List<? extends com.selmeria.enums.Enum> getBuildingAmenities() {
        // Returns the same list as getAmenities.
        return amenities;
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
        return Iterables.getFirst(agents, null);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public Integer getMinBedrooms() {
        // Starts at Integer.MAX_VALUE so any plan lowers it; plans with 2 and 1 bedrooms give 1.
        int min = Integer.MAX_VALUE;
        for (final ListingModel l : getFloorPlansInUse()) {
            min = Math.min(min, l.bedrooms);
        }
        // With no in-use plans the sentinel is untouched, so 0 is reported instead.
        if (min == Integer.MAX_VALUE) {
            min = 0;
        }
        return min;
    }

    @Override
    public Integer getMaxBedrooms() {
        // Starts at 0, so an empty in-use list yields 0, the same result getMinBedrooms gives for
        // that case.
        int max = 0;
        for (final ListingModel l : getFloorPlansInUse()) {
            max = Math.max(max, l.bedrooms);
        }
        return max;
    }

    @Override
    public Integer getMinPrice() {
        // Same sentinel scheme as getMinBedrooms: prices 1500 and 2100 give 1500, and no plans
        // give 0.
        int min = Integer.MAX_VALUE;
        for (final ListingModel l : getFloorPlansInUse()) {
            min = Math.min(min, l.price);
        }
        if (min == Integer.MAX_VALUE) {
            min = 0;
        }
        return min;
    }

    @Override
    public Integer getMaxPrice() {
        int max = 0;
        for (final ListingModel l : getFloorPlansInUse()) {
            max = Math.max(max, l.price);
        }
        return max;
    }

    @Override
    public Boolean allowsDogs() {
        // True if at least one in-use plan allows dogs; an empty in-use list gives false.
        return Iterables.any(getFloorPlansInUse(), new Predicate<ListingModel>() {
            @Override
            public boolean apply(final ListingModel input) {
                return input.allowsDogs();
            }
        });
    }

    @Override
    public Boolean allowsCats() {
        return Iterables.any(getFloorPlansInUse(), new Predicate<ListingModel>() {
            @Override
            public boolean apply(final ListingModel input) {
                return input.allowsCats();
            }
        });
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
        return neighborhood == null ? null : neighborhood.name;
    }

    @Override
    public List<ListingModel> getFloorPlansInUse() {
        // Built once and reused; changes to floorplanListings after the first call are not seen
        // until filter clears the cache.
        if (inUseCache == null) {
            inUseCache = Lists.newArrayList(Iterables.filter(floorplanListings, new Predicate<ListingModel>() {
                @Override
                public boolean apply(final ListingModel input) {
                    // Skips null entries and keeps a plan when no filter is set or its id is in
                    // filters; with filters [7] and plan ids 5 and 7, only the plan with id 7
                    // remains.
                    return input != null && (filters.isEmpty() || filters.contains(input.getId()));
                }
            }));
        }
        return inUseCache;
    }

    @Override
    public void filter(final List<Long> ids) {
        // Clears the cache first so the next getFloorPlansInUse call applies the new filter.
        inUseCache = null;

        if (ids == null) {
            // A null id list resets to an empty filter, which means no filtering.
            filters = Lists.newArrayListWithCapacity(1);
        }
        else {
            // The given list is kept as is, not copied.
            filters = ids;
        }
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

    /* Private Methods */

    private List<ListingModel> getFloorplanListings() {
        return floorplanListings;
    }

    private ListingModel getFirstFloorplan() {
        // Prefers a plan that passes the filter and falls back to the first floor plan overall,
        // which is null if that list is empty or starts with null.
        ListingModel first = Iterables.getFirst(getFloorPlansInUse(), null);
        if (first == null) {
            first = Iterables.getFirst(getFloorplanListings(), null);
        }
        return first;
    }

}

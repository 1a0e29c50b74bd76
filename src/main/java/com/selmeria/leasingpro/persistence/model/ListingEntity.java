/*
 * A mutable listing record that converts to and from ListingModel. setFrom copies a ListingModel
 * or another entity in, and toModel copies the data back out. Its media list is the one piece of
 * state with behaviour: getMediaEntities stamps each entry with the listing's _id, listingId and
 * position, and reorderMedia, setFrom(ListingEntity) and toModel all pass through that stamping.
 * reorderMedia and removeMediaById set dirty when they change the list. canBeActivated checks
 * price, coordinates and media, and isActive checks listingStatus against ListingModel's active
 * set.
 */
package com.selmeria.leasingpro.persistence.model;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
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
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.MediaModel;

import java.util.List;

public class ListingEntity {

    /**
     * getMediaEntities copies _id into each media entry's listingDbId, and addMediaEntry copies it
     * into the entry it adds. setFrom(ListingModel) and toModel leave it out.
     */
    protected Long _id;

    /**
     * Stamped into each media entry's listingId alongside _id, and carried both ways by setFrom
     * and toModel.
     */
    protected Long listingId;

    /**
     * reorderMedia and removeMediaById set this to true when they change the media list. Neither
     * toModel nor setFrom(ListingModel) carries it.
     */
    protected boolean dirty;

    /**
     * Starts at 0, which canBeActivated rejects, so the price must be set to a positive value
     * before a listing qualifies.
     */
    protected Integer price = 0;

    protected Integer bedrooms = 0;

    protected Integer bathrooms = 0;

    protected Integer halfBathrooms = 0;

    protected Integer leasingFee = 0;

    protected Double squareFeet = 0.0;

    protected String leaseTerms;

    protected String description;

    protected String notes;

    protected String url;

    protected String address;

    protected LeaseType leaseType;

    protected ListingType listingType;

    protected PropertyType propertyType = PropertyType.APARTMENT;

    protected CurrencyCode currencyCode;

    protected ListingStatus listingStatus = ListingStatus.DRAFT; //default as new listing

    protected String title;

    protected Boolean displayAddress = true;

    protected Boolean isMessageable = false;

    protected Boolean isFeatured = false;

    /**
     * Seconds since the epoch, narrowed to int by the cast. Example: 1,234,567,890 ms becomes
     * 1,234,567.
     */
    protected Integer createdOn = (int)(System.currentTimeMillis() / 1000);

    /**
     * Must stay below createdOn, because Java runs field initialisers in declaration order. Here
     * both start with the same second.
     */
    protected Integer modifiedOn = createdOn;

    protected Integer listedOn;

    protected String attribution;

    protected String city;

    protected String floor;

    protected String house;

    protected String zipcode;

    protected String state;

    protected String street;

    protected String country;

    protected Double lat;

    protected Double lng;

    protected Double trueLat;

    protected Double trueLng;

    protected String intersection;

    protected String formattedAddress;

    protected String unit;

    /**
     * The list fields start as empty lists. setFrom and the setters may replace them with whatever
     * the source holds, including null or a list shared with that source.
     */
    protected List<PetType> pets = Lists.newArrayList();

    protected List<ListingAmenity> amenities = Lists.newArrayList();

    protected List<BuildingAmenity> buildingAmenities = Lists.newArrayList();

    /**
     * canBeActivated, addMediaEntry and reorderMedia use this list without a null check, so it
     * must be non-null for them. hasMedia and removeMediaById accept null.
     */
    protected List<MediaEntity> mediaEntities = Lists.newArrayList();

    public ListingEntity() {}

    /**
     * The media list is still empty here, so setFrom leaves exactly the model's converted media in
     * it.
     */
    public ListingEntity(ListingModel model) {
        this();
        setFrom(model);
    }

    /**
     * Requires a positive price, both coordinates present and non-zero, and at least one media
     * entry. Example: price 1500, lat 40.7 and lng 0.0 fails on lng, because the Double is unboxed
     * and compared as 0.0.
     */
    public boolean canBeActivated() {
        return price != null && price > 0 &&
                lat != null && lng != null && !(lat == 0) && !(lng == 0) &&
                !mediaEntities.isEmpty();
    }

    // Stamps every entry with this listing's ids and its position before returning a copy of the list.
    public List<MediaEntity> getMediaEntities() {
        // The Function's counter is created fresh on each call, and Lists.newArrayList walks the
        // lazy transform once, so indices run 0, 1, 2 in list order. The entries are the same
        // objects as in the field, so stamping changes them in place and only the list is new. A
        // null entry is passed through without using an index: for [A, null, B], A gets 0 and B
        // gets 1.
        return Lists.newArrayList(
                Iterables.transform(mediaEntities,
                        new Function<MediaEntity, MediaEntity>() {
                            int idx;
                            @Override
                            public MediaEntity apply(MediaEntity input) {
                                if (input != null) {
                                    input.setListingDbId(_id);
                                    input.setListingId(listingId);
                                    input.setIdx(idx++);
                                }
                                return input;
                            }
                        }));
    }

    /**
     * Answers false for a null list as well as an empty one.
     */
    public boolean hasMedia() {
        return mediaEntities != null && mediaEntities.size() > 0;
    }

    /**
     * Example: [A, B, C] with oldPosition 0 and newPosition 2 removes A to give [B, C], then
     * inserts at 2 to give [B, C, A]. The returned copy is restamped with idx 0, 1, 2. Equal
     * positions leave the list and dirty untouched but still restamp. Positions outside the list
     * throw IndexOutOfBoundsException.
     */
    public List<MediaEntity> reorderMedia(int oldPosition, int newPosition) {
        if (oldPosition != newPosition) {
            MediaEntity entry = mediaEntities.remove(oldPosition);
            mediaEntities.add(newPosition, entry);
            setDirty(true);
        }
        return getMediaEntities();
    }

    /**
     * Stores the list as given. Its entries keep whatever ids and idx they had until the next
     * getMediaEntities call.
     */
    public void setMediaEntities(List<MediaEntity> mediaEntities) {
        this.mediaEntities = mediaEntities;
    }

    /**
     * idx takes the current size, so the new entry's idx equals its position when the existing
     * entries are numbered from 0. With 3 entries, the new one gets idx 3.
     */
    public void addMediaEntry(MediaEntity media) {
        media.idx = mediaEntities.size();
        media.listingDbId = _id;
        media.listingId = listingId;
        mediaEntities.add(media);
    }

    /**
     * Removes only the first entry whose getId equals id. The break right after remove ends the
     * for-each before its iterator advances, so no ConcurrentModificationException is thrown.
     * Later entries keep their old idx until getMediaEntities restamps them.
     */
    public void removeMediaById(int id) {
        if (mediaEntities != null && mediaEntities.size() > 0) {
            for (MediaEntity mediaEntity : mediaEntities) {
                if (mediaEntity.getId() == id) {
                    mediaEntities.remove(mediaEntity);
                    setDirty(true);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing for null. Copies every field except _id and dirty. The pets and amenity lists
     * are taken by reference, so later changes through either object show in both.
     */
    public void setFrom(ListingModel listingModel) {
        if (listingModel != null) {
            this.listingId = listingModel.listingId;
            this.price = listingModel.price;
            this.bedrooms = listingModel.bedrooms;
            this.bathrooms = listingModel.bathrooms;
            this.halfBathrooms = listingModel.halfBathrooms;
            this.leasingFee = listingModel.leasingFee;
            this.squareFeet = listingModel.squareFeet;
            this.leaseType = listingModel.leaseType;
            this.leaseTerms = listingModel.leaseTerms;
            this.description = listingModel.description;
            this.notes = listingModel.notes;
            this.url = listingModel.url;
            this.address = listingModel.address;
            this.listingType = listingModel.listingType;
            this.propertyType = listingModel.propertyType;
            this.currencyCode = listingModel.currencyCode;
            this.listingStatus = listingModel.listingStatus;
            this.title = listingModel.title;
            this.displayAddress = listingModel.displayAddress;
            this.createdOn = listingModel.createdOn;
            this.modifiedOn = listingModel.modifiedOn;
            this.listedOn = listingModel.listedOn;
            this.attribution = listingModel.attribution;
            this.isMessageable = listingModel.isMessageable;
            this.isFeatured = listingModel.isFeatured;

            this.city = listingModel.city;
            this.floor = listingModel.floor;
            this.house = listingModel.house;
            this.zipcode = listingModel.zipcode;
            this.state = listingModel.state;
            this.street = listingModel.street;
            this.country = listingModel.country;
            this.lat = listingModel.lat;
            this.lng = listingModel.lng;
            this.trueLat = listingModel.trueLat;
            this.trueLng = listingModel.trueLng;
            this.intersection = listingModel.intersection;
            this.formattedAddress = listingModel.formattedAddress;
            this.unit = listingModel.unit;
            this.pets = listingModel.pets;
            this.amenities = listingModel.amenities;
            this.buildingAmenities = listingModel.buildingAmenities;

            // Converted media are appended after any entries already held rather than replacing
            // them. A model with null media leaves the current entries unchanged.
            if (listingModel.media != null) {
                this.mediaEntities.addAll(Lists.newArrayList(
                        Iterables.transform(listingModel.media,
                                new Function<MediaModel, MediaEntity>() {
                                    @Override
                                    public MediaEntity apply(MediaModel input) {
                                        return new MediaEntity(input);
                                    }
                                })
                ));
            }
        }
    }

    /**
     * Unlike the ListingModel overload, this also copies _id and dirty, and it replaces the media
     * list instead of appending to it.
     */
    public void setFrom(ListingEntity listingModel) {
        if (listingModel != null) {
            this._id = listingModel._id;
            this.listingId = listingModel.listingId;
            this.dirty = listingModel.dirty;
            this.price = listingModel.price;
            this.bedrooms = listingModel.bedrooms;
            this.bathrooms = listingModel.bathrooms;
            this.halfBathrooms = listingModel.halfBathrooms;
            this.leasingFee = listingModel.leasingFee;
            this.squareFeet = listingModel.squareFeet;
            this.leaseType = listingModel.leaseType;
            this.leaseTerms = listingModel.leaseTerms;
            this.description = listingModel.description;
            this.notes = listingModel.notes;
            this.url = listingModel.url;
            this.address = listingModel.address;
            this.listingType = listingModel.listingType;
            this.propertyType = listingModel.propertyType;
            this.currencyCode = listingModel.currencyCode;
            this.listingStatus = listingModel.listingStatus;
            this.title = listingModel.title;
            this.displayAddress = listingModel.displayAddress;
            this.createdOn = listingModel.createdOn;
            this.modifiedOn = listingModel.modifiedOn;
            this.listedOn = listingModel.listedOn;
            this.attribution = listingModel.attribution;
            this.isMessageable = listingModel.isMessageable;
            this.isFeatured = listingModel.isFeatured;

            this.city = listingModel.city;
            this.floor = listingModel.floor;
            this.house = listingModel.house;
            this.zipcode = listingModel.zipcode;
            this.state = listingModel.state;
            this.street = listingModel.street;
            this.country = listingModel.country;
            this.lat = listingModel.lat;
            this.lng = listingModel.lng;
            this.trueLat = listingModel.trueLat;
            this.trueLng = listingModel.trueLng;
            this.intersection = listingModel.intersection;
            this.formattedAddress = listingModel.formattedAddress;
            this.unit = listingModel.unit;
            // Going through getMediaEntities first stamps the source's entries with the source's
            // ids and order. It yields a new list, but the entries in it are the same objects the
            // source holds.
            this.mediaEntities = listingModel.getMediaEntities();
            this.pets = listingModel.pets;
            this.amenities = listingModel.amenities;
            this.buildingAmenities = listingModel.buildingAmenities;
        }
    }

    /**
     * _id and dirty stay behind. pets and both amenity lists are handed to the model by reference.
     */
    public ListingModel toModel() {
        ListingModel model = new ListingModel();
        model.listingId = this.listingId;
        model.price = this.price;
        model.bedrooms = this.bedrooms;
        model.bathrooms = this.bathrooms;
        model.halfBathrooms = this.halfBathrooms;
        model.leasingFee = this.leasingFee;
        model.squareFeet = this.squareFeet;
        model.leaseType = this.leaseType;
        model.leaseTerms = this.leaseTerms;
        model.description = this.description;
        model.notes = this.notes;
        model.url = this.url;
        model.address = this.address;
        model.listingType = this.listingType;
        model.propertyType = this.propertyType;
        model.currencyCode = this.currencyCode;
        model.listingStatus = this.listingStatus;
        model.title = this.title;
        model.displayAddress = this.displayAddress;
        model.createdOn = this.createdOn;
        model.modifiedOn = this.modifiedOn;
        model.listedOn = this.listedOn;
        model.attribution = this.attribution;
        model.isMessageable = this.isMessageable;
        model.isFeatured = this.isFeatured;

        model.city = this.city;
        model.floor = this.floor;
        model.house = this.house;
        model.zipcode = this.zipcode;
        model.state = this.state;
        model.street = this.street;
        model.country = this.country;
        model.lat = this.lat;
        model.lng = this.lng;
        model.trueLat = this.trueLat;
        model.trueLng = this.trueLng;
        model.intersection = this.intersection;
        model.formattedAddress = this.formattedAddress;
        model.unit = this.unit;
        model.pets = this.pets;
        model.amenities = this.amenities;
        model.buildingAmenities = this.buildingAmenities;
        // Media pass through getMediaEntities, so each entry is stamped before conversion, and
        // only models with a positive mediaId are kept. Example: entries with mediaId 7, null and
        // 0 yield a one-element list. A null entry maps to null and is filtered out too.
        model.media = Lists.newArrayList(
            Iterables.filter(Iterables.transform(getMediaEntities(),
                    new Function<MediaEntity, MediaModel>() {
                        @Override
                        public MediaModel apply(MediaEntity input) {
                            return input == null ? null : input.toModel();
                        }
                    }),
            new Predicate<MediaModel>() {
                @Override
                public boolean apply(MediaModel input) {
                    return input != null && input.mediaId != null && input.mediaId > 0;
                }
            })
        );
        return model;
    }

    public Integer getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(Integer bathrooms) {
        this.bathrooms = bathrooms;
    }

    /**
     * Returns _id, the value stamped into media entries as listingDbId, not listingId.
     */
    public Long getId() {
        return _id;
    }

    public void setId(Long _id) {
        this._id = _id;
    }

    public Long getListingId() {
        return listingId;
    }

    public void setListingId(Long listingId) {
        this.listingId = listingId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(Integer bedrooms) {
        this.bedrooms = bedrooms;
    }

    public Integer getHalfBathrooms() {
        return halfBathrooms;
    }

    public void setHalfBathrooms(Integer halfBathrooms) {
        this.halfBathrooms = halfBathrooms;
    }

    public Integer getLeasingFee() {
        return leasingFee;
    }

    public void setLeasingFee(Integer leasingFee) {
        this.leasingFee = leasingFee;
    }

    public Double getSquareFeet() {
        return squareFeet;
    }

    public void setSquareFeet(Double squareFeet) {
        this.squareFeet = squareFeet;
    }

    public String getLeaseTerms() {
        return leaseTerms;
    }

    public void setLeaseTerms(String leaseTerms) {
        this.leaseTerms = leaseTerms;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LeaseType getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(LeaseType leaseType) {
        this.leaseType = leaseType;
    }

    public ListingType getListingType() {
        return listingType;
    }

    public void setListingType(ListingType listingType) {
        this.listingType = listingType;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public CurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public ListingStatus getListingStatus() {
        return listingStatus;
    }

    /**
     * True only when listingStatus is a member of ListingModel.ACTIVE_LISTING_STATUSES.
     */
    public boolean isActive() {
        return ListingModel.ACTIVE_LISTING_STATUSES.contains(listingStatus);
    }

    public void setListingStatus(ListingStatus listingStatus) {
        this.listingStatus = listingStatus;
    }

    public Boolean getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(Boolean displayAddress) {
        this.displayAddress = displayAddress;
    }

    public Boolean getIsMessageable() {
        return isMessageable;
    }

    public void setIsMessageable(Boolean isMessageable) {
        this.isMessageable = isMessageable;
    }

    public Boolean getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Integer createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Integer modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public Integer getListedOn() {
        return listedOn;
    }

    public void setListedOn(Integer listedOn) {
        this.listedOn = listedOn;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIntersection() {
        return intersection;
    }

    public void setIntersection(String intersection) {
        this.intersection = intersection;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getTrueLat() {
        return trueLat;
    }

    public void setTrueLat(Double trueLat) {
        this.trueLat = trueLat;
    }

    public Double getTrueLng() {
        return trueLng;
    }

    public void setTrueLng(Double trueLng) {
        this.trueLng = trueLng;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this entity and any model
     * sharing the list.
     */
    public List<PetType> getPets() {
        return pets;
    }

    public void setPets(List<PetType> pets) {
        this.pets = pets;
    }

    public List<ListingAmenity> getAmenities() {
        return amenities;
    }

    public List<BuildingAmenity> getBuildingAmenities() {
        return buildingAmenities;
    }

    public void setAmenities(List<ListingAmenity> amenities) {
        this.amenities = amenities;
    }

    public void setBuildingAmenities(List<BuildingAmenity> amenities) {
        this.buildingAmenities = amenities;
    }

    /**
     * Lists every field, including the whole media list through its entries' own toString, so the
     * output grows with the number of media.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("_id", _id)
                .add("listingId", listingId)
                .add("dirty", dirty)
                .add("price", price)
                .add("bedrooms", bedrooms)
                .add("bathrooms", bathrooms)
                .add("halfBathrooms", halfBathrooms)
                .add("leasingFee", leasingFee)
                .add("squareFeet", squareFeet)
                .add("leaseTerms", leaseTerms)
                .add("description", description)
                .add("notes", notes)
                .add("url", url)
                .add("title", title)
                .add("address", address)
                .add("leaseType", leaseType)
                .add("listingType", listingType)
                .add("propertyType", propertyType)
                .add("currencyCode", currencyCode)
                .add("listingStatus", listingStatus)
                .add("displayAddress", displayAddress)
                .add("isMessageable", isMessageable)
                .add("isFeatured", isFeatured)
                .add("createdOn", createdOn)
                .add("modifiedOn", modifiedOn)
                .add("listedOn", listedOn)
                .add("attribution", attribution)
                .add("city", city)
                .add("floor", floor)
                .add("house", house)
                .add("zipcode", zipcode)
                .add("state", state)
                .add("street", street)
                .add("country", country)
                .add("intersection", intersection)
                .add("formattedAddress", formattedAddress)
                .add("unit", unit)
                .add("lat", lat)
                .add("lng", lng)
                .add("trueLat", trueLat)
                .add("trueLng", trueLng)
                .add("pets", pets)
                .add("amenities", amenities)
                .add("buildingAmenities", buildingAmenities)
                .add("mediaEntities", mediaEntities)
                .toString();
    }
}

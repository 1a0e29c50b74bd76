/*
 * Keeps one listing being edited as a single owned ListingEntity and puts change tracking in front
 * of it. Each field setter compares the new value with the stored one using Guava's null-safe
 * Objects.equal, and only on a real change does it write the value and raise the entity's dirty
 * flag; getters read straight through. Address values move in and out through a separate Address
 * object with the display flag inverted. Uploaded media events are merged into matching media
 * entries, and reset swaps in empty content and clears the dirty flag.
 */
package com.selmeria.leasingpro.model;

import com.google.common.base.Objects;
import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;
import com.selmeria.leasingpro.event.MediaUpdatedEvent;
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.models.ephemeral.Address;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public class WorkingListing {

    /**
     * Final and created once, so every caller of getListingEntity keeps the same object; loading
     * another listing goes through setFrom into this instance instead of replacing the reference.
     */
    private final ListingEntity listingEntity = new ListingEntity();

    /**
     * Loads state from the given entity into the owned one via setFrom. This method does not touch
     * the dirty flag itself, so callers that need a clean state clear it afterwards, as reset
     * does.
     */
    public void setListingEntity(ListingEntity listingModel) {
        listingEntity.setFrom(listingModel);
    }

    /**
     * Builds a new Address from the current field values on each call, passing them positionally
     * in the constructor's order; edits to the returned object do not reach the listing until
     * updateFromAddress is called with it. The entity stores whether the address is shown while
     * Address takes a privacy flag, so displayAddress true becomes private false. A null
     * displayAddress would throw NullPointerException when negated.
     */
    public Address getAddressHolder() {
        //fill the data from listingEntity
        Address addressHolder = new Address(
                this.listingEntity.getFormattedAddress(),
                this.listingEntity.getHouse(),
                this.listingEntity.getUnit(),
                this.listingEntity.getStreet(),
                this.listingEntity.getCity(),
                this.listingEntity.getState(),
                this.listingEntity.getZipcode(),
                this.listingEntity.getCountry(),
                this.listingEntity.getIntersection(),
                !this.listingEntity.getDisplayAddress(), //this is inverted
                this.listingEntity.getLat(),
                this.listingEntity.getLng(),
                this.listingEntity.getTrueLat(),
                this.listingEntity.getTrueLng()
        );
        return addressHolder;
    }

    /**
     * Writes every Address field back through the dirty-tracking setters, so the listing becomes
     * dirty only if at least one value differs. For example, feeding back an unchanged holder from
     * getAddressHolder leaves the flag as it was.
     */
    public void updateFromAddress(Address address) {
        setHouse(address.getHouseNumber());
        setUnit(address.getUnit());
        setStreet(address.getStreet());
        setCity(address.getCity());
        setState(address.getState());
        setZipcode(address.getZipcode());
        setLat(address.getLat());
        setLng(address.getLng());
        setTrueLat(address.getTrueLat());
        setTrueLng(address.getTrueLng());
        setIntersection(address.getIntersection());
        // Reverses the inversion done in getAddressHolder: a private address is stored as
        // displayAddress false.
        setDisplayAddress(!address.isPrivate());
        setFormattedAddress(address.getFormatted());
        setCountry(address.getCountry());
    }

    /**
     * Merges an uploaded media entity into this listing's media list when the event's listing id
     * equals the current listing id. Events for other listings are ignored, and the event's
     * listing id must be non-null because equals is called on it. An entry matches if its origin
     * URL, id or media id equals the event's, compared null-safely. Only the first match is
     * updated via updateWith; an event with no match adds nothing, and the dirty flag is left
     * unchanged either way.
     */
    public void onMediaUploaded(MediaUpdatedEvent event) {
        MediaEntity eventEntity = event.mediaEntity;
        if (eventEntity.getListingId().equals(getListingId())) {
            for (MediaEntity mediaEntity : getMediaEntities()) {
                //if the url is the same or the id is the same or the media ids are the same...
                if (Objects.equal(mediaEntity.getOriginUrl(), eventEntity.getOriginUrl())
                        || Objects.equal(mediaEntity.getId(), eventEntity.getId())
                        || Objects.equal(mediaEntity.getMediaId(), eventEntity.getMediaId())) {
                    //update this entity with the data from the event
                    mediaEntity.updateWith(eventEntity);
                    // Stops after the first match so a later entry sharing one of the keys is not
                    // overwritten too.
                    return;
                }
            }
        }
    }

    /**
     * Loads a blank entity and then clears the dirty flag; the clear must come after the load so
     * that whatever flag setFrom leaves behind is overwritten with false.
     */
    public void reset() {
        setListingEntity(new ListingEntity());
        setDirty(false);
    }

    /**
     * Returns the entity's own id, which is separate from the listing id that onMediaUploaded
     * matches against.
     */
    public Long getId() {
        return listingEntity.getId();
    }

    /**
     * The setters below follow one pattern: write and mark dirty only when the value differs by
     * Objects.equal, which treats two nulls as equal. For example, with 1 stored, passing 1
     * changes nothing, while passing 2 or null stores it and sets dirty. No setter clears the
     * flag; only setDirty(false) and reset do.
     */
    public void setListingId(Long listingId) {
        if(!Objects.equal(listingId, listingEntity.getListingId())) {
            listingEntity.setListingId(listingId);
            listingEntity.setDirty(true);
        }
    }

    /**
     * Reads the flag kept on the entity itself, so it also reflects setDirty calls made directly
     * on the object from getListingEntity.
     */
    public boolean isDirty() {
        return listingEntity.isDirty();
    }

    /**
     * Sets the flag without comparing anything; reset uses it to clear the flag and addMediaEntry
     * to raise it.
     */
    public void setDirty(boolean dirty) {
        listingEntity.setDirty(dirty);
    }

    public void setPrice(Integer price) {
        if(!Objects.equal(price, listingEntity.getPrice())) {
            listingEntity.setPrice(price);
            listingEntity.setDirty(true);
        }
    }

    public void setBedrooms(Integer bedrooms) {
        if(!Objects.equal(bedrooms, listingEntity.getBedrooms())) {
            listingEntity.setBedrooms(bedrooms);
            listingEntity.setDirty(true);
        }
    }
    public void setBathrooms(Integer bathrooms) {
        if(!Objects.equal(bathrooms, listingEntity.getBathrooms())) {
            listingEntity.setBathrooms(bathrooms);
            listingEntity.setDirty(true);
        }
    }
    public void setHalfBathrooms(Integer halfBathrooms) {
        if(!Objects.equal(halfBathrooms, listingEntity.getHalfBathrooms())) {
            listingEntity.setHalfBathrooms(halfBathrooms);
            listingEntity.setDirty(true);
        }
    }
    public void setLeasingFee(Integer leasingFee) {
        if(!Objects.equal(leasingFee, listingEntity.getLeasingFee())) {
            listingEntity.setLeasingFee(leasingFee);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Double values compare through Double.equals, so NaN counts as equal to NaN, while 0.0 and
     * -0.0 count as different and mark the listing dirty.
     */
    public void setSquareFeet(Double squareFeet) {
        if(!Objects.equal(squareFeet, listingEntity.getSquareFeet())) {
            listingEntity.setSquareFeet(squareFeet);
            listingEntity.setDirty(true);
        }
    }
    public void setLeaseType(LeaseType leaseType) {
        if(!Objects.equal(leaseType, listingEntity.getLeaseType())) {
            listingEntity.setLeaseType(leaseType);
            listingEntity.setDirty(true);
        }
    }
    public void setLeaseTerms(String leaseTerms) {
        if(!Objects.equal(leaseTerms, listingEntity.getLeaseTerms())) {
            listingEntity.setLeaseTerms(leaseTerms);
            listingEntity.setDirty(true);
        }
    }
    public void setDescription(String description) {
        if(!Objects.equal(description, listingEntity.getDescription())) {
            listingEntity.setDescription(description);
            listingEntity.setDirty(true);
        }
    }
    public void setNotes(String notes) {
        if(!Objects.equal(notes, listingEntity.getNotes())) {
            listingEntity.setNotes(notes);
            listingEntity.setDirty(true);
        }
    }
    public void setUrl(String url) {
        if(!Objects.equal(url, listingEntity.getUrl())) {
            listingEntity.setUrl(url);
            listingEntity.setDirty(true);
        }
    }
    public void setAddress(String address) {
        if(!Objects.equal(address, listingEntity.getAddress())) {
            listingEntity.setAddress(address);
            listingEntity.setDirty(true);
        }
    }
    public void setListingType(ListingType listingType) {
        if(!Objects.equal(listingType, listingEntity.getListingType())) {
            listingEntity.setListingType(listingType);
            listingEntity.setDirty(true);
        }
    }
    public void setPropertyType(PropertyType propertyType) {
        if(!Objects.equal(propertyType, listingEntity.getPropertyType())) {
            listingEntity.setPropertyType(propertyType);
            listingEntity.setDirty(true);
        }
    }
    public void setCurrencyCode(CurrencyCode currencyCode) {
        if(!Objects.equal(currencyCode, listingEntity.getCurrencyCode())) {
            listingEntity.setCurrencyCode(currencyCode);
            listingEntity.setDirty(true);
        }
    }
    public void setListingStatus(ListingStatus listingStatus) {
        if(!Objects.equal(listingStatus, listingEntity.getListingStatus())) {
            listingEntity.setListingStatus(listingStatus);
            listingEntity.setDirty(true);
        }
    }
    public void setTitle(String title) {
        if(!Objects.equal(title, listingEntity.getTitle())) {
            listingEntity.setTitle(title);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Lists compare element by element in order, so the same pets in a different order count as a
     * change. Passing the very list object already held compares equal to itself, so edits made in
     * place on that list are not flagged.
     */
    public void setPets(List<PetType> pets) {
        if(!Objects.equal(pets, listingEntity.getPets())) {
            listingEntity.setPets(pets);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Raw-typed variant that stores into the same amenities field as setAmenities, without
     * checking element types.
     */
    public void setAmenitiesEnums(List amenities) {
        if(!Objects.equal(amenities, listingEntity.getAmenities())) {
            listingEntity.setAmenities(amenities);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Raw-typed list for the building amenities field, compared and flagged like the other list
     * setters.
     */
    public void setBuildingAmenitiesEnums(List amenities) {
        if(!Objects.equal(amenities, listingEntity.getBuildingAmenities())) {
            listingEntity.setBuildingAmenities(amenities);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Typed variant writing the same field as setAmenitiesEnums; either call changes what
     * getAmenities returns.
     */
    public void setAmenities(List<ListingAmenity> amenities) {
        if(!Objects.equal(amenities, listingEntity.getAmenities())) {
            listingEntity.setAmenities(amenities);
            listingEntity.setDirty(true);
        }
    }
    /**
     * True means the address is shown; updateFromAddress passes the negation of Address.isPrivate
     * here.
     */
    public void setDisplayAddress(Boolean displayAddress) {
        if(!Objects.equal(displayAddress, listingEntity.getDisplayAddress())) {
            listingEntity.setDisplayAddress(displayAddress);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Timestamps are stored as Integer values and compared by value like the other numeric fields.
     */
    public void setCreatedOn(Integer createdOn) {
        if(!Objects.equal(createdOn, listingEntity.getCreatedOn())) {
            listingEntity.setCreatedOn(createdOn);
            listingEntity.setDirty(true);
        }
    }
    public void setModifiedOn(Integer modifiedOn) {
        if(!Objects.equal(modifiedOn, listingEntity.getModifiedOn())) {
            listingEntity.setModifiedOn(modifiedOn);
            listingEntity.setDirty(true);
        }
    }
    public void setListedOn(Integer listedOn) {
        if(!Objects.equal(listedOn, listingEntity.getListedOn())) {
            listingEntity.setListedOn(listedOn);
            listingEntity.setDirty(true);
        }
    }
    public void setAttribution(String attribution) {
        if(!Objects.equal(attribution, listingEntity.getAttribution())) {
            listingEntity.setAttribution(attribution);
            listingEntity.setDirty(true);
        }
    }
    public void setIsMessageable(Boolean isMessageable) {
        if(!Objects.equal(isMessageable, listingEntity.getIsMessageable())) {
            listingEntity.setIsMessageable(isMessageable);
            listingEntity.setDirty(true);
        }
    }
    public void setIsFeatured(Boolean isFeatured) {
        if(!Objects.equal(isFeatured, listingEntity.getIsFeatured())) {
            listingEntity.setIsFeatured(isFeatured);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Address parts can also be set one at a time; each flags the listing on its own,
     * independently of updateFromAddress.
     */
    public void setCity(String city) {
        if(!Objects.equal(city, listingEntity.getCity())) {
            listingEntity.setCity(city);
            listingEntity.setDirty(true);
        }
    }
    public void setFloor(String floor) {
        if(!Objects.equal(floor, listingEntity.getFloor())) {
            listingEntity.setFloor(floor);
            listingEntity.setDirty(true);
        }
    }
    public void setHouse(String house) {
        if(!Objects.equal(house, listingEntity.getHouse())) {
            listingEntity.setHouse(house);
            listingEntity.setDirty(true);
        }
    }
    public void setZipcode(String zipcode) {
        if(!Objects.equal(zipcode, listingEntity.getZipcode())) {
            listingEntity.setZipcode(zipcode);
            listingEntity.setDirty(true);
        }
    }
    public void setState(String state) {
        if(!Objects.equal(state, listingEntity.getState())) {
            listingEntity.setState(state);
            listingEntity.setDirty(true);
        }
    }
    public void setStreet(String street) {
        if(!Objects.equal(street, listingEntity.getStreet())) {
            listingEntity.setStreet(street);
            listingEntity.setDirty(true);
        }
    }
    public void setCountry(String country) {
        if(!Objects.equal(country, listingEntity.getCountry())) {
            listingEntity.setCountry(country);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Lat and lng form one coordinate pair and trueLat and trueLng a second; both pairs travel
     * through Address separately, and each setter flags only its own field.
     */
    public void setLat(Double lat) {
        if(!Objects.equal(lat, listingEntity.getLat())) {
            listingEntity.setLat(lat);
            listingEntity.setDirty(true);
        }
    }
    public void setLng(Double lng) {
        if(!Objects.equal(lng, listingEntity.getLng())) {
            listingEntity.setLng(lng);
            listingEntity.setDirty(true);
        }
    }
    public void setTrueLat(Double lat) {
        if(!Objects.equal(lat, listingEntity.getTrueLat())) {
            listingEntity.setTrueLat(lat);
            listingEntity.setDirty(true);
        }
    }
    public void setTrueLng(Double lng) {
        if(!Objects.equal(lng, listingEntity.getTrueLng())) {
            listingEntity.setTrueLng(lng);
            listingEntity.setDirty(true);
        }
    }
    public void setIntersection(String intersection) {
        if(!Objects.equal(intersection, listingEntity.getIntersection())) {
            listingEntity.setIntersection(intersection);
            listingEntity.setDirty(true);
        }
    }
    /**
     * The formatted address is its own stored field; this class does not rebuild it when house,
     * street or city change.
     */
    public void setFormattedAddress(String formattedAddress) {
        if(!Objects.equal(formattedAddress, listingEntity.getFormattedAddress())) {
            listingEntity.setFormattedAddress(formattedAddress);
            listingEntity.setDirty(true);
        }
    }
    public void setUnit(String unit) {
        if(!Objects.equal(unit, listingEntity.getUnit())) {
            listingEntity.setUnit(unit);
            listingEntity.setDirty(true);
        }
    }
    /**
     * Unlike the other setters, replacing the media list never marks the listing dirty, even when
     * the new list differs.
     */
    public void setMediaEntities(List<MediaEntity> mediaEntities) {
        if(!Objects.equal(mediaEntities, listingEntity.getMediaEntities()))
            listingEntity.setMediaEntities(mediaEntities);
    }

    /**
     * Always marks the listing dirty, with no comparison, because an entry is added on every call.
     */
    public void addMediaEntry(MediaEntity entry) {
        listingEntity.addMediaEntry(entry);
        setDirty(true);
    }

    /**
     * Returns the entity's reordered list; this method does not set the dirty flag itself.
     */
    public List<MediaEntity> reorderMedia(int oldPosition, int newPosition) {
        return listingEntity.reorderMedia(oldPosition, newPosition);
    }

    public Long getListingId() {
        return listingEntity.getListingId();
    }

    public Integer getPrice() {
        return listingEntity.getPrice();
    }

    public Integer getBedrooms() {
        return listingEntity.getBedrooms();
    }

    public Integer getBathrooms() {
        return listingEntity.getBathrooms();
    }

    public Integer getHalfBathrooms() {
        return listingEntity.getHalfBathrooms();
    }

    public Integer getLeasingFee() {
        return listingEntity.getLeasingFee();
    }

    public Double getSquareFeet() {
        return listingEntity.getSquareFeet();
    }

    public LeaseType getLeaseType() {
        return listingEntity.getLeaseType();
    }

    public String getLeaseTerms() {
        return listingEntity.getLeaseTerms();
    }

    public String getDescription() {
        return listingEntity.getDescription();
    }

    public String getNotes() {
        return listingEntity.getNotes();
    }

    public String getUrl() {
        return listingEntity.getUrl();
    }

    public String getAddress() {
        return listingEntity.getAddress();
    }

    public ListingType getListingType() {
        return listingEntity.getListingType();
    }

    public PropertyType getPropertyType() {
        return listingEntity.getPropertyType();
    }

    public CurrencyCode getCurrencyCode() {
        return listingEntity.getCurrencyCode();
    }

    public ListingStatus getListingStatus() {
        return listingEntity.getListingStatus();
    }

    /**
     * Delegates to the entity's own test; no value held by this class is read here.
     */
    public boolean isActive() {
        return listingEntity.isActive();
    }

    public String getTitle() {
        return listingEntity.getTitle();
    }

    public Boolean getDisplayAddress() {
        return listingEntity.getDisplayAddress();
    }

    public Integer getCreatedOn() {
        return listingEntity.getCreatedOn();
    }

    public Integer getModifiedOn() {
        return listingEntity.getModifiedOn();
    }

    public Integer getListedOn() {
        return listingEntity.getListedOn();
    }

    public String getAttribution() {
        return listingEntity.getAttribution();
    }

    public Boolean getIsMessageable() {
        return listingEntity.getIsMessageable();
    }

    public Boolean getIsFeatured() {
        return listingEntity.getIsFeatured();
    }

    public String getCity() {
        return listingEntity.getCity();
    }

    public String getFloor() {
        return listingEntity.getFloor();
    }

    public String getHouse() {
        return listingEntity.getHouse();
    }

    public String getZipcode() {
        return listingEntity.getZipcode();
    }

    public String getState() {
        return listingEntity.getState();
    }

    public String getStreet() {
        return listingEntity.getStreet();
    }

    public String getCountry() {
        return listingEntity.getCountry();
    }

    public Double getLat() {
        return listingEntity.getLat();
    }

    public Double getLng() {
        return listingEntity.getLng();
    }

    public Double getTrueLat() {
        return listingEntity.getTrueLat();
    }

    public Double getTrueLng() {
        return listingEntity.getTrueLng();
    }

    public String getIntersection() {
        return listingEntity.getIntersection();
    }

    public String getFormattedAddress() {
        return listingEntity.getFormattedAddress();
    }

    public String getUnit() {
        return listingEntity.getUnit();
    }

    /**
     * Returns the owned instance itself, so setters called on it directly skip the comparison done
     * here and do not raise the dirty flag unless the entity does so itself.
     */
    public ListingEntity getListingEntity() {
        return listingEntity;
    }

    public List<PetType> getPets() {
        return listingEntity.getPets();
    }

    /**
     * Returns the list the entity gives out; onMediaUploaded walks this same call's result and
     * updates the matching entry in place.
     */
    public List<MediaEntity> getMediaEntities() {
        return listingEntity.getMediaEntities();
    }

    public List<ListingAmenity> getAmenities() {
        return listingEntity.getAmenities();
    }

    public List<BuildingAmenity> getBuildingAmenities() {
        return listingEntity.getBuildingAmenities();
    }

    /**
     * Delegates removal by id to the entity; this method does not set the dirty flag itself.
     */
    public void removeMediaById(int id) {
        listingEntity.removeMediaById(id);
    }

}

/*
 * Static accessors that read or assign ListingEntity's protected fields directly. For each of the
 * entity's 45 fields there is a $FS$ method that assigns it and a $FG$ method that returns it.
 * They work on the field itself, so none of the entity's own logic runs: no media stamping in
 * getMediaEntities, no dirty marking in reorderMedia or removeMediaById, and no checks. The class
 * and methods are public and the fields are protected, so any caller can reach the fields through
 * here, not only same-package code. Values pass through as given, boxed values may be set to null,
 * and the list setters take raw List, so element types are not checked.
 */
package com.selmeria.leasingpro.persistence.model;

import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.PropertyType;

import java.util.List;

/**
 * Has only static methods and no state of its own. Each method acts on the entity passed in and
 * throws NullPointerException when that argument is null.
 */
public class ListingEntity$$PackageHelper {
	/**
	 * Both coordinate pairs are boxed Doubles that may be set to null. The parcel writer sends a
	 * -1 flag for null, and the reader restores it as null.
	 */
	public static void accessListingEntity$FS$trueLng(ListingEntity object, Double value) {
		object.trueLng = value;
	}

	public static Double accessListingEntity$FG$trueLng(ListingEntity object) {
		return object.trueLng;
	}

	public static void accessListingEntity$FS$state(ListingEntity object, String value) {
		object.state = value;
	}

	public static String accessListingEntity$FG$state(ListingEntity object) {
		return object.state;
	}

	public static void accessListingEntity$FS$floor(ListingEntity object, String value) {
		object.floor = value;
	}

	public static String accessListingEntity$FG$floor(ListingEntity object) {
		return object.floor;
	}

	public static void accessListingEntity$FS$unit(ListingEntity object, String value) {
		object.unit = value;
	}

	public static String accessListingEntity$FG$unit(ListingEntity object) {
		return object.unit;
	}

	/**
	 * listedOn has no initialiser in the entity, so it reads null until assigned. createdOn and
	 * modifiedOn instead start at the current time in seconds.
	 */
	public static void accessListingEntity$FS$listedOn(ListingEntity object, Integer value) {
		object.listedOn = value;
	}

	public static Integer accessListingEntity$FG$listedOn(ListingEntity object) {
		return object.listedOn;
	}

	/**
	 * isMessageable, displayAddress and isFeatured are boxed Booleans, so null is a third state
	 * distinct from true and false, and it survives parceling.
	 */
	public static void accessListingEntity$FS$isMessageable(ListingEntity object, Boolean value) {
		object.isMessageable = value;
	}

	public static Boolean accessListingEntity$FG$isMessageable(ListingEntity object) {
		return object.isMessageable;
	}

	public static void accessListingEntity$FS$formattedAddress(ListingEntity object, String value) {
		object.formattedAddress = value;
	}

	public static String accessListingEntity$FG$formattedAddress(ListingEntity object) {
		return object.formattedAddress;
	}

	/**
	 * Takes a raw List, so nothing checks that the elements are MediaEntity. A wrong element type
	 * fails only later, when entity code iterates the list as MediaEntity.
	 */
	public static void accessListingEntity$FS$mediaEntities(ListingEntity object, List value) {
		object.mediaEntities = value;
	}

	/**
	 * Returns the field itself, not the stamped copy from getMediaEntities. The entries' idx,
	 * listingId and listingDbId may therefore not match the list order or the entity's ids.
	 */
	public static List accessListingEntity$FG$mediaEntities(ListingEntity object) {
		return object.mediaEntities;
	}

	public static void accessListingEntity$FS$displayAddress(ListingEntity object, Boolean value) {
		object.displayAddress = value;
	}

	public static Boolean accessListingEntity$FG$displayAddress(ListingEntity object) {
		return object.displayAddress;
	}

	public static void accessListingEntity$FS$description(ListingEntity object, String value) {
		object.description = value;
	}

	public static String accessListingEntity$FG$description(ListingEntity object) {
		return object.description;
	}

	/**
	 * Changing listingId or _id here leaves existing media entries as they are. They pick up the
	 * new values only when getMediaEntities next stamps them.
	 */
	public static void accessListingEntity$FS$listingId(ListingEntity object, Long value) {
		object.listingId = value;
	}

	public static Long accessListingEntity$FG$listingId(ListingEntity object) {
		return object.listingId;
	}

	/**
	 * Among the enum fields, only propertyType and listingStatus have defaults in the entity. A
	 * null enum is parceled as a single -1.
	 */
	public static void accessListingEntity$FS$listingType(ListingEntity object, ListingType value) {
		object.listingType = value;
	}

	public static ListingType accessListingEntity$FG$listingType(ListingEntity object) {
		return object.listingType;
	}

	public static void accessListingEntity$FS$address(ListingEntity object, String value) {
		object.address = value;
	}

	public static String accessListingEntity$FG$address(ListingEntity object) {
		return object.address;
	}

	/**
	 * On a new entity, squareFeet starts at 0.0 and price, bedrooms, bathrooms, halfBathrooms and
	 * leasingFee start at 0. These getters return zero rather than null until something else is
	 * assigned.
	 */
	public static void accessListingEntity$FS$squareFeet(ListingEntity object, Double value) {
		object.squareFeet = value;
	}

	public static Double accessListingEntity$FG$squareFeet(ListingEntity object) {
		return object.squareFeet;
	}

	public static void accessListingEntity$FS$intersection(ListingEntity object, String value) {
		object.intersection = value;
	}

	public static String accessListingEntity$FG$intersection(ListingEntity object) {
		return object.intersection;
	}

	public static void accessListingEntity$FS$bathrooms(ListingEntity object, Integer value) {
		object.bathrooms = value;
	}

	public static Integer accessListingEntity$FG$bathrooms(ListingEntity object) {
		return object.bathrooms;
	}

	public static void accessListingEntity$FS$leasingFee(ListingEntity object, Integer value) {
		object.leasingFee = value;
	}

	public static Integer accessListingEntity$FG$leasingFee(ListingEntity object) {
		return object.leasingFee;
	}

	public static void accessListingEntity$FS$bedrooms(ListingEntity object, Integer value) {
		object.bedrooms = value;
	}

	public static Integer accessListingEntity$FG$bedrooms(ListingEntity object) {
		return object.bedrooms;
	}

	/**
	 * canBeActivated requires a price above zero. A value of 0, a negative number or null set here
	 * keeps the listing from qualifying.
	 */
	public static void accessListingEntity$FS$price(ListingEntity object, Integer value) {
		object.price = value;
	}

	public static Integer accessListingEntity$FG$price(ListingEntity object) {
		return object.price;
	}

	/**
	 * Raw List again: the entity treats pets, amenities and buildingAmenities as lists of their
	 * enum types. A list stored here is shared with the caller, not copied.
	 */
	public static void accessListingEntity$FS$pets(ListingEntity object, List value) {
		object.pets = value;
	}

	public static List accessListingEntity$FG$pets(ListingEntity object) {
		return object.pets;
	}

	public static void accessListingEntity$FS$title(ListingEntity object, String value) {
		object.title = value;
	}

	public static String accessListingEntity$FG$title(ListingEntity object) {
		return object.title;
	}

	public static void accessListingEntity$FS$isFeatured(ListingEntity object, Boolean value) {
		object.isFeatured = value;
	}

	public static Boolean accessListingEntity$FG$isFeatured(ListingEntity object) {
		return object.isFeatured;
	}

	public static void accessListingEntity$FS$leaseType(ListingEntity object, LeaseType value) {
		object.leaseType = value;
	}

	public static LeaseType accessListingEntity$FG$leaseType(ListingEntity object) {
		return object.leaseType;
	}

	public static void accessListingEntity$FS$lng(ListingEntity object, Double value) {
		object.lng = value;
	}

	public static Double accessListingEntity$FG$lng(ListingEntity object) {
		return object.lng;
	}

	/**
	 * _id is what getMediaEntities copies into each media entry's listingDbId, while listingId
	 * goes into the entries' listingId.
	 */
	public static void accessListingEntity$FS$_id(ListingEntity object, Long value) {
		object._id = value;
	}

	public static Long accessListingEntity$FG$_id(ListingEntity object) {
		return object._id;
	}

	public static void accessListingEntity$FS$amenities(ListingEntity object, List value) {
		object.amenities = value;
	}

	public static List accessListingEntity$FG$amenities(ListingEntity object) {
		return object.amenities;
	}

	/**
	 * dirty is the only primitive field. It can never be null and is parceled as a bare 1 or 0
	 * with no presence flag.
	 */
	public static void accessListingEntity$FS$dirty(ListingEntity object, boolean value) {
		object.dirty = value;
	}

	public static boolean accessListingEntity$FG$dirty(ListingEntity object) {
		return object.dirty;
	}

	public static void accessListingEntity$FS$halfBathrooms(ListingEntity object, Integer value) {
		object.halfBathrooms = value;
	}

	public static Integer accessListingEntity$FG$halfBathrooms(ListingEntity object) {
		return object.halfBathrooms;
	}

	public static void accessListingEntity$FS$attribution(ListingEntity object, String value) {
		object.attribution = value;
	}

	public static String accessListingEntity$FG$attribution(ListingEntity object) {
		return object.attribution;
	}

	public static void accessListingEntity$FS$trueLat(ListingEntity object, Double value) {
		object.trueLat = value;
	}

	public static Double accessListingEntity$FG$trueLat(ListingEntity object) {
		return object.trueLat;
	}

	/**
	 * createdOn, modifiedOn and listedOn hold whole seconds as Integer, matching the entity's own
	 * initialisers, which divide milliseconds by 1000.
	 */
	public static void accessListingEntity$FS$createdOn(ListingEntity object, Integer value) {
		object.createdOn = value;
	}

	public static Integer accessListingEntity$FG$createdOn(ListingEntity object) {
		return object.createdOn;
	}

	/**
	 * The entity starts propertyType at APARTMENT and listingStatus at DRAFT. Setting null here
	 * replaces those defaults, and the null is carried through parceling.
	 */
	public static void accessListingEntity$FS$propertyType(ListingEntity object, PropertyType value) {
		object.propertyType = value;
	}

	public static PropertyType accessListingEntity$FG$propertyType(ListingEntity object) {
		return object.propertyType;
	}

	public static void accessListingEntity$FS$country(ListingEntity object, String value) {
		object.country = value;
	}

	public static String accessListingEntity$FG$country(ListingEntity object) {
		return object.country;
	}

	public static void accessListingEntity$FS$url(ListingEntity object, String value) {
		object.url = value;
	}

	public static String accessListingEntity$FG$url(ListingEntity object) {
		return object.url;
	}

	public static void accessListingEntity$FS$listingStatus(ListingEntity object, ListingStatus value) {
		object.listingStatus = value;
	}

	public static ListingStatus accessListingEntity$FG$listingStatus(ListingEntity object) {
		return object.listingStatus;
	}

	public static void accessListingEntity$FS$leaseTerms(ListingEntity object, String value) {
		object.leaseTerms = value;
	}

	public static String accessListingEntity$FG$leaseTerms(ListingEntity object) {
		return object.leaseTerms;
	}

	public static void accessListingEntity$FS$city(ListingEntity object, String value) {
		object.city = value;
	}

	public static String accessListingEntity$FG$city(ListingEntity object) {
		return object.city;
	}

	public static void accessListingEntity$FS$street(ListingEntity object, String value) {
		object.street = value;
	}

	public static String accessListingEntity$FG$street(ListingEntity object) {
		return object.street;
	}

	/**
	 * canBeActivated rejects lat and lng equal to 0 in the same way as null.
	 */
	public static void accessListingEntity$FS$lat(ListingEntity object, Double value) {
		object.lat = value;
	}

	public static Double accessListingEntity$FG$lat(ListingEntity object) {
		return object.lat;
	}

	/**
	 * currencyCode has no default, so a new entity returns null here until a value is assigned.
	 */
	public static void accessListingEntity$FS$currencyCode(ListingEntity object, CurrencyCode value) {
		object.currencyCode = value;
	}

	public static CurrencyCode accessListingEntity$FG$currencyCode(ListingEntity object) {
		return object.currencyCode;
	}

	public static void accessListingEntity$FS$buildingAmenities(ListingEntity object, List value) {
		object.buildingAmenities = value;
	}

	public static List accessListingEntity$FG$buildingAmenities(ListingEntity object) {
		return object.buildingAmenities;
	}

	public static void accessListingEntity$FS$house(ListingEntity object, String value) {
		object.house = value;
	}

	public static String accessListingEntity$FG$house(ListingEntity object) {
		return object.house;
	}

	public static void accessListingEntity$FS$zipcode(ListingEntity object, String value) {
		object.zipcode = value;
	}

	public static String accessListingEntity$FG$zipcode(ListingEntity object) {
		return object.zipcode;
	}

	public static void accessListingEntity$FS$modifiedOn(ListingEntity object, Integer value) {
		object.modifiedOn = value;
	}

	public static Integer accessListingEntity$FG$modifiedOn(ListingEntity object) {
		return object.modifiedOn;
	}

	public static void accessListingEntity$FS$notes(ListingEntity object, String value) {
		object.notes = value;
	}

	public static String accessListingEntity$FG$notes(ListingEntity object) {
		return object.notes;
	}

}

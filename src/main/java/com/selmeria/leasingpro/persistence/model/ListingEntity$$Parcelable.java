/*
 * Wraps a ListingEntity so Android can pass it through a Parcel. writeToParcel flattens the
 * entity's 45 fields in one fixed order, and the Parcel constructor rebuilds a fresh entity by
 * reading them back in exactly that order; no field names or tags go on the wire. Nullable
 * numbers, booleans and enums go out as a -1 or 1 flag followed by the value. Lists go out as a
 * size, or -1 for null, followed by one flagged entry each. Enums go out as their int value and
 * two name strings, and only the value is used to find the constant on the way back. Media entries
 * nest through a paired MediaEntity writer and reader, CREATOR is what the platform calls to
 * rebuild a wrapper, and getParcel hands the wrapped entity back.
 */
package com.selmeria.leasingpro.persistence.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmeria.enums.BuildingAmenity;
import com.selmeria.enums.CurrencyCode;
import com.selmeria.enums.LeaseType;
import com.selmeria.enums.ListingAmenity;
import com.selmeria.enums.ListingStatus;
import com.selmeria.enums.ListingType;
import com.selmeria.enums.MediaType;
import com.selmeria.enums.PetType;
import com.selmeria.enums.PropertyType;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

/**
 * Holds exactly one entity: either the one passed in for writing or the one built from a parcel.
 * getParcel returns that same instance.
 */
public class ListingEntity$$Parcelable
    implements Parcelable, ParcelWrapper<ListingEntity>
{

    /**
     * Android's Parcelable contract expects a public static CREATOR field. The platform uses it to
     * turn parcel contents back into a wrapper.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    private ListingEntity listingEntity;

    // Nullable values are preceded by a flag: negative (-1) means null.
    public ListingEntity$$Parcelable(Parcel parcel) {
        // Starts from the no-arg constructor, but every one of the 45 fields is assigned below
        // from the parcel. Defaults such as createdOn being the current time or propertyType being
        // APARTMENT therefore never survive, and a field written as null comes back null.
        listingEntity = new ListingEntity();
        // Reads must follow writeToParcel step for step. Moving or dropping a single read shifts
        // every later value onto the wrong field.
        int listedOnFlag = parcel.readInt();
        Integer listedOn;
        if (listedOnFlag < 0) {
            listedOn = null;
        } else {
            listedOn = parcel.readInt();
        }
        listingEntity.listedOn = listedOn;
        // Example: a pets list of two entries whose second is null arrives as 2, then 1 with the
        // enum's value and two strings, then -1. It is rebuilt as a two-element list ending in
        // null. A null list is a lone -1, while an empty list arrives as 0 and comes back as an
        // empty list, not null.
        int petsSize = parcel.readInt();
        ArrayList<PetType> pets;
        if (petsSize < 0) {
            pets = null;
        } else {
            // Whatever List implementation the entity held, it is rebuilt as an ArrayList.
            pets = new ArrayList<>();
            for (int i = 0; i < petsSize; i++) {
                PetType petType;
                // Element and enum flags are compared to -1 exactly, while scalar flags use < 0.
                // The writer emits only -1 or 1 as a flag, so both tests agree.
                if (parcel.readInt() == -1) {
                    petType = null;
                } else {
                    petType = readcom_selmeria_enums_PetType(parcel);
                }
                pets.add(petType);
            }
        }
        listingEntity.pets = pets;
        // Strings carry no flag of their own, because Parcel's writeString and readString already
        // round-trip null.
        listingEntity.country = parcel.readString();
        int amenitiesSize = parcel.readInt();
        ArrayList<ListingAmenity> amenities;
        if (amenitiesSize < 0) {
            amenities = null;
        } else {
            amenities = new ArrayList<>();
            for (int i = 0; i < amenitiesSize; i++) {
                ListingAmenity listingAmenity;
                if (parcel.readInt() == -1) {
                    listingAmenity = null;
                } else {
                    listingAmenity = readcom_selmeria_enums_ListingAmenity(parcel);
                }
                amenities.add(listingAmenity);
            }
        }
        listingEntity.amenities = amenities;
        listingEntity.notes = parcel.readString();
        listingEntity.city = parcel.readString();
        listingEntity.description = parcel.readString();
        ListingType listingType;
        if (parcel.readInt() == -1) {
            listingType = null;
        } else {
            listingType = readcom_selmeria_enums_ListingType(parcel);
        }
        listingEntity.listingType = listingType;
        int trueLatFlag = parcel.readInt();
        Double trueLat;
        if (trueLatFlag < 0) {
            trueLat = null;
        } else {
            // Doubles are read with readDouble to match writeDouble. Reading any other width here
            // would leave the position mid-value and misalign every later field.
            trueLat = parcel.readDouble();
        }
        listingEntity.trueLat = trueLat;
        int leasingFeeFlag = parcel.readInt();
        Integer leasingFee;
        if (leasingFeeFlag < 0) {
            leasingFee = null;
        } else {
            leasingFee = parcel.readInt();
        }
        listingEntity.leasingFee = leasingFee;
        listingEntity.title = parcel.readString();
        int trueLngFlag = parcel.readInt();
        Double trueLng;
        if (trueLngFlag < 0) {
            trueLng = null;
        } else {
            trueLng = parcel.readDouble();
        }
        listingEntity.trueLng = trueLng;
        int createdOnFlag = parcel.readInt();
        Integer createdOn;
        if (createdOnFlag < 0) {
            createdOn = null;
        } else {
            createdOn = parcel.readInt();
        }
        listingEntity.createdOn = createdOn;
        listingEntity.house = parcel.readString();
        LeaseType leaseType;
        if (parcel.readInt() == -1) {
            leaseType = null;
        } else {
            leaseType = readcom_selmeria_enums_LeaseType(parcel);
        }
        listingEntity.leaseType = leaseType;
        int modifiedOnFlag = parcel.readInt();
        Integer modifiedOn;
        if (modifiedOnFlag < 0) {
            modifiedOn = null;
        } else {
            modifiedOn = parcel.readInt();
        }
        listingEntity.modifiedOn = modifiedOn;
        listingEntity.formattedAddress = parcel.readString();
        // Each present entry goes through the nested MediaEntity reader, which reads its own fixed
        // sequence. The whole nested block must stay in step with the nested writer or the listing
        // fields after it are misread.
        int mediaSize = parcel.readInt();
        ArrayList<MediaEntity> mediaEntities;
        if (mediaSize < 0) {
            mediaEntities = null;
        } else {
            mediaEntities = new ArrayList<>();
            for (int i = 0; i < mediaSize; i++) {
                MediaEntity mediaEntity;
                if (parcel.readInt() == -1) {
                    mediaEntity = null;
                } else {
                    mediaEntity = readcom_selmeria_leasingpro_persistence_model_MediaEntity(parcel);
                }
                mediaEntities.add(mediaEntity);
            }
        }
        listingEntity.mediaEntities = mediaEntities;
        int priceFlag = parcel.readInt();
        Integer price;
        if (priceFlag < 0) {
            price = null;
        } else {
            price = parcel.readInt();
        }
        listingEntity.price = price;
        listingEntity.street = parcel.readString();
        PropertyType propertyType;
        if (parcel.readInt() == -1) {
            propertyType = null;
        } else {
            propertyType = readcom_selmeria_enums_PropertyType(parcel);
        }
        listingEntity.propertyType = propertyType;
        listingEntity.intersection = parcel.readString();
        ListingStatus listingStatus;
        if (parcel.readInt() == -1) {
            listingStatus = null;
        } else {
            listingStatus = readcom_selmeria_enums_ListingStatus(parcel);
        }
        listingEntity.listingStatus = listingStatus;
        listingEntity.state = parcel.readString();
        int isFeaturedFlag = parcel.readInt();
        Boolean isFeatured;
        if (isFeaturedFlag < 0) {
            isFeatured = null;
        } else {
            // After the presence flag, true is 1 and false is 0. Any other int reads as false.
            isFeatured = parcel.readInt() == 1;
        }
        listingEntity.isFeatured = isFeatured;
        listingEntity.floor = parcel.readString();
        int latFlag = parcel.readInt();
        Double lat;
        if (latFlag < 0) {
            lat = null;
        } else {
            lat = parcel.readDouble();
        }
        listingEntity.lat = lat;
        // dirty is a primitive boolean, so it has a single 1/0 int and no presence flag.
        listingEntity.dirty = parcel.readInt() == 1;
        listingEntity.address = parcel.readString();
        int lngFlag = parcel.readInt();
        Double lng;
        if (lngFlag < 0) {
            lng = null;
        } else {
            lng = parcel.readDouble();
        }
        listingEntity.lng = lng;
        int buildingAmenitiesSize = parcel.readInt();
        ArrayList<BuildingAmenity> buildingAmenities;
        if (buildingAmenitiesSize < 0) {
            buildingAmenities = null;
        } else {
            buildingAmenities = new ArrayList<>();
            for (int i = 0; i < buildingAmenitiesSize; i++) {
                BuildingAmenity buildingAmenity;
                if (parcel.readInt() == -1) {
                    buildingAmenity = null;
                } else {
                    buildingAmenity = readcom_selmeria_enums_BuildingAmenity(parcel);
                }
                buildingAmenities.add(buildingAmenity);
            }
        }
        listingEntity.buildingAmenities = buildingAmenities;
        int listingIdFlag = parcel.readInt();
        Long listingId;
        if (listingIdFlag < 0) {
            listingId = null;
        } else {
            // Long fields use readLong to pair with writeLong. An int read here would consume too
            // little and shift the bathrooms flag that follows.
            listingId = parcel.readLong();
        }
        listingEntity.listingId = listingId;
        int bathroomsFlag = parcel.readInt();
        Integer bathrooms;
        if (bathroomsFlag < 0) {
            bathrooms = null;
        } else {
            bathrooms = parcel.readInt();
        }
        listingEntity.bathrooms = bathrooms;
        listingEntity.url = parcel.readString();
        listingEntity.leaseTerms = parcel.readString();
        int bedroomsFlag = parcel.readInt();
        Integer bedrooms;
        if (bedroomsFlag < 0) {
            bedrooms = null;
        } else {
            bedrooms = parcel.readInt();
        }
        listingEntity.bedrooms = bedrooms;
        listingEntity.zipcode = parcel.readString();
        listingEntity.unit = parcel.readString();
        int halfBathroomsFlag = parcel.readInt();
        Integer halfBathrooms;
        if (halfBathroomsFlag < 0) {
            halfBathrooms = null;
        } else {
            halfBathrooms = parcel.readInt();
        }
        listingEntity.halfBathrooms = halfBathrooms;
        int displayAddressFlag = parcel.readInt();
        Boolean displayAddress;
        if (displayAddressFlag < 0) {
            displayAddress = null;
        } else {
            displayAddress = parcel.readInt() == 1;
        }
        listingEntity.displayAddress = displayAddress;
        int isMessageableFlag = parcel.readInt();
        Boolean isMessageable;
        if (isMessageableFlag < 0) {
            isMessageable = null;
        } else {
            isMessageable = parcel.readInt() == 1;
        }
        listingEntity.isMessageable = isMessageable;
        listingEntity.attribution = parcel.readString();
        int squareFeetFlag = parcel.readInt();
        Double squareFeet;
        if (squareFeetFlag < 0) {
            squareFeet = null;
        } else {
            squareFeet = parcel.readDouble();
        }
        listingEntity.squareFeet = squareFeet;
        int idFlag = parcel.readInt();
        Long id;
        if (idFlag < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        listingEntity._id = id;
        CurrencyCode currencyCode;
        // currencyCode is the final read, matching its place as the final write.
        if (parcel.readInt() == -1) {
            currencyCode = null;
        } else {
            currencyCode = readcom_selmeria_enums_CurrencyCode(parcel);
        }
        listingEntity.currencyCode = currencyCode;
    }

    /**
     * Keeps the entity by reference rather than copying it, so the field values at the moment
     * writeToParcel runs are what get written.
     */
    public ListingEntity$$Parcelable(ListingEntity listingEntity) {
        this.listingEntity = listingEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Dereferences the wrapped entity at once, so it must be non-null. Example: listedOn null
        // writes just -1, while listedOn 12 writes 1 then 12.
        if (listingEntity.listedOn == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.listedOn);
        }
        if (listingEntity.pets == null) {
            parcel.writeInt(-1);
        } else {
            // A list writes its size where a scalar writes the 1 flag. A size of 0 or more
            // therefore both marks the list present and tells the reader how many entries follow.
            parcel.writeInt(listingEntity.pets.size());
            for (PetType petType : listingEntity.pets) {
                if (petType == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                writecom_selmeria_enums_PetType(petType, parcel);
            }
        }
        parcel.writeString(listingEntity.country);
        if (listingEntity.amenities == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(listingEntity.amenities.size());
            for (ListingAmenity listingAmenity : listingEntity.amenities) {
                if (listingAmenity == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                writecom_selmeria_enums_ListingAmenity(listingAmenity, parcel);
            }
        }
        parcel.writeString(listingEntity.notes);
        parcel.writeString(listingEntity.city);
        parcel.writeString(listingEntity.description);
        if (listingEntity.listingType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_ListingType(listingEntity.listingType, parcel);
        }
        if (listingEntity.trueLat == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(listingEntity.trueLat);
        }
        if (listingEntity.leasingFee == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.leasingFee);
        }
        parcel.writeString(listingEntity.title);
        if (listingEntity.trueLng == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(listingEntity.trueLng);
        }
        if (listingEntity.createdOn == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.createdOn);
        }
        parcel.writeString(listingEntity.house);
        if (listingEntity.leaseType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_LeaseType(listingEntity.leaseType, parcel);
        }
        if (listingEntity.modifiedOn == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.modifiedOn);
        }
        parcel.writeString(listingEntity.formattedAddress);
        // Reads the mediaEntities field directly rather than calling getMediaEntities, so no entry
        // is restamped while writing.
        if (listingEntity.mediaEntities == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(listingEntity.mediaEntities.size());
            for (MediaEntity mediaEntity : listingEntity.mediaEntities) {
                if (mediaEntity == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                writecom_selmeria_leasingpro_persistence_model_MediaEntity(mediaEntity, parcel);
            }
        }
        if (listingEntity.price == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.price);
        }
        parcel.writeString(listingEntity.street);
        if (listingEntity.propertyType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_PropertyType(listingEntity.propertyType, parcel);
        }
        parcel.writeString(listingEntity.intersection);
        if (listingEntity.listingStatus == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_ListingStatus(listingEntity.listingStatus, parcel);
        }
        parcel.writeString(listingEntity.state);
        if (listingEntity.isFeatured == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Example: isFeatured false goes out as 1 then 0, true as 1 then 1, and null as just
            // -1.
            parcel.writeInt(listingEntity.isFeatured.booleanValue() ? 1 : 0);
        }
        parcel.writeString(listingEntity.floor);
        if (listingEntity.lat == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(listingEntity.lat);
        }
        // No flag precedes dirty, matching the single int the reader takes for it.
        parcel.writeInt(listingEntity.dirty ? 1 : 0);
        parcel.writeString(listingEntity.address);
        if (listingEntity.lng == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(listingEntity.lng);
        }
        if (listingEntity.buildingAmenities == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(listingEntity.buildingAmenities.size());
            for (BuildingAmenity buildingAmenity : listingEntity.buildingAmenities) {
                if (buildingAmenity == null) {
                    parcel.writeInt(-1);
                    continue;
                }
                parcel.writeInt(1);
                writecom_selmeria_enums_BuildingAmenity(buildingAmenity, parcel);
            }
        }
        if (listingEntity.listingId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(listingEntity.listingId);
        }
        if (listingEntity.bathrooms == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.bathrooms);
        }
        parcel.writeString(listingEntity.url);
        parcel.writeString(listingEntity.leaseTerms);
        if (listingEntity.bedrooms == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.bedrooms);
        }
        parcel.writeString(listingEntity.zipcode);
        parcel.writeString(listingEntity.unit);
        if (listingEntity.halfBathrooms == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.halfBathrooms);
        }
        if (listingEntity.displayAddress == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.displayAddress.booleanValue() ? 1 : 0);
        }
        if (listingEntity.isMessageable == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(listingEntity.isMessageable.booleanValue() ? 1 : 0);
        }
        parcel.writeString(listingEntity.attribution);
        if (listingEntity.squareFeet == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(listingEntity.squareFeet);
        }
        if (listingEntity._id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(listingEntity._id);
        }
        // The last value written, and also the last one read, so anything added must go into both
        // methods at the same point.
        if (listingEntity.currencyCode == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_CurrencyCode(listingEntity.currencyCode, parcel);
        }
    }

    /**
     * The constant is found from the int value alone. The two strings are still read so that the
     * parcel position moves past them and the next field lines up.
     */
    private PetType readcom_selmeria_enums_PetType(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return PetType.findByValue(value);
    }

    private ListingAmenity readcom_selmeria_enums_ListingAmenity(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return ListingAmenity.findByValue(value);
    }

    private ListingType readcom_selmeria_enums_ListingType(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return ListingType.findByValue(value);
    }

    private LeaseType readcom_selmeria_enums_LeaseType(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return LeaseType.findByValue(value);
    }

    /**
     * Reads a MediaEntity in the exact order
     * writecom_selmeria_leasingpro_persistence_model_MediaEntity writes it. Each listed field
     * overwrites the new entity's value, nulls included.
     */
    private MediaEntity readcom_selmeria_leasingpro_persistence_model_MediaEntity(Parcel parcel) {
        // Starts from a fresh MediaEntity. The reads below replace its fields in the order the
        // writer sent them.
        MediaEntity mediaEntity = new MediaEntity();
        mediaEntity.small = parcel.readString();
        int isAvailableFlag = parcel.readInt();
        Boolean isAvailable;
        if (isAvailableFlag < 0) {
            isAvailable = null;
        } else {
            isAvailable = parcel.readInt() == 1;
        }
        mediaEntity.isAvailable = isAvailable;
        // MediaType uses the same flag-then-three-values layout as the listing's own enums.
        MediaType mediaType;
        if (parcel.readInt() == -1) {
            mediaType = null;
        } else {
            mediaType = readcom_selmeria_enums_MediaType(parcel);
        }
        mediaEntity.mediaType = mediaType;
        int listingIdFlag = parcel.readInt();
        Long listingId;
        if (listingIdFlag < 0) {
            listingId = null;
        } else {
            listingId = parcel.readLong();
        }
        mediaEntity.listingId = listingId;
        mediaEntity.medium = parcel.readString();
        int mediaIdFlag = parcel.readInt();
        Integer mediaId;
        if (mediaIdFlag < 0) {
            mediaId = null;
        } else {
            mediaId = parcel.readInt();
        }
        mediaEntity.mediaId = mediaId;
        int listingDbIdFlag = parcel.readInt();
        Long listingDbId;
        if (listingDbIdFlag < 0) {
            listingDbId = null;
        } else {
            listingDbId = parcel.readLong();
        }
        mediaEntity.listingDbId = listingDbId;
        mediaEntity.tiny = parcel.readString();
        mediaEntity.originUrl = parcel.readString();
        int widthFlag = parcel.readInt();
        Integer width;
        if (widthFlag < 0) {
            width = null;
        } else {
            width = parcel.readInt();
        }
        mediaEntity.width = width;
        int uploadedFlag = parcel.readInt();
        Boolean uploaded;
        if (uploadedFlag < 0) {
            uploaded = null;
        } else {
            uploaded = parcel.readInt() == 1;
        }
        mediaEntity.uploaded = uploaded;
        int uploadingFlag = parcel.readInt();
        Boolean uploading;
        if (uploadingFlag < 0) {
            uploading = null;
        } else {
            uploading = parcel.readInt() == 1;
        }
        mediaEntity.uploading = uploading;
        int idFlag = parcel.readInt();
        Long id;
        if (idFlag < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        mediaEntity._id = id;
        // idx is a plain int with no flag, because the writer sends it unconditionally.
        mediaEntity.idx = parcel.readInt();
        int heightFlag = parcel.readInt();
        Integer height;
        if (heightFlag < 0) {
            height = null;
        } else {
            height = parcel.readInt();
        }
        mediaEntity.height = height;
        mediaEntity.full = parcel.readString();
        return mediaEntity;
    }

    /**
     * Same layout as the other enum readers: an int value followed by two strings that must be
     * consumed.
     */
    private MediaType readcom_selmeria_enums_MediaType(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return MediaType.findByValue(value);
    }

    private PropertyType readcom_selmeria_enums_PropertyType(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return PropertyType.findByValue(value);
    }

    private ListingStatus readcom_selmeria_enums_ListingStatus(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return ListingStatus.findByValue(value);
    }

    private BuildingAmenity readcom_selmeria_enums_BuildingAmenity(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return BuildingAmenity.findByValue(value);
    }

    private CurrencyCode readcom_selmeria_enums_CurrencyCode(Parcel parcel) {
        int value = parcel.readInt();
        String name = parcel.readString();
        String friendlyName = parcel.readString();
        return CurrencyCode.findByValue(value);
    }

    /**
     * The reader looks the enum up by value and then reads the two names, so all three must stay,
     * in this order.
     */
    private void writecom_selmeria_enums_PetType(PetType petType, Parcel parcel) {
        parcel.writeInt(petType.value);
        parcel.writeString(petType.name);
        parcel.writeString(petType.friendlyName);
    }

    private void writecom_selmeria_enums_ListingAmenity(ListingAmenity listingAmenity, Parcel parcel) {
        parcel.writeInt(listingAmenity.value);
        parcel.writeString(listingAmenity.name);
        parcel.writeString(listingAmenity.friendlyName);
    }

    private void writecom_selmeria_enums_ListingType(ListingType listingType, Parcel parcel) {
        parcel.writeInt(listingType.value);
        parcel.writeString(listingType.name);
        parcel.writeString(listingType.friendlyName);
    }

    private void writecom_selmeria_enums_LeaseType(LeaseType leaseType, Parcel parcel) {
        parcel.writeInt(leaseType.value);
        parcel.writeString(leaseType.name);
        parcel.writeString(leaseType.friendlyName);
    }

    /**
     * Must match readcom_selmeria_leasingpro_persistence_model_MediaEntity field for field.
     * listingId and listingDbId go out as stored on the entry, not taken from the listing.
     */
    private void writecom_selmeria_leasingpro_persistence_model_MediaEntity(MediaEntity mediaEntity, Parcel parcel) {
        parcel.writeString(mediaEntity.small);
        if (mediaEntity.isAvailable == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.isAvailable.booleanValue() ? 1 : 0);
        }
        if (mediaEntity.mediaType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_selmeria_enums_MediaType(mediaEntity.mediaType, parcel);
        }
        if (mediaEntity.listingId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(mediaEntity.listingId);
        }
        parcel.writeString(mediaEntity.medium);
        if (mediaEntity.mediaId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.mediaId);
        }
        if (mediaEntity.listingDbId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(mediaEntity.listingDbId);
        }
        parcel.writeString(mediaEntity.tiny);
        parcel.writeString(mediaEntity.originUrl);
        if (mediaEntity.width == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.width);
        }
        if (mediaEntity.uploaded == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.uploaded.booleanValue() ? 1 : 0);
        }
        if (mediaEntity.uploading == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.uploading.booleanValue() ? 1 : 0);
        }
        if (mediaEntity._id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(mediaEntity._id);
        }
        // idx goes out without a presence flag, so the reader takes the next int directly as its
        // value.
        parcel.writeInt(mediaEntity.idx);
        if (mediaEntity.height == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.height);
        }
        // full is the last field of a media entry on both sides. The next int the listing reader
        // sees is the flag of the following entry or the price flag.
        parcel.writeString(mediaEntity.full);
    }

    /**
     * Writes the three parts that readcom_selmeria_enums_MediaType consumes, in the same order.
     */
    private void writecom_selmeria_enums_MediaType(MediaType mediaType, Parcel parcel) {
        parcel.writeInt(mediaType.value);
        parcel.writeString(mediaType.name);
        parcel.writeString(mediaType.friendlyName);
    }

    private void writecom_selmeria_enums_PropertyType(PropertyType propertyType, Parcel parcel) {
        parcel.writeInt(propertyType.value);
        parcel.writeString(propertyType.name);
        parcel.writeString(propertyType.friendlyName);
    }

    private void writecom_selmeria_enums_ListingStatus(ListingStatus listingStatus, Parcel parcel) {
        parcel.writeInt(listingStatus.value);
        parcel.writeString(listingStatus.name);
        parcel.writeString(listingStatus.friendlyName);
    }

    private void writecom_selmeria_enums_BuildingAmenity(BuildingAmenity buildingAmenity, Parcel parcel) {
        parcel.writeInt(buildingAmenity.value);
        parcel.writeString(buildingAmenity.name);
        parcel.writeString(buildingAmenity.friendlyName);
    }

    private void writecom_selmeria_enums_CurrencyCode(CurrencyCode currencyCode, Parcel parcel) {
        parcel.writeInt(currencyCode.value);
        parcel.writeString(currencyCode.name);
        parcel.writeString(currencyCode.friendlyName);
    }

    /**
     * Returns 0 because nothing written to this parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Satisfies Parceler's ParcelWrapper contract by returning the entity given to or built by the
     * constructor.
     */
    @Override
    public ListingEntity getParcel() {
        return listingEntity;
    }

    /**
     * createFromParcel runs the reading constructor. newArray only allocates a null-filled array
     * of the requested size for the platform.
     */
    private static final class Creator$$0 implements Parcelable.Creator<ListingEntity$$Parcelable> {
        @Override
        public ListingEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new ListingEntity$$Parcelable(parcel);
        }

        @Override
        public ListingEntity$$Parcelable[] newArray(int size) {
            return new ListingEntity$$Parcelable[size];
        }
    }
}

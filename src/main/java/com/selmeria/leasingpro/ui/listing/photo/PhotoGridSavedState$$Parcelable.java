/*
 * Turns a PhotoGridSavedState into values in an Android Parcel and rebuilds it from them. The
 * state includes the grid's delete-mode flag, the photo path, a nested ListingEntity with its
 * MediaEntity list and several enum-like values, and the per-position delete marks. writeToParcel
 * walks the state top down and hands the listing to writeListingEntity, which calls
 * writeMediaEntity and the per-type enum writers. The Parcel constructor mirrors this through
 * readListingEntity, readMediaEntity and the enum readers. A Parcel carries no field names, so
 * each reader must consume exactly the values its writer produced, in the same order; one missed
 * or extra read shifts everything after it.
 */
package com.selmeria.leasingpro.ui.listing.photo;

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
import com.selmeria.leasingpro.persistence.model.ListingEntity;
import com.selmeria.leasingpro.persistence.model.ListingEntity$$PackageHelper;
import com.selmeria.leasingpro.persistence.model.MediaEntity;
import com.selmeria.leasingpro.persistence.model.MediaEntity$$PackageHelper;

import org.parceler.ParcelWrapper;

/**
 * Wraps one PhotoGridSavedState so it can travel as a Parcelable, and satisfies ParcelWrapper so
 * the wrapped state can be taken back out after reading.
 */
@SuppressWarnings("unchecked")
public class PhotoGridSavedState$$Parcelable implements Parcelable, ParcelWrapper<com.selmeria.leasingpro.ui.listing.photo.PhotoGridSavedState> {

    /**
     * The wrapped state, set by either constructor and never reassigned afterwards. writeToParcel
     * dereferences it without a check, so it must be non-null by the time the wrapper is written.
     */
    private com.selmeria.leasingpro.ui.listing.photo.PhotoGridSavedState photoGridSavedState$$0;

    /**
     * Keeps the caller's reference rather than a copy, so any change made to the state after
     * wrapping but before writeToParcel is what gets written.
     */
    public PhotoGridSavedState$$Parcelable(com.selmeria.leasingpro.ui.listing.photo.PhotoGridSavedState photoGridSavedState$$2) {
        photoGridSavedState$$0 = photoGridSavedState$$2;
    }

    /**
     * Writes four items in a fixed order that the Parcel constructor reads back in the same order:
     * deleteMode, currentPhotoPath, the listing behind a presence marker, then the delete marks.
     * The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // The primitive boolean cannot be null, so it is stored as a bare int 1 or 0 with no
        // marker; the reader treats only 1 as true.
        parcel$$0.writeInt(photoGridSavedState$$0.deleteMode ? 1 : 0);
        // Strings take no marker of their own, because Parcel.writeString records a null string
        // itself and readString returns it as null.
        parcel$$0.writeString(photoGridSavedState$$0.currentPhotoPath);
        // Marker -1 tells the reader to leave entity null and skip readListingEntity entirely; 1
        // is followed by the listing's whole field sequence.
        if (photoGridSavedState$$0.entity == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writeListingEntity(photoGridSavedState$$0.entity, parcel$$0);
        }
        // Written last, after the listing's final field, currencyCode. If either side is
        // reordered, readSparseBooleanArray starts in the middle of listing data.
        parcel$$0.writeSparseBooleanArray(photoGridSavedState$$0.currentlyMarkedAsDelete);
    }

    /**
     * Returns 0, so no special objects such as file descriptors are flagged in the contents
     * bitmask.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel, so
     * renaming or removing it breaks unmarshalling of this wrapper.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    /**
     * Stateless factory; the one instance held in CREATOR serves every unmarshalling of this type.
     */
    private static final class Creator$$2 implements Parcelable.Creator<PhotoGridSavedState$$Parcelable> {
        @Override
        public PhotoGridSavedState$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Delegates to the Parcel constructor, which performs all the reads.
            return new PhotoGridSavedState$$Parcelable(parcel$$3);
        }

        @Override
        public PhotoGridSavedState$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects from newArray.
            return new PhotoGridSavedState$$Parcelable[size];
        }
    }

    /**
     * Starts from a fresh PhotoGridSavedState, then overwrites its fields with the same four items
     * writeToParcel wrote. The default SparseBooleanArray(10) from the no-argument constructor is
     * replaced by whatever readSparseBooleanArray returns.
     */
    public PhotoGridSavedState$$Parcelable(Parcel parcel$$4) {
        photoGridSavedState$$0 = new com.selmeria.leasingpro.ui.listing.photo.PhotoGridSavedState();
        // Any int other than 1 reads as false, e.g. a written 0 gives false.
        photoGridSavedState$$0.deleteMode = parcel$$4.readInt() == 1;
        photoGridSavedState$$0.currentPhotoPath = parcel$$4.readString();
        // Only -1 means null. The writer emits only -1 or 1, so a 1 proceeds to readListingEntity,
        // which consumes the listing's full field sequence before the delete marks are read.
        photoGridSavedState$$0.entity = (parcel$$4.readInt() == -1) ? null : readListingEntity(parcel$$4);
        photoGridSavedState$$0.currentlyMarkedAsDelete = parcel$$4.readSparseBooleanArray();
    }

    /**
     * Returns the held instance itself, so the caller gets the very object this wrapper was built
     * around or rebuilt.
     */
    @Override
    public com.selmeria.leasingpro.ui.listing.photo.PhotoGridSavedState getParcel() {
        return photoGridSavedState$$0;
    }
    /**
     * Each enum-like value is stored as its value, name and friendlyName, and read back as the
     * type's own member for that value (the types compare by identity), so writePetType and this
     * reader must change together.
     */
    private PetType readPetType(Parcel parcel$$38) {
        PetType petType$$35;
        // Only this int decides the result. The two strings after it are read solely to move past
        // the name and friendlyName that writePetType stored, keeping later reads aligned.
        int int$$20 = parcel$$38.readInt();
        String string$$41 = parcel$$38.readString();
        String string$$42 = parcel$$38.readString();
        petType$$35 = PetType.findByValue(int$$20);
        return petType$$35;
    }
    /**
     * Same three-value layout as readPetType: value, then name and friendlyName, which are read
     * and dropped. ListingAmenity.findByValue maps the value back.
     */
    private ListingAmenity readListingAmenity(Parcel parcel$$39) {
        ListingAmenity listingAmenity$$37;
        int int$$21 = parcel$$39.readInt();
        String string$$43 = parcel$$39.readString();
        String string$$44 = parcel$$39.readString();
        listingAmenity$$37 = ListingAmenity.findByValue(int$$21);
        return listingAmenity$$37;
    }
    /**
     * Three reads, as for the other enum-like readers; dropping either string read would misalign
     * every field of the listing read after leaseType.
     */
    private LeaseType readLeaseType(Parcel parcel$$12) {
        LeaseType leaseType$$35;
        int int$$22 = parcel$$12.readInt();
        String string$$45 = parcel$$12.readString();
        String string$$46 = parcel$$12.readString();
        leaseType$$35 = LeaseType.findByValue(int$$22);
        return leaseType$$35;
    }
    /**
     * Consumes value, name and friendlyName, and returns what PropertyType.findByValue gives for
     * the value.
     */
    private PropertyType readPropertyType(Parcel parcel$$15) {
        PropertyType propertyType$$35;
        int int$$23 = parcel$$15.readInt();
        String string$$47 = parcel$$15.readString();
        String string$$48 = parcel$$15.readString();
        propertyType$$35 = PropertyType.findByValue(int$$23);
        return propertyType$$35;
    }
    /**
     * Consumes value, name and friendlyName; only the value reaches ListingStatus.findByValue.
     */
    private ListingStatus readListingStatus(Parcel parcel$$16) {
        ListingStatus listingStatus$$35;
        int int$$24 = parcel$$16.readInt();
        String string$$49 = parcel$$16.readString();
        String string$$50 = parcel$$16.readString();
        listingStatus$$35 = ListingStatus.findByValue(int$$24);
        return listingStatus$$35;
    }
    /**
     * Consumes three values per element of the buildingAmenities list, keeping only the int for
     * the lookup.
     */
    private BuildingAmenity readBuildingAmenity(Parcel parcel$$17) {
        BuildingAmenity buildingAmenity$$35;
        int int$$25 = parcel$$17.readInt();
        String string$$51 = parcel$$17.readString();
        String string$$52 = parcel$$17.readString();
        buildingAmenity$$35 = BuildingAmenity.findByValue(int$$25);
        return buildingAmenity$$35;
    }
    /**
     * Consumes value, name and friendlyName for the listing's last field, after which the outer
     * stream continues with the delete marks.
     */
    private CurrencyCode readCurrencyCode(Parcel parcel$$18) {
        CurrencyCode currencyCode$$35;
        int int$$26 = parcel$$18.readInt();
        String string$$53 = parcel$$18.readString();
        String string$$54 = parcel$$18.readString();
        currencyCode$$35 = CurrencyCode.findByValue(int$$26);
        return currencyCode$$35;
    }
    /**
     * Consumes value, name and friendlyName; ListingType.findByValue maps the value back.
     */
    private ListingType readListingType(Parcel parcel$$19) {
        ListingType listingType$$35;
        int int$$27 = parcel$$19.readInt();
        String string$$55 = parcel$$19.readString();
        String string$$56 = parcel$$19.readString();
        listingType$$35 = ListingType.findByValue(int$$27);
        return listingType$$35;
    }
    /**
     * Reads the sixteen MediaEntity fields in the exact order writeMediaEntity writes them,
     * setting each on a fresh MediaEntity through MediaEntity$$PackageHelper. No length precedes
     * an entity, so the next list element is found only by consuming exactly these fields.
     */
    private MediaEntity readMediaEntity(Parcel parcel$$21) {
        MediaEntity mediaEntity$$35;
        mediaEntity$$35 = new MediaEntity();
        MediaEntity$$PackageHelper.accessMediaEntity$FS$small(mediaEntity$$35, parcel$$21.readString());
        // A nullable Boolean takes two reads: the marker first, then 1 or 0. For a stored true the
        // Parcel holds 1,1, which yields true. For null it holds only -1, and the second read
        // never happens because the conditional evaluates its value branch only for a non-negative
        // marker.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$isAvailable(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt() == 1);
        // Enum-like value: marker -1 gives null; otherwise readMediaType consumes value, name and
        // friendlyName.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$mediaType(mediaEntity$$35, (parcel$$21.readInt() == -1) ? null : readMediaType(parcel$$21));
        // A marker then a long. Numbers are tested with < 0 and objects with == -1; both agree
        // because the writer emits only -1 or 1.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$listingId(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readLong());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$medium(mediaEntity$$35, parcel$$21.readString());
        // mediaId is a nullable Integer: the marker, then the int only when the marker is not
        // negative.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$mediaId(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$listingDbId(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readLong());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$tiny(mediaEntity$$35, parcel$$21.readString());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$originUrl(mediaEntity$$35, parcel$$21.readString());
        // width and height are nullable Integers with the same marker-then-int layout as mediaId.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$width(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$uploaded(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt() == 1);
        MediaEntity$$PackageHelper.accessMediaEntity$FS$uploading(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt() == 1);
        MediaEntity$$PackageHelper.accessMediaEntity$FS$_id(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readLong());
        // idx is read without a marker, matching the unconditional writeInt in writeMediaEntity;
        // it is the only non-string field of the sixteen stored that way.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$idx(mediaEntity$$35, parcel$$21.readInt());
        MediaEntity$$PackageHelper.accessMediaEntity$FS$height(mediaEntity$$35, parcel$$21.readInt() < 0 ? null : parcel$$21.readInt());
        // full is the last field read for an entity; the next int belongs to the following
        // element's marker or to the listing's price.
        MediaEntity$$PackageHelper.accessMediaEntity$FS$full(mediaEntity$$35, parcel$$21.readString());
        return mediaEntity$$35;
    }
    /**
     * Rebuilds a ListingEntity field by field in writeListingEntity's order, which is neither
     * alphabetical nor grouped by type, so both methods must be edited together. The four list
     * fields (pets, amenities, mediaEntities, buildingAmenities) carry a length prefix. Boxed
     * numbers and Booleans carry a presence marker, and enum-like values a marker plus three
     * values. Strings and dirty are read directly.
     */
    private ListingEntity readListingEntity(Parcel parcel$$22) {
        ListingEntity listingEntity$$35;
        listingEntity$$35 = new ListingEntity();
        // listedOn is a nullable Integer: the marker, then the int only when present.
        ListingEntity$$PackageHelper.accessListingEntity$FS$listedOn(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        // List length as written by writeListingEntity, or -1 for a null list.
        int int$$28 = parcel$$22.readInt();
        java.util.ArrayList<PetType> list$$22;
        // A negative length restores null, while 0 builds an empty ArrayList, so a null list and
        // an empty list stay distinct across the round trip. For example, pets [A, null] is stored
        // as 2, then 1 and A's three values, then -1, and reads back as a two-element list whose
        // second entry is null.
        if (int$$28 < 0) {
            list$$22 = null;
        } else {
            list$$22 = new java.util.ArrayList<PetType>();
            for (int int$$29 = 0; int$$29 < int$$28; int$$29++) {
                PetType petType$$38;
                // Each element has its own marker, so null entries inside the list survive and the
                // loop still runs once per written element.
                petType$$38 = (parcel$$22.readInt() == -1) ? null : readPetType(parcel$$22);
                list$$22.add(petType$$38);

            }
        }
        // The list handed to the entity is always an ArrayList on read, whatever List type was
        // written.
        ListingEntity$$PackageHelper.accessListingEntity$FS$pets(listingEntity$$35, list$$22);
        ListingEntity$$PackageHelper.accessListingEntity$FS$country(listingEntity$$35, parcel$$22.readString());
        int int$$30 = parcel$$22.readInt();
        java.util.ArrayList<ListingAmenity> list$$23;
        // Same length-prefix rules as pets, with each present element read by readListingAmenity.
        if (int$$30 < 0) {
            list$$23 = null;
        } else {
            list$$23 = new java.util.ArrayList<ListingAmenity>();
            for (int int$$31 = 0; int$$31 < int$$30; int$$31++) {
                ListingAmenity listingAmenity$$38;
                listingAmenity$$38 = (parcel$$22.readInt() == -1) ? null : readListingAmenity(parcel$$22);
                list$$23.add(listingAmenity$$38);

            }
        }
        ListingEntity$$PackageHelper.accessListingEntity$FS$amenities(listingEntity$$35, list$$23);
        ListingEntity$$PackageHelper.accessListingEntity$FS$notes(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$city(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$description(listingEntity$$35, parcel$$22.readString());
        // Enum-like listingType: -1 gives null; otherwise readListingType consumes three values.
        ListingEntity$$PackageHelper.accessListingEntity$FS$listingType(listingEntity$$35, (parcel$$22.readInt() == -1) ? null : readListingType(parcel$$22));
        // Doubles use the same marker scheme as the integers, then readDouble.
        ListingEntity$$PackageHelper.accessListingEntity$FS$trueLat(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readDouble());
        ListingEntity$$PackageHelper.accessListingEntity$FS$leasingFee(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$title(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$trueLng(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readDouble());
        ListingEntity$$PackageHelper.accessListingEntity$FS$createdOn(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$house(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$leaseType(listingEntity$$35, (parcel$$22.readInt() == -1) ? null : readLeaseType(parcel$$22));
        ListingEntity$$PackageHelper.accessListingEntity$FS$modifiedOn(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$formattedAddress(listingEntity$$35, parcel$$22.readString());
        // Length of mediaEntities. Each present element is a full readMediaEntity run of sixteen
        // fields.
        int int$$32 = parcel$$22.readInt();
        java.util.ArrayList<MediaEntity> list$$24;
        if (int$$32 < 0) {
            list$$24 = null;
        } else {
            list$$24 = new java.util.ArrayList<MediaEntity>();
            for (int int$$33 = 0; int$$33 < int$$32; int$$33++) {
                MediaEntity mediaEntity$$38;
                // A -1 marker yields a null element without consuming any MediaEntity fields.
                mediaEntity$$38 = (parcel$$22.readInt() == -1) ? null : readMediaEntity(parcel$$22);
                list$$24.add(mediaEntity$$38);

            }
        }
        ListingEntity$$PackageHelper.accessListingEntity$FS$mediaEntities(listingEntity$$35, list$$24);
        // price follows directly after the last media element, or after the -1 or 0 length when
        // there are none.
        ListingEntity$$PackageHelper.accessListingEntity$FS$price(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$street(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$propertyType(listingEntity$$35, (parcel$$22.readInt() == -1) ? null : readPropertyType(parcel$$22));
        ListingEntity$$PackageHelper.accessListingEntity$FS$intersection(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$listingStatus(listingEntity$$35, (parcel$$22.readInt() == -1) ? null : readListingStatus(parcel$$22));
        ListingEntity$$PackageHelper.accessListingEntity$FS$state(listingEntity$$35, parcel$$22.readString());
        // isFeatured takes two ints when present (marker, then 1 or 0) and one int (-1) when null.
        ListingEntity$$PackageHelper.accessListingEntity$FS$isFeatured(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt() == 1);
        ListingEntity$$PackageHelper.accessListingEntity$FS$floor(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$lat(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readDouble());
        // dirty has no marker: it is stored as a plain 1 or 0 and read as true only for 1, so it
        // never comes back null.
        ListingEntity$$PackageHelper.accessListingEntity$FS$dirty(listingEntity$$35, parcel$$22.readInt() == 1);
        ListingEntity$$PackageHelper.accessListingEntity$FS$address(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$lng(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readDouble());
        // Length of buildingAmenities, or -1 for null, read the same way as the other three lists.
        int int$$34 = parcel$$22.readInt();
        java.util.ArrayList<BuildingAmenity> list$$25;
        if (int$$34 < 0) {
            list$$25 = null;
        } else {
            list$$25 = new java.util.ArrayList<BuildingAmenity>();
            for (int int$$35 = 0; int$$35 < int$$34; int$$35++) {
                BuildingAmenity buildingAmenity$$38;
                buildingAmenity$$38 = (parcel$$22.readInt() == -1) ? null : readBuildingAmenity(parcel$$22);
                list$$25.add(buildingAmenity$$38);

            }
        }
        ListingEntity$$PackageHelper.accessListingEntity$FS$buildingAmenities(listingEntity$$35, list$$25);
        // listingId is a nullable Long: marker, then readLong.
        ListingEntity$$PackageHelper.accessListingEntity$FS$listingId(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readLong());
        ListingEntity$$PackageHelper.accessListingEntity$FS$bathrooms(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$url(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$leaseTerms(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$bedrooms(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        ListingEntity$$PackageHelper.accessListingEntity$FS$zipcode(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$unit(listingEntity$$35, parcel$$22.readString());
        ListingEntity$$PackageHelper.accessListingEntity$FS$halfBathrooms(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt());
        // displayAddress and isMessageable are nullable Booleans with the two-int layout described
        // for isFeatured.
        ListingEntity$$PackageHelper.accessListingEntity$FS$displayAddress(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt() == 1);
        ListingEntity$$PackageHelper.accessListingEntity$FS$isMessageable(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readInt() == 1);
        ListingEntity$$PackageHelper.accessListingEntity$FS$attribution(listingEntity$$35, parcel$$22.readString());
        // squareFeet is a nullable Double: marker, then readDouble.
        ListingEntity$$PackageHelper.accessListingEntity$FS$squareFeet(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readDouble());
        ListingEntity$$PackageHelper.accessListingEntity$FS$_id(listingEntity$$35, parcel$$22.readInt() < 0 ? null : parcel$$22.readLong());
        // Last listing field read; it must also be the last one written, because the delete marks
        // in the outer stream begin right after it.
        ListingEntity$$PackageHelper.accessListingEntity$FS$currencyCode(listingEntity$$35, (parcel$$22.readInt() == -1) ? null : readCurrencyCode(parcel$$22));
        return listingEntity$$35;
    }
    /**
     * Consumes value, name and friendlyName for a media item's type; only the value reaches
     * MediaType.findByValue.
     */
    private MediaType readMediaType(Parcel parcel$$29) {
        MediaType mediaType$$35;
        int int$$36 = parcel$$29.readInt();
        String string$$77 = parcel$$29.readString();
        String string$$78 = parcel$$29.readString();
        mediaType$$35 = MediaType.findByValue(int$$36);
        return mediaType$$35;
    }
    /**
     * Writes value, name and friendlyName. Readers consume all three but rebuild from the value
     * alone, so a changed name or friendlyName does not affect what comes back.
     */
    private void writePetType(PetType petType$$39, Parcel parcel$$40) {
        parcel$$40.writeInt(petType$$39.value);
        parcel$$40.writeString(petType$$39.name);
        parcel$$40.writeString(petType$$39.friendlyName);
    }
    /**
     * Same three-value layout as writePetType, called once per present element of the amenities
     * list.
     */
    private void writeListingAmenity(ListingAmenity listingAmenity$$39, Parcel parcel$$41) {
        parcel$$41.writeInt(listingAmenity$$39.value);
        parcel$$41.writeString(listingAmenity$$39.name);
        parcel$$41.writeString(listingAmenity$$39.friendlyName);
    }
    /**
     * Writes the three values that readLeaseType consumes.
     */
    private void writeLeaseType(LeaseType leaseType$$39, Parcel parcel$$13) {
        parcel$$13.writeInt(leaseType$$39.value);
        parcel$$13.writeString(leaseType$$39.name);
        parcel$$13.writeString(leaseType$$39.friendlyName);
    }
    /**
     * Writes the three values that readPropertyType consumes.
     */
    private void writePropertyType(PropertyType propertyType$$39, Parcel parcel$$42) {
        parcel$$42.writeInt(propertyType$$39.value);
        parcel$$42.writeString(propertyType$$39.name);
        parcel$$42.writeString(propertyType$$39.friendlyName);
    }
    /**
     * Writes the three values that readListingStatus consumes.
     */
    private void writeListingStatus(ListingStatus listingStatus$$39, Parcel parcel$$31) {
        parcel$$31.writeInt(listingStatus$$39.value);
        parcel$$31.writeString(listingStatus$$39.name);
        parcel$$31.writeString(listingStatus$$39.friendlyName);
    }
    /**
     * Called once per present element of buildingAmenities, after that element's marker 1.
     */
    private void writeBuildingAmenity(BuildingAmenity buildingAmenity$$39, Parcel parcel$$23) {
        parcel$$23.writeInt(buildingAmenity$$39.value);
        parcel$$23.writeString(buildingAmenity$$39.name);
        parcel$$23.writeString(buildingAmenity$$39.friendlyName);
    }
    /**
     * Writes fields in the order readListingEntity expects. For each boxed field a null check
     * comes first: -1 alone for null, or 1 followed by the value. The getter is called a second
     * time for the write, and that value is unboxed from Integer, Long, Double or Boolean.
     */
    private void writeListingEntity(ListingEntity listingEntity$$39, Parcel parcel$$32) {
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$listedOn(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$listedOn(listingEntity$$39));
        }
        // A list is written as its size, then for each element either -1 or 1 plus the element. A
        // null list writes only -1, which the reader cannot mistake for a size because sizes are
        // never negative.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$pets(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$pets(listingEntity$$39).size());
            // The per-element marker lets a list hold nulls without losing its length, e.g. size 3
            // with one null still reads back as three entries.
            for (PetType petType$$40 : (java.util.List<PetType>) ListingEntity$$PackageHelper.accessListingEntity$FG$pets(listingEntity$$39)) {
                if (petType$$40 == null) {
                    parcel$$32.writeInt(-1);
                } else {
                    parcel$$32.writeInt(1);
                    writePetType(petType$$40, parcel$$32);
                }
            }
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$country(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$amenities(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$amenities(listingEntity$$39).size());
            for (ListingAmenity listingAmenity$$40 : (java.util.List<ListingAmenity>) ListingEntity$$PackageHelper.accessListingEntity$FG$amenities(listingEntity$$39)) {
                if (listingAmenity$$40 == null) {
                    parcel$$32.writeInt(-1);
                } else {
                    parcel$$32.writeInt(1);
                    writeListingAmenity(listingAmenity$$40, parcel$$32);
                }
            }
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$notes(listingEntity$$39));
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$city(listingEntity$$39));
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$description(listingEntity$$39));
        // Enum-like values get a marker, then writeListingType's three values.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$listingType(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeListingType(ListingEntity$$PackageHelper.accessListingEntity$FG$listingType(listingEntity$$39), parcel$$32);
        }
        // A Double is written as marker 1 then writeDouble, matching the readDouble in
        // readListingEntity.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$trueLat(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeDouble(ListingEntity$$PackageHelper.accessListingEntity$FG$trueLat(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$leasingFee(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$leasingFee(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$title(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$trueLng(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeDouble(ListingEntity$$PackageHelper.accessListingEntity$FG$trueLng(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$createdOn(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$createdOn(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$house(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$leaseType(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeLeaseType(ListingEntity$$PackageHelper.accessListingEntity$FG$leaseType(listingEntity$$39), parcel$$32);
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$modifiedOn(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$modifiedOn(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$formattedAddress(listingEntity$$39));
        // Writes mediaEntities as size plus markers, with each present element written in full by
        // writeMediaEntity.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$mediaEntities(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$mediaEntities(listingEntity$$39).size());
            for (MediaEntity mediaEntity$$40 : (java.util.List<MediaEntity>) ListingEntity$$PackageHelper.accessListingEntity$FG$mediaEntities(listingEntity$$39)) {
                if (mediaEntity$$40 == null) {
                    parcel$$32.writeInt(-1);
                } else {
                    parcel$$32.writeInt(1);
                    writeMediaEntity(mediaEntity$$40, parcel$$32);
                }
            }
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$price(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$price(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$street(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$propertyType(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writePropertyType(ListingEntity$$PackageHelper.accessListingEntity$FG$propertyType(listingEntity$$39), parcel$$32);
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$intersection(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$listingStatus(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeListingStatus(ListingEntity$$PackageHelper.accessListingEntity$FG$listingStatus(listingEntity$$39), parcel$$32);
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$state(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$isFeatured(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            // A present Boolean becomes two ints, 1 then 1 or 0, e.g. isFeatured false is stored
            // as 1,0.
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$isFeatured(listingEntity$$39) ? 1 : 0);
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$floor(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$lat(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeDouble(ListingEntity$$PackageHelper.accessListingEntity$FG$lat(listingEntity$$39));
        }
        // dirty goes out as a bare 1 or 0 with no null marker, matching the direct read in
        // readListingEntity.
        parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$dirty(listingEntity$$39) ? 1 : 0);
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$address(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$lng(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeDouble(ListingEntity$$PackageHelper.accessListingEntity$FG$lng(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$buildingAmenities(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$buildingAmenities(listingEntity$$39).size());
            for (BuildingAmenity buildingAmenity$$40 : (java.util.List<BuildingAmenity>) ListingEntity$$PackageHelper.accessListingEntity$FG$buildingAmenities(listingEntity$$39)) {
                if (buildingAmenity$$40 == null) {
                    parcel$$32.writeInt(-1);
                } else {
                    parcel$$32.writeInt(1);
                    writeBuildingAmenity(buildingAmenity$$40, parcel$$32);
                }
            }
        }
        // A Long is written as marker 1 then writeLong; the reader must use readLong here, not
        // readInt.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$listingId(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeLong(ListingEntity$$PackageHelper.accessListingEntity$FG$listingId(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$bathrooms(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$bathrooms(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$url(listingEntity$$39));
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$leaseTerms(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$bedrooms(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$bedrooms(listingEntity$$39));
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$zipcode(listingEntity$$39));
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$unit(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$halfBathrooms(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$halfBathrooms(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$displayAddress(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$displayAddress(listingEntity$$39) ? 1 : 0);
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$isMessageable(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeInt(ListingEntity$$PackageHelper.accessListingEntity$FG$isMessageable(listingEntity$$39) ? 1 : 0);
        }
        parcel$$32.writeString(ListingEntity$$PackageHelper.accessListingEntity$FG$attribution(listingEntity$$39));
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$squareFeet(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeDouble(ListingEntity$$PackageHelper.accessListingEntity$FG$squareFeet(listingEntity$$39));
        }
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$_id(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            parcel$$32.writeLong(ListingEntity$$PackageHelper.accessListingEntity$FG$_id(listingEntity$$39));
        }
        // currencyCode is the final listing field written; writeToParcel then appends the delete
        // marks.
        if (ListingEntity$$PackageHelper.accessListingEntity$FG$currencyCode(listingEntity$$39) == null) {
            parcel$$32.writeInt(-1);
        } else {
            parcel$$32.writeInt(1);
            writeCurrencyCode(ListingEntity$$PackageHelper.accessListingEntity$FG$currencyCode(listingEntity$$39), parcel$$32);
        }
    }
    /**
     * Writes the three values that readMediaType consumes.
     */
    private void writeMediaType(MediaType mediaType$$39, Parcel parcel$$33) {
        parcel$$33.writeInt(mediaType$$39.value);
        parcel$$33.writeString(mediaType$$39.name);
        parcel$$33.writeString(mediaType$$39.friendlyName);
    }
    /**
     * Writes the three values that readCurrencyCode consumes.
     */
    private void writeCurrencyCode(CurrencyCode currencyCode$$39, Parcel parcel$$43) {
        parcel$$43.writeInt(currencyCode$$39.value);
        parcel$$43.writeString(currencyCode$$39.name);
        parcel$$43.writeString(currencyCode$$39.friendlyName);
    }
    /**
     * Writes the three values that readListingType consumes.
     */
    private void writeListingType(ListingType listingType$$39, Parcel parcel$$34) {
        parcel$$34.writeInt(listingType$$39.value);
        parcel$$34.writeString(listingType$$39.name);
        parcel$$34.writeString(listingType$$39.friendlyName);
    }
    /**
     * Mirrors readMediaEntity field for field. Adding a field here without the matching read
     * shifts every later value, including the remaining list elements and the listing fields that
     * follow mediaEntities.
     */
    private void writeMediaEntity(MediaEntity mediaEntity$$39, Parcel parcel$$20) {
        parcel$$20.writeString(MediaEntity$$PackageHelper.accessMediaEntity$FG$small(mediaEntity$$39));
        // isAvailable is the first of the three nullable Booleans in a media item (with uploaded
        // and uploading), each written as a marker then 1 or 0.
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$isAvailable(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$isAvailable(mediaEntity$$39) ? 1 : 0);
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$mediaType(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writeMediaType(MediaEntity$$PackageHelper.accessMediaEntity$FG$mediaType(mediaEntity$$39), parcel$$20);
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$listingId(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeLong(MediaEntity$$PackageHelper.accessMediaEntity$FG$listingId(mediaEntity$$39));
        }
        parcel$$20.writeString(MediaEntity$$PackageHelper.accessMediaEntity$FG$medium(mediaEntity$$39));
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$mediaId(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$mediaId(mediaEntity$$39));
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$listingDbId(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeLong(MediaEntity$$PackageHelper.accessMediaEntity$FG$listingDbId(mediaEntity$$39));
        }
        parcel$$20.writeString(MediaEntity$$PackageHelper.accessMediaEntity$FG$tiny(mediaEntity$$39));
        parcel$$20.writeString(MediaEntity$$PackageHelper.accessMediaEntity$FG$originUrl(mediaEntity$$39));
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$width(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$width(mediaEntity$$39));
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$uploaded(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$uploaded(mediaEntity$$39) ? 1 : 0);
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$uploading(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$uploading(mediaEntity$$39) ? 1 : 0);
        }
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$_id(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeLong(MediaEntity$$PackageHelper.accessMediaEntity$FG$_id(mediaEntity$$39));
        }
        // idx is written unconditionally as an int, with no marker, matching the direct read in
        // readMediaEntity.
        parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$idx(mediaEntity$$39));
        if (MediaEntity$$PackageHelper.accessMediaEntity$FG$height(mediaEntity$$39) == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(MediaEntity$$PackageHelper.accessMediaEntity$FG$height(mediaEntity$$39));
        }
        // The final field of each media item; after it comes the next element's marker, or the
        // listing's price when this was the last element.
        parcel$$20.writeString(MediaEntity$$PackageHelper.accessMediaEntity$FG$full(mediaEntity$$39));
    }
}

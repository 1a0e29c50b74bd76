/*
 * Lets a MediaEntity travel through an Android Parcel. writeToParcel flattens the wrapped entity's
 * fields in one fixed order, and CREATOR rebuilds a new entity through the Parcel constructor,
 * which reads them back in exactly that order. A Parcel carries no field names, so any field
 * added, removed or reordered on one side must be mirrored on the other, or every later value is
 * misread. getParcel hands the wrapped entity to Parceler's ParcelWrapper consumers.
 */
package com.selmeria.leasingpro.persistence.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmeria.enums.MediaType;

import org.parceler.ParcelWrapper;

public class MediaEntity$$Parcelable implements Parcelable, ParcelWrapper<MediaEntity> {

    private MediaEntity mediaEntity;

    /**
     * Keeps the entity by reference. Fields are read only when writeToParcel runs, so changes made
     * after wrapping are still written, and a null entity fails there.
     */
    public MediaEntity$$Parcelable(MediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }

    // Nullable values are preceded by a marker int: -1 for null, 1 otherwise
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings go out without a marker because Parcel.writeString accepts null and readString
        // gives it back.
        parcel.writeString(mediaEntity.small);
        if (mediaEntity.isAvailable == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Booleans are stored as int 1 or 0. For example, isAvailable true writes the pair 1,
            // 1, while null writes only -1.
            parcel.writeInt(mediaEntity.isAvailable ? 1 : 0);
        }
        if (mediaEntity.mediaType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The enum is written as its value, name and friendlyName. readMediaType must consume
            // all three so that the next field lines up.
            writeMediaType(mediaEntity.mediaType, parcel);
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
            parcel.writeInt(mediaEntity.uploaded ? 1 : 0);
        }
        if (mediaEntity.uploading == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.uploading ? 1 : 0);
        }
        if (mediaEntity._id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(mediaEntity._id);
        }
        // idx is a primitive int, so it is written without a null marker. The reader must likewise
        // read a single int here.
        parcel.writeInt(mediaEntity.idx);
        if (mediaEntity.height == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(mediaEntity.height);
        }
        parcel.writeString(mediaEntity.full);
    }

    private void writeMediaType(MediaType mediaType, Parcel parcel) {
        parcel.writeInt(mediaType.value);
        parcel.writeString(mediaType.name);
        parcel.writeString(mediaType.friendlyName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public MediaEntity getParcel() {
        return mediaEntity;
    }

    /**
     * Android looks up this static field by name to recreate the wrapper on the receiving side.
     * createFromParcel delegates all decoding to the Parcel constructor.
     */
    public static final Creator<MediaEntity$$Parcelable> CREATOR = new Creator<MediaEntity$$Parcelable>() {

        @Override
        public MediaEntity$$Parcelable[] newArray(int size) {
            return new MediaEntity$$Parcelable[size];
        }

        @Override
        public MediaEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new MediaEntity$$Parcelable(parcel);
        }
    };

    /**
     * Builds a fresh MediaEntity and reads fields in the same order as writeToParcel. Assigning
     * every field explicitly also overrides the false defaults of isAvailable, uploaded and
     * uploading whenever null was written.
     */
    public MediaEntity$$Parcelable(Parcel parcel) {
        MediaEntity mediaEntity = new MediaEntity();
        mediaEntity.small = parcel.readString();
        Boolean isAvailable;
        // Most markers are tested with < 0 and mediaType's with == -1. The writer only emits -1 or
        // 1, so both tests agree.
        if (parcel.readInt() < 0) {
            isAvailable = null;
        } else {
            // The second int is read only when the marker is non-negative. For a written 1, 0 this
            // reads marker 1, then 0, giving false.
            isAvailable = parcel.readInt() == 1;
        }
        mediaEntity.isAvailable = isAvailable;
        MediaType mediaType;
        if (parcel.readInt() == -1) {
            mediaType = null;
        } else {
            mediaType = readMediaType(parcel);
        }
        mediaEntity.mediaType = mediaType;
        Long listingId;
        if (parcel.readInt() < 0) {
            listingId = null;
        } else {
            // For a null listingId only the 4-byte marker was written, so readLong is skipped and
            // the position stays aligned for medium.
            listingId = parcel.readLong();
        }
        mediaEntity.listingId = listingId;
        mediaEntity.medium = parcel.readString();
        Integer mediaId;
        if (parcel.readInt() < 0) {
            mediaId = null;
        } else {
            mediaId = parcel.readInt();
        }
        mediaEntity.mediaId = mediaId;
        Long listingDbId;
        if (parcel.readInt() < 0) {
            listingDbId = null;
        } else {
            listingDbId = parcel.readLong();
        }
        mediaEntity.listingDbId = listingDbId;
        mediaEntity.tiny = parcel.readString();
        mediaEntity.originUrl = parcel.readString();
        Integer width;
        if (parcel.readInt() < 0) {
            width = null;
        } else {
            width = parcel.readInt();
        }
        mediaEntity.width = width;
        Boolean uploaded;
        if (parcel.readInt() < 0) {
            uploaded = null;
        } else {
            uploaded = parcel.readInt() == 1;
        }
        mediaEntity.uploaded = uploaded;
        Boolean uploading;
        if (parcel.readInt() < 0) {
            uploading = null;
        } else {
            uploading = parcel.readInt() == 1;
        }
        mediaEntity.uploading = uploading;
        Long id;
        if (parcel.readInt() < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        mediaEntity._id = id;
        // Read without a marker, matching the plain writeInt of idx on the write side.
        mediaEntity.idx = parcel.readInt();
        Integer height;
        if (parcel.readInt() < 0) {
            height = null;
        } else {
            height = parcel.readInt();
        }
        mediaEntity.height = height;
        mediaEntity.full = parcel.readString();
        // The field is assigned only after every read has succeeded.
        this.mediaEntity = mediaEntity;
    }

    private MediaType readMediaType(Parcel parcel) {
        MediaType mediaType;
        // Looks up the registered MediaType by its value. The name and friendly name are read only
        // to move past them.
        mediaType = MediaType.findByValue(parcel.readInt());
        parcel.readString();
        parcel.readString();
        return mediaType;
    }
}

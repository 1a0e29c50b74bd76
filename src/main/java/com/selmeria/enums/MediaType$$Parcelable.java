/*
 * Lets a MediaType pass through an Android Parcel: writeToParcel stores value, name and friendly
 * name, and the reading constructor resolves the stored value with MediaType.findByValue. CREATOR
 * is what Android calls to rebuild wrappers and arrays of them.
 */
package com.selmeria.enums;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MediaType$$Parcelable implements Parcelable, ParcelWrapper<MediaType> {
    public static final ParcelCreator CREATOR = new ParcelCreator();
    private MediaType mediaType;

    /**
     * Reads fields in the same order writeToParcel writes them. findByValue returns the registered
     * constant for the value.
     */
    public MediaType$$Parcelable(Parcel source) {
        int value = source.readInt();
        String name = source.readString();
        String friendlyName = source.readString();

        // For a value with no registered instance, findByValue creates and registers a
        // placeholder.
        this.mediaType = MediaType.findByValue(value);
    }

    public MediaType$$Parcelable(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading constructor, which takes the int first.
        dest.writeInt(this.mediaType.value);
        dest.writeString(this.mediaType.name);
        dest.writeString(this.mediaType.friendlyName);
    }

    public int describeContents() {
        return 0;
    }

    public MediaType getParcel() {
        return this.mediaType;
    }

    private static final class ParcelCreator implements Creator<MediaType$$Parcelable> {
        private ParcelCreator() {}

        public MediaType$$Parcelable createFromParcel(Parcel source) {
            return new MediaType$$Parcelable(source);
        }

        public MediaType$$Parcelable[] newArray(int size) {
            return new MediaType$$Parcelable[size];
        }
    }
}

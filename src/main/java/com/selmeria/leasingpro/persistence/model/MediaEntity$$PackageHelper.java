/*
 * Gives static read and write access to every field of a MediaEntity, one getter (the FG methods)
 * and one setter (the FS methods) per field. Each method takes the entity as its first argument
 * and touches the field directly, without going through MediaEntity's own getters, setters or
 * updateWith. No method checks or converts a value, and a null entity makes any of them throw
 * NullPointerException.
 */
package com.selmeria.leasingpro.persistence.model;

import com.selmeria.enums.MediaType;

// Static accessors for the protected fields of MediaEntity
public class MediaEntity$$PackageHelper {

    /**
     * Getters return the stored reference as is, so boxed fields such as this one may come back
     * null.
     */
    public static String accessMediaEntity$FG$small(MediaEntity mediaEntity) {
        return mediaEntity.small;
    }

    public static Boolean accessMediaEntity$FG$isAvailable(MediaEntity mediaEntity) {
        return mediaEntity.isAvailable;
    }

    public static Boolean accessMediaEntity$FG$uploaded(MediaEntity mediaEntity) {
        return mediaEntity.uploaded;
    }

    /**
     * The getters and setters for listingId, listingDbId and _id are three separate fields;
     * writing one leaves the other two unchanged.
     */
    public static Long accessMediaEntity$FG$listingId(MediaEntity mediaEntity) {
        return mediaEntity.listingId;
    }

    public static Integer accessMediaEntity$FG$mediaId(MediaEntity mediaEntity) {
        return mediaEntity.mediaId;
    }

    public static Long accessMediaEntity$FG$listingDbId(MediaEntity mediaEntity) {
        return mediaEntity.listingDbId;
    }

    /**
     * idx is a primitive int, so this getter never returns null and gives 0 on an entity that was
     * never assigned an index.
     */
    public static int accessMediaEntity$FG$idx(MediaEntity mediaEntity) {
        return mediaEntity.idx;
    }

    public static Integer accessMediaEntity$FG$height(MediaEntity mediaEntity) {
        return mediaEntity.height;
    }

    public static String accessMediaEntity$FG$full(MediaEntity mediaEntity) {
        return mediaEntity.full;
    }

    public static MediaType accessMediaEntity$FG$mediaType(MediaEntity mediaEntity) {
        return mediaEntity.mediaType;
    }

    public static Integer accessMediaEntity$FG$width(MediaEntity mediaEntity) {
        return mediaEntity.width;
    }

    public static String accessMediaEntity$FG$medium(MediaEntity mediaEntity) {
        return mediaEntity.medium;
    }

    public static String accessMediaEntity$FG$tiny(MediaEntity mediaEntity) {
        return mediaEntity.tiny;
    }

    /**
     * uploading is the one field that MediaEntity's copy constructor, clone and updateWith do not
     * carry over, so this getter is the direct way to read it on any instance.
     */
    public static Boolean accessMediaEntity$FG$uploading(MediaEntity mediaEntity) {
        return mediaEntity.uploading;
    }

    public static String accessMediaEntity$FG$originUrl(MediaEntity mediaEntity) {
        return mediaEntity.originUrl;
    }

    public static Long accessMediaEntity$FG$_id(MediaEntity mediaEntity) {
        return mediaEntity._id;
    }

    /**
     * Setters store exactly the value passed, null included, and change no other field. For
     * example, setting uploaded to true leaves uploading as it was.
     */
    public static void accessMediaEntity$FS$small(MediaEntity mediaEntity, String value) {
        mediaEntity.small = value;
    }

    /**
     * Storing null here makes MediaEntity.url throw NullPointerException when mediaId is positive,
     * because that method unboxes isAvailable.
     */
    public static void accessMediaEntity$FS$isAvailable(MediaEntity mediaEntity, Boolean value) {
        mediaEntity.isAvailable = value;
    }

    public static void accessMediaEntity$FS$uploaded(MediaEntity mediaEntity, Boolean value) {
        mediaEntity.uploaded = value;
    }

    public static void accessMediaEntity$FS$listingId(MediaEntity mediaEntity, Long value) {
        mediaEntity.listingId = value;
    }

    public static void accessMediaEntity$FS$mediaId(MediaEntity mediaEntity, Integer value) {
        mediaEntity.mediaId = value;
    }

    public static void accessMediaEntity$FS$listingDbId(MediaEntity mediaEntity, Long value) {
        mediaEntity.listingDbId = value;
    }

    /**
     * Takes a primitive int, so a null index cannot be stored. Writing idx changes equals and
     * hashCode results.
     */
    public static void accessMediaEntity$FS$idx(MediaEntity mediaEntity, int value) {
        mediaEntity.idx = value;
    }

    public static void accessMediaEntity$FS$height(MediaEntity mediaEntity, Integer value) {
        mediaEntity.height = value;
    }

    public static void accessMediaEntity$FS$full(MediaEntity mediaEntity, String value) {
        mediaEntity.full = value;
    }

    /**
     * A null mediaType is written by MediaEntity$$Parcelable as a lone -1 marker and read back as
     * null.
     */
    public static void accessMediaEntity$FS$mediaType(MediaEntity mediaEntity, MediaType value) {
        mediaEntity.mediaType = value;
    }

    public static void accessMediaEntity$FS$width(MediaEntity mediaEntity, Integer value) {
        mediaEntity.width = value;
    }

    public static void accessMediaEntity$FS$medium(MediaEntity mediaEntity, String value) {
        mediaEntity.medium = value;
    }

    public static void accessMediaEntity$FS$tiny(MediaEntity mediaEntity, String value) {
        mediaEntity.tiny = value;
    }

    public static void accessMediaEntity$FS$uploading(MediaEntity mediaEntity, Boolean value) {
        mediaEntity.uploading = value;
    }

    public static void accessMediaEntity$FS$originUrl(MediaEntity mediaEntity, String value) {
        mediaEntity.originUrl = value;
    }

    /**
     * Writing _id changes equality and hashing, so change it before placing the entity in a
     * hash-based collection, not after.
     */
    public static void accessMediaEntity$FS$_id(MediaEntity mediaEntity, Long value) {
        mediaEntity._id = value;
    }
}

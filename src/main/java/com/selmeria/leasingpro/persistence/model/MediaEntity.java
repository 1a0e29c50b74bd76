/*
 * Holds one media item belonging to a listing: listing and media identifiers, position index,
 * dimensions, media type, availability and upload flags, and stored URLs at four sizes. Instances
 * are built empty, copied from another entity, filled from a MediaModel, or made from four URLs;
 * toModel converts back only part of the fields. url picks between an address that MediaUtil
 * builds from mediaId and the stored URL for the requested size. uploading is not copied and takes
 * no part in equality or hashing, and uploaded affects equals but not hashCode.
 */
package com.selmeria.leasingpro.persistence.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.selmeria.enums.MediaModelSizes;
import com.selmeria.enums.MediaType;
import com.selmeria.models.persistent.MediaModel;
import com.selmeria.util.MediaUtil;

public class MediaEntity implements Cloneable {

    protected Long _id;


    protected Long listingDbId;
    protected Long listingId; //remote id for listing
    protected Integer mediaId;
    protected int idx;

    protected Integer height;
    protected Integer width;

    protected MediaType mediaType;
    /**
     * Defaults to false, not null, because url unboxes this field whenever mediaId is positive.
     */
    protected Boolean isAvailable = false;  //if image exists in cloud
    protected String originUrl;

    protected String full;
    protected String medium;
    protected String small;
    protected String tiny;

    /**
     * updateWith(MediaModel) sets uploaded to true; uploading is changed only through its setter.
     */
    protected Boolean uploaded = false;
    protected Boolean uploading = false;

    public MediaEntity() { }

    /**
     * Copies through updateWith, so the copy's uploading stays at its default false whatever rhs
     * holds.
     */
    public MediaEntity(MediaEntity rhs) {
        updateWith(rhs);
    }

    public MediaEntity(MediaModel model) {
        updateWith(model);
    }

    /**
     * Sets IMAGE as the media type and leaves mediaId null, so url always returns one of these
     * four strings.
     */
    public MediaEntity(String full, String medium, String small, String tiny) {
        this.mediaType = MediaType.IMAGE;
        this.full = full;
        this.medium = medium;
        this.small = small;
        this.tiny = tiny;
    }

    @Override
    public MediaEntity clone() {
        // Uses the copy constructor instead of super.clone, so uploading resets to false and the
        // strings and the MediaType instance are shared with the original.
        return new MediaEntity(this);
    }

    /**
     * Carries only mediaId, height, width, mediaType and originUrl. Identifiers, idx, flags and
     * the four URLs are not passed to the model.
     */
    public MediaModel toModel() {
        MediaModel model = new MediaModel(mediaId);
        model.height = height;
        model.mediaType = mediaType;
        model.originUrl = originUrl;
        model.width = width;

        return model;
    }


    /**
     * Copies every field except uploading; a null rhs throws NullPointerException.
     */
    public void updateWith(MediaEntity rhs) {
        this._id = rhs._id;
        this.listingDbId = rhs.listingDbId;
        this.listingId = rhs.listingId;
        this.mediaId = rhs.mediaId;
        this.idx = rhs.idx;
        this.height = rhs.height;
        this.width = rhs.width;
        this.mediaType = rhs.mediaType;
        this.isAvailable = rhs.isAvailable;
        this.uploaded = rhs.uploaded;
        this.originUrl = rhs.originUrl;
        this.full = rhs.full;
        this.medium = rhs.medium;
        this.small = rhs.small;
        this.tiny = rhs.tiny;
    }

    /**
     * A null model is ignored. Otherwise it overwrites the fields the model holds, keeps ids, idx
     * and URLs, and marks the entity uploaded.
     */
    public void updateWith(MediaModel model) {
        if (model != null) {

            this.height = model.height;
            this.mediaId = model.mediaId;
            this.width = model.width;
            this.mediaType = model.mediaType;
            this.isAvailable = model.isAvailable;
            this.originUrl = model.originUrl;

            this.uploaded = true;

        }
    }


    public Long getId() {
        return _id;
    }

    public void setId(Long _id) {
        this._id = _id;
    }

    public Long getListingDbId() {
        return listingDbId;
    }

    public void setListingDbId(Long listingDbId) {
        this.listingDbId = listingDbId;
    }

    public Long getListingId() {
        return listingId;
    }

    public void setListingId(Long listingId) {
        this.listingId = listingId;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getTiny() {
        return tiny;
    }

    public void setTiny(String tiny) {
        this.tiny = tiny;
    }

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public Boolean getUploading() {
        return uploading;
    }

    public void setUploading(Boolean uploading) {
        this.uploading = uploading;
    }

    /**
     * Uses the remote URL when mediaId is positive and either the item is available or no full URL
     * is stored. For example, mediaId 42 with isAvailable false and full null gives
     * MediaUtil.url(42, size), but with full set it falls back to the stored URL for that size.
     */
    public String url(MediaModelSizes size) {
        if (mediaId != null && mediaId > 0 && (isAvailable || full == null)) {
            return MediaUtil.url(mediaId, size);
        } else {
            switch (size) {

                case TINY:
                    return this.tiny;

                case SMALL:
                    return this.small;

                case MEDIUM:
                    return this.medium;

                // FULL and any other size return full. A null size reaches the switch only on the
                // fallback path, where it throws NullPointerException.
                default:
                    return this.full;
            }
        }
    }

    @Override
    public int hashCode() {
        // Guava's Objects.hashCode combines these values, boxing idx. Leaving out uploaded still
        // keeps equal objects' hashes equal, because equals compares every field hashed here.
        return Objects.hashCode(
                this._id,
                this.listingDbId,
                this.listingId,
                this.mediaId,
                this.idx,
                this.height,
                this.width,
                this.mediaType,
                this.isAvailable,
                this.originUrl,
                this.full,
                this.medium,
                this.small,
                this.tiny
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            final MediaEntity other = (MediaEntity) obj;
            return Objects.equal(this._id, other._id)
                    && Objects.equal(this.listingDbId, other.listingDbId)
                    && Objects.equal(this.listingId, other.listingId)
                    && Objects.equal(this.mediaId, other.mediaId)
                    && Objects.equal(this.idx, other.idx)
                    && Objects.equal(this.height, other.height)
                    && Objects.equal(this.width, other.width)
                    && Objects.equal(this.mediaType, other.mediaType)
                    && Objects.equal(this.isAvailable, other.isAvailable)
                    && Objects.equal(this.uploaded, other.uploaded)
                    && Objects.equal(this.originUrl, other.originUrl)
                    && Objects.equal(this.full, other.full)
                    && Objects.equal(this.medium, other.medium)
                    && Objects.equal(this.small, other.small)
                    && Objects.equal(this.tiny, other.tiny);
        }
    }

    @Override
    public String toString() {
        // Lists uploading as well, even though equals ignores it, so two equal entities can print
        // differently.
        return MoreObjects.toStringHelper(this)
                .add("_id", _id)
                .add("listingDbId", listingDbId)
                .add("listingId", listingId)
                .add("mediaId", mediaId)
                .add("idx", idx)
                .add("uploaded", uploaded)
                .add("uploading", uploading)
                .add("height", height)
                .add("width", width)
                .add("mediaType", mediaType)
                .add("isAvailable", isAvailable)
                .add("originUrl", originUrl)
                .add("full", full)
                .add("medium", medium)
                .add("small", small)
                .add("tiny", tiny)
                .toString();
    }
}

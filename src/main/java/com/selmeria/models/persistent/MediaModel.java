/*
 * Holds one media item's id, type, availability, source URL and pixel size, with equality by
 * value. equals and hashCode both cover all six fields, so they stay consistent: instances that
 * compare equal also hash alike and can key hash maps or sets.
 */
package com.selmeria.models.persistent;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.selmeria.enums.MediaType;

public class MediaModel extends PersistentModel {

    public Integer height;

    public Integer mediaId;

    public Integer width;

    public MediaType mediaType;

    public Boolean isAvailable;

    public String originUrl;

    public MediaModel() {
    }

    /**
     * Sets only mediaId; the other five fields stay null until assigned.
     */
    public MediaModel(Integer mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(height, mediaId, width,
                mediaType, isAvailable, originUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        // The exact class check above guarantees obj is a MediaModel here, and a subclass instance
        // never equals a plain MediaModel.
        MediaModel other = (MediaModel) obj;

        // Two items with the same mediaId still differ if, say, isAvailable is true on one and
        // null on the other.
        return Objects.equal(height, other.height)
                && Objects.equal(mediaId, other.mediaId)
                && Objects.equal(width, other.width)
                && Objects.equal(mediaType, other.mediaType)
                && Objects.equal(isAvailable, other.isAvailable)
                && Objects.equal(originUrl, other.originUrl);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mediaId", mediaId)
                .add("mediaType", mediaType)
                .add("originUrl", originUrl)
                .add("isAvailable", isAvailable)
                .add("height", height)
                .add("width", width)
                .toString();
    }
}

/*
 * Carries the media entity whose upload has begun; the final reference is set once in the
 * constructor and the getter returns it unchanged.
 */
package com.selmeria.leasingpro.event;

import com.selmeria.leasingpro.persistence.model.MediaEntity;

/**
 * Container for the 'upload started' event.
 */

public class MediaUploadStartedEvent {

    private final MediaEntity mediaEntity;

    public MediaUploadStartedEvent(MediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }

    public MediaEntity getMediaEntity() {
        return mediaEntity;
    }
}

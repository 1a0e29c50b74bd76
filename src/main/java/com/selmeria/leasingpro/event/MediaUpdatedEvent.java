package com.selmeria.leasingpro.event;

import com.selmeria.leasingpro.persistence.model.MediaEntity;

/**
 * Carries a media entity that has been updated.
 */

public class MediaUpdatedEvent {
    /**
     * Public final field that is read directly, since the class has no getter.
     */
    public final MediaEntity mediaEntity;

    public MediaUpdatedEvent(MediaEntity mediaEntity) {
        this.mediaEntity = mediaEntity;
    }
}

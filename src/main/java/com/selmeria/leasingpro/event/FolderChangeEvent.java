/*
 * Carries the folder chosen for filtering listings; the type is final and set once, and null is
 * not rejected.
 */
package com.selmeria.leasingpro.event;

import com.selmeria.leasingpro.enums.FolderType;

public class FolderChangeEvent {
    final FolderType type;

    public FolderChangeEvent(final FolderType type) {
        this.type = type;
    }

    public FolderType getType() {
        return type;
    }
}

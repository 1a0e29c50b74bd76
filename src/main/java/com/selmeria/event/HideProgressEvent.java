/*
 * Event carrying an optional qualifier; the shared INSTANCE starts with a null qualifier.
 */
package com.selmeria.event;

public class HideProgressEvent {

    public static final HideProgressEvent INSTANCE = new HideProgressEvent();
    public String qualifier;

    public HideProgressEvent() {}

    public HideProgressEvent(String qualifier) {
        this.qualifier = qualifier;
    }

}

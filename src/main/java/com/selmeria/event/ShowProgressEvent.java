/*
 * Event carrying an optional qualifier; the shared INSTANCE starts with a null qualifier.
 */
package com.selmeria.event;

public class ShowProgressEvent {

    public static final ShowProgressEvent INSTANCE = new ShowProgressEvent();
    public String qualifier;

    public ShowProgressEvent() {}

    public ShowProgressEvent(String qualifier) {
        this.qualifier = qualifier;
    }
}

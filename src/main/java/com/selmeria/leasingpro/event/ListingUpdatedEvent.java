/*
 * Carries no data; the event's type alone is the signal.
 */
package com.selmeria.leasingpro.event;

public class ListingUpdatedEvent {
}

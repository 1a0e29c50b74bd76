package com.selmeria.leasingpro.event;

/**
 * Simple container for the signed in event.
 */

public class SignedInEvent {
}

package com.selmeria.leasingpro.event.nav;

/**
 * Launch the Verify by phone (SMS) screen
 */

public class VerifyByPhoneEvent {
}

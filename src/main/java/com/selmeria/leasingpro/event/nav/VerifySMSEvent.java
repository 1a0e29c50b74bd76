package com.selmeria.leasingpro.event.nav;

/**
 * Launch the Verify by SMS screen
 */

public class VerifySMSEvent {
}

package com.selmeria.leasingpro.event;

/**
 * Posted to the Bus when we start downloading minlistings.
 */

public class MinListingsDownloadStartingEvent {}

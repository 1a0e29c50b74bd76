package com.selmeria.leasingpro.event;

/**
 * Posted to the Bus when we start uploading a ListingEntity.
 */

public class ListingUploadStartEvent {}

package com.selmeria.leasingpro.event;

/**
 * Notification that the working address has changed
 */

public class WorkingAddressChangeEvent {}

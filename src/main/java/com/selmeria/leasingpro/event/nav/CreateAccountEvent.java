package com.selmeria.leasingpro.event.nav;

/**
 * Request to create an account
 */

public class CreateAccountEvent {}

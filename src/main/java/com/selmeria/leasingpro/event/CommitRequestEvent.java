package com.selmeria.leasingpro.event;

/*
 * Requests that the current listing save be committed.
 */

public class CommitRequestEvent {}

package com.selmeria.api;

/**
 * Gets API and general errors as a SelmeriaError. Each method returns a boolean to its caller.
 */
public interface APIErrorListener
{
	boolean onAPIErrorResponse(SelmeriaError error);
	boolean onErrorResponse(SelmeriaError error);
}

/*
 * APIClient exposing one public facet per API area.
 */
package com.selmeria.api.pro;

import com.selmeria.api.APIClient;
import com.selmeria.api.common.Auth;
import com.selmeria.api.common.Identity;
import com.selmeria.api.common.Users;

public class ProAPIClient extends APIClient {

    /* Common Facets */
    public final Identity identity = new Identity(this);
    /**
     * These initializers run after super(authority, basePath) returns, so every facet is given a
     * fully built client.
     */
    public final Auth auth = new Auth(this);

    /* Pro Facets */
    public final MinListings minListings = new MinListings(this);
    /**
     * Listings and ListingMedia both tag their requests with the listings base path, so they share
     * one tag.
     */
    public final Listings listings = new Listings(this);
    public final Users users = new Users(this);
    public final Accounts accounts = new Accounts(this);
    public final ListingMedia listingMedia = new ListingMedia(this);

    public ProAPIClient(final String authority, final String basePath) {
        super(authority, basePath);
    }
}

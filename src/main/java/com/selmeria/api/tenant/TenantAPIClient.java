/*
 * Builds the tenant-side API client. After the base APIClient is set up with the authority and
 * base path, it creates one facet per resource, each bound to this client, and exposes them as
 * final fields. Buildings, listings and neighborhoods use the generic APIClientFacet with only a
 * path and a model class, while the rest are dedicated subclasses with their own calls.
 */
package com.selmeria.api.tenant;

import com.selmeria.api.APIClient;
import com.selmeria.api.common.Auth;
import com.selmeria.api.common.Identity;
import com.selmeria.api.common.Users;
import com.selmeria.api.facets.APIClientFacet;
import com.selmeria.models.persistent.BuildingModel;
import com.selmeria.models.persistent.ListingModel;
import com.selmeria.models.persistent.NeighborhoodModel;

public class TenantAPIClient extends APIClient {

    public final APIClientFacet<BuildingModel> buildings;
    public final APIClientFacet<ListingModel> listings;
    public final APIClientFacet<NeighborhoodModel> neighborhoods;
    public final Identity identity;
    public final Account account;
    public final Auth auth;
    public final Feed feed;
    public final Map map;
    public final Message message;
    public final MinListings minListings;
    public final Notices inviteTenantNotices;
    public final Subscription subscription;
    public final Users users;
    public final Zapp zapp;
    public final Credit credit;

    public TenantAPIClient(String authority, String basePath) {
        // The base constructor must run first, because every facet below receives this client
        // while construction is still in progress.
        super(authority, basePath);

        buildings = new APIClientFacet<BuildingModel>(this, "buildings", BuildingModel.class);
        listings = new APIClientFacet<>(this, "listings", ListingModel.class);
        neighborhoods = new APIClientFacet<NeighborhoodModel>(this, "neighborhoods", NeighborhoodModel.class);
        identity = new Identity(this);
        account = new Account(this);
        auth = new Auth(this);
        feed = new Feed(this);
        map = new Map(this);
        message = new Message(this);
        minListings = new MinListings(this);
        inviteTenantNotices = new Notices(this);
        subscription = new Subscription(this);
        users = new Users(this);
        zapp = new Zapp(this);
        credit = new Credit(this);
    }

}

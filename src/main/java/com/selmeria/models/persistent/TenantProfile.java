/*
 * Plain holder for a tenant's search profile: move-in, roommates, price range, wanted bedrooms and
 * pets, income and employer, plus owner id and timestamps.
 */
package com.selmeria.models.persistent;

public class TenantProfile extends PersistentModel {

    public String title;

    public Long userId;

    public Long createdOn;

    public Long modifiedOn;

    public String moveIn;

    public Integer roommates;

    public Integer minPrice;

    public Integer maxPrice;

    public Integer[] bedrooms;

    public Integer[] pets;

    public String income;

    public String employer;

    public TenantProfile() {
    }
}

/*
 * Application returned to the client: owner, completed value, createdOn and modifiedOn numbers,
 * signature, data and questions. data starts as an empty ZappApplicationData, so it is non-null
 * unless replaced. questions is typed Object, so any value fits it.
 */
package com.selmeria.models.ephemeral;

import com.selmeria.models.persistent.zappapplication.ZappApplicationData;

public class ZappApplicationResponse extends EphemeralModel {

    public Long userId;
    public Integer completed;
    public Long createdOn;
    public String signature;
    public Long modifiedOn;

    public ZappApplicationData data = new ZappApplicationData();

    public Object questions;

    @Override
    public String toString() {
        return "ZappApplicationResponse{" +
                       "userId=" + userId +
                       ", completed=" + completed +
                       ", createdOn=" + createdOn +
                       ", signature='" + signature + '\'' +
                       ", modifiedOn=" + modifiedOn +
                       ", data=" + data +
                       ", questions=" + questions +
                       '}';
    }
}

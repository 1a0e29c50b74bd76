/*
 * Holds the public fields common to notice models; subclasses extend it to inherit them, and it
 * declares no methods of its own.
 */
package com.selmeria.models.persistent;

/**
 * Abstract base holding the common notice fields.
 */
public abstract class AbsNoticeModel extends PersistentModel {

    public Long noticeId;

    public Long sender;

    public String category;

    public String data;

    public String actions;

    public String description;

    public boolean dismissed;

    public Long userId;

    public Long modifiedOn;

    public Long createdOn;

    public String email;
}

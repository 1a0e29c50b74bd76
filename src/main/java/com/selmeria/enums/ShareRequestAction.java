/*
 * Maps a three-way share-request choice onto a nullable Boolean: SHARE gives true, DECLINE gives
 * false and NO_ACTION gives null.
 */
package com.selmeria.enums;

public enum ShareRequestAction
{
    SHARE, DECLINE, NO_ACTION;

    /**
     * Callers must handle a null result, because auto-unboxing the NO_ACTION result throws
     * NullPointerException.
     */
    public Boolean toBoolean() {
        Boolean result;
        switch (this) {
            case SHARE: {
                result = true;
                break;
            }
            case DECLINE: {
                result = false;
                break;
            }
            case NO_ACTION: {
                result = null;
                break;
            }
            default: {
                result = null;
                break;
            }
        }
        return result;
    }
}

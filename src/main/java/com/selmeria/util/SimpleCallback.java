/*
 * Callback that takes no arguments and returns nothing, invoked through call().
 */
package com.selmeria.util;

public interface SimpleCallback {
    public void call();
}

/*
 * Holds one permission-name constant, a relative name that begins with a dot.
 */
package com.selmeria.leasingpro;

/**
 * Permission proxy
 */
public final class Manifest {

    public static final class permission {
        
        public static final java.lang.String C2D_MESSAGE = ".permission.C2D_MESSAGE";
    }
}

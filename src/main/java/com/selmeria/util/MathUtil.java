/*
 * Snaps a zoom value down to a quarter step, so 1.3 gives 5.2, floored to 5, then 1.25.
 */
package com.selmeria.util;

public class MathUtil {
    
    public static float roundUpToNearestQuarter(float zoom) {
        double quarter = 4.0f;
        double mZoom = zoom;
        mZoom *= quarter;
        mZoom = Math.floor(mZoom);
        return (float) (mZoom/quarter);
    }
}

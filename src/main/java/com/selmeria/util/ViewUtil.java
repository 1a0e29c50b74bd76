package com.selmeria.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtil {
    
    /**
     * Set the visibility of multiple views in a given parent. Each child must have an
     * id.
     * @param parent the parent to look in for the child views.
     * @param visibility visibility type to set for each view.
     * @param viewIds ids for each view we want to change.
     */
    public static void setVisibilityById(ViewGroup parent, int visibility, int... viewIds) {
        // A null viewIds array still throws NullPointerException in the loop.
        if (parent == null) {
            throw new IllegalArgumentException("Argument parent cannot be null");
        }
        for (int viewId : viewIds) {
            View currChild = parent.findViewById(viewId);
            // Ids not found under parent are skipped.
            if (currChild != null) {
                currChild.setVisibility(visibility);
            }
        }
    }
    
    /**
     * Set the right drawable for a {@link TextView}.
     * 
     * @param tv the {@link TextView} to set the drawable for.
     * @param d the drawable we want to set.
     */
    public static void setRightDrawable(TextView tv, Drawable d) {
        // The array order is left, top, right, bottom. Index 2 is the right slot, and the others
        // are kept.
        Drawable[] currentDrawables = tv.getCompoundDrawables();
        currentDrawables[2] = d;
        // setCompoundDrawables uses each drawable's existing bounds, so d must have its bounds set
        // beforehand.
        tv.setCompoundDrawables(currentDrawables[0], currentDrawables[1], currentDrawables[2], currentDrawables[3]);
    }
}

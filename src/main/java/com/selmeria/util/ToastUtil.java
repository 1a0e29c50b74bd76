/*
 * Shows long or short toasts from text or from a string resource id. Every overload funnels into a
 * showToast method, which shows the toast and returns it, or returns null without showing anything
 * when the context is null.
 */
package com.selmeria.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    
    public static Toast showLong(Context ctx, String msg) {
        return showToast(ctx, msg, Toast.LENGTH_LONG);
    }
    
    public static Toast showLong(Context ctx, int msg) {
        return showToast(ctx, msg, Toast.LENGTH_LONG);
    }
    
    public static Toast showShort(Context ctx, String msg) {
        return showToast(ctx, msg, Toast.LENGTH_SHORT);
    }
    
    public static Toast showShort(Context ctx, int msg) {
        return showToast(ctx, msg, Toast.LENGTH_SHORT);
    }
    
    public static Toast showToast(Context ctx, String msg, int msgLength) {
        Toast toast = null;
        // When the context is null no toast is made, so callers must handle a null return.
        if (ctx != null) {
            toast = Toast.makeText(ctx, msg, msgLength);
            toast.show();
        }
        return toast;
    }
    
    public static Toast showToast(Context ctx, int resource, int msgLength) {
        Toast toast = null;
        if (ctx != null) {
            toast = Toast.makeText(ctx, resource, msgLength);
            toast.show();
        }
        return toast;
    }
}

package com.fenralia.app.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

public class ViewUtils {

    /**
     * Unwraps context wrappers (such as a tinted view context) down to the activity that hosts
     * them; null when there is none.
     */
    public static Activity searchTintContextHostActivity(Context context) {
        // A null context fails instanceof, so the method returns null without looping.
        while (context instanceof ContextWrapper) {
            // Check for Activity before unwrapping, since Activity is itself a ContextWrapper.
            if (context instanceof Activity) return (Activity) context;
            // The loop ends at the first base context that is not a wrapper. An Application is
            // unwrapped through too, so it yields null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showToast(Context context, String text) {
        // A null context shows nothing, so callers whose view is detached need no check.
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

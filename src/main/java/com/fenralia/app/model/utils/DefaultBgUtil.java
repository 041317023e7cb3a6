package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class DefaultBgUtil {

    /** The tint of titles and flags: the app's main colour from the settings. */
    public static int getTintColor(Context context) {
        // The settings are read again on each call, so a changed main colour shows on the next
        // lookup.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }

    /** The background resource shown behind an image until it loads. */
    public static int getDefaultImageBg(Context context) {
        // A resource id, not a colour value: set it with setBackgroundResource. It is the same for
        // every context.
        return android.R.color.darker_gray;
    }
}

package com.fenralia.app.model.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Component entries handled by an outside SDK instead of the app's own screens. An entry names
 * its SDK in "sdk": "morefun" (the MoreFun page at "url"), "cn_word" or "cn_sent" (the daily
 * Chinese word and sentence screens).
 */
public class SDKNewsItemJump {

    /**
     * optString gives "" for a missing key, so an entry without "sdk" matches none of the checks
     * below.
     */
    public static final String SDK = "sdk";

    public static boolean isMoreFunSDK(JSONObject jsonObject) {
        // The constant comes first in equals, so the comparison holds for any value read.
        return "morefun".equals(jsonObject.optString(SDK));
    }

    public static String parseMorefunUrl(JSONObject jsonObject) {
        // Gives "" when "url" is absent, and jumpMoFunSDK then does nothing.
        return jsonObject.optString("url");
    }

    /**
     * Opens the page in whatever app views the address; an empty address does nothing.
     */
    public static void jumpMoFunSDK(Context context, String url) {
        // This covers both null and "", so a missing address never starts an activity.
        if (!TextUtils.isEmpty(url)) {
            // Throws ActivityNotFoundException when no installed app handles the address.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static boolean isCnWordActivity(JSONObject jsonObject) {
        return "cn_word".equals(jsonObject.optString(SDK));
    }

    public static boolean isCnSentActivity(JSONObject jsonObject) {
        return "cn_sent".equals(jsonObject.optString(SDK));
    }
}

package com.fenralia.app.project.jinanaar;

import android.content.Context;

import com.fenralia.app.model.utils.SDKNewsItemJump;

import org.json.JSONObject;

/**
 * Jinan "light tower" entries: a component entry whose "sdk" is "jinan" is opened at its "url"
 * rather than through the app's own screens.
 */
public class JiNanLightTowerSDK {

    public static boolean isJiNanSDKInvoke(JSONObject jsonObject) {
        // optString gives "" for a missing key, so an entry with no sdk is never a Jinan entry.
        return "jinan".equals(jsonObject.optString(SDKNewsItemJump.SDK));
    }

    public static void invokeJiNanSDK(Context context, JSONObject jsonObject) {
        // A missing "url" is passed on as "".
        SDKNewsItemJump.jumpMoFunSDK(context, jsonObject.optString("url"));
    }
}

/*
 * Sends a like event for an article to /content/collect as a fire-and-forget POST. The reply is
 * ignored and a failure is only logged, so the caller never learns the outcome. A null article
 * sends nothing.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports user actions to the app's own analysis (the content API's collect endpoint).
 */
public class AnalysisUtils {

    public static void likeAnalysis(Context context, ArticleItem articleItem) {
        if (articleItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", "analysis_like");
        // page is the class name of the passed context, such as the calling activity's class, or
        // empty when context is null.
        params.put("page", context == null ? "" : context.getClass().getName());
        // Concatenating with "" turns the id into text whatever its type.
        params.put("contentId", articleItem.getId() + "");
        params.put("title", articleItem.getTitle() == null ? "" : articleItem.getTitle());
        DataInvokeUtil.request("POST", "/content/collect", params, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
            }

            @Override
            public void fault(Object message) {
                Log.w("AnalysisUtils", "like analysis not sent: " + message);
            }
        });
    }
}

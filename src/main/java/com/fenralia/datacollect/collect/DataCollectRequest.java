/*
 * Every event goes through send. It copies the caller's params into a new map with null values
 * blanked, adds event and page, and posts it through DataInvokeUtil.request; replies are ignored
 * and failures only logged. Beats come from one shared Runnable on the main looper. The first
 * registration schedules it, each run sends one page_beat per provider, and removing the last
 * provider cancels it. The provider list is unsynchronized, so registration belongs on the main
 * thread, where the beat reads it.
 */
package com.fenralia.datacollect.collect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends page events to the content API (POST /content/collect): start, close, and a beat every
 * BEAT_INTERVAL ms for each registered page.
 */
public class DataCollectRequest {
    static final String TAG = "DataCollectRequest";
    public static final long BEAT_INTERVAL = 10_000;

    private static final List<IPageBeatDataProvider> beatProviders = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // A copy is iterated so a provider may unregister from inside getPageBeatData without
            // a ConcurrentModificationException.
            for (IPageBeatDataProvider provider : new ArrayList<>(beatProviders)) {
                send("page_beat", provider.getPageName(), provider.getPageBeatData());
            }
            // Rescheduling stops once the list is empty; the next registration restarts the cycle.
            if (!beatProviders.isEmpty()) {
                handler.postDelayed(this, BEAT_INTERVAL);
            }
        }
    };

    public static void onPageStartEvent(String page, Map<String, String> params) {
        send("page_start", page, params);
    }

    public static void onPageCloseEvent(String page, Map<String, String> params) {
        send("page_close", page, params);
    }

    /**
     * Registering the same provider again changes nothing.
     */
    public static void registerPageBeat(IPageBeatDataProvider provider) {
        if (provider == null || beatProviders.contains(provider)) {
            return;
        }
        beatProviders.add(provider);
        // Only the first provider starts the cycle. Later ones join the running one, so their
        // first beat can come before a full interval has passed.
        if (beatProviders.size() == 1) {
            handler.postDelayed(beat, BEAT_INTERVAL);
        }
    }

    public static void unRegisterPageBeat(IPageBeatDataProvider provider) {
        beatProviders.remove(provider);
        if (beatProviders.isEmpty()) {
            handler.removeCallbacks(beat);
        }
    }

    static void send(String event, String page, Map<String, String> params) {
        Map<String, String> body = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // event and page are put last, so they override keys of the same name in params.
        body.put("event", event);
        body.put("page", page == null ? "" : page);
        DataInvokeUtil.request("POST", "/content/collect", body, new DataInvokeCallBack<JSONObject>() {
            @Override
            public void success(JSONObject reply) {
            }

            @Override
            public void fault(Object message) {
                Log.w(TAG, event + " not collected: " + message);
            }
        });
    }
}

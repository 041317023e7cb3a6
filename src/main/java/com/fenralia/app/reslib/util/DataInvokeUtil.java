/*
 * Runs HTTP calls against the base URL from the settings' api field, resolved through
 * AppfacUserSDK.application, on a shared thread pool. Each call is posted back to the main looper.
 * like and its two wrappers fill an IJsonParsable and report to a BaseDataReciverHandler. request
 * hands the parsed reply to a DataInvokeCallBack. Both go through call, which builds the form
 * string, sends it and returns the body as text.
 */
package com.fenralia.app.reslib.util;

import android.os.Handler;
import android.os.Looper;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the content API (settings field "api"): requests run on a background thread and their
 * results are handed over on the main thread. Replies have the shape {"state":bool,"message":"","data":...}.
 */
public class DataInvokeUtil {
	/**
	 * A cached pool reuses idle threads or starts new ones, so several calls can be in flight at
	 * once and their replies arrive in no fixed order.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * 文章点赞: POST /content/like (id, uid, type).
	 */
	public static void articlepointslike(long id, String uid, int likeType, BaseDataReciverHandler handler, IJsonParsable parsable) {
		like("/content/like", id, uid, likeType, handler, parsable);
	}

	/**
	 * 取消文章点赞: POST /content/unlike (id, uid, type).
	 */
	public static void cancelArticlepointslike(long id, String uid, int likeType, BaseDataReciverHandler handler, IJsonParsable parsable) {
		like("/content/unlike", id, uid, likeType, handler, parsable);
	}

	/**
	 * The reply is read into parsable; a reply whose state is true reaches Suceess, any other
	 * reply otherData, and a failed connection Failure.
	 */
	@SuppressWarnings("unchecked")
	private static void like(String path, long id, String uid, int likeType, final BaseDataReciverHandler handler, final IJsonParsable parsable) {
		Map<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(id));
		// A null uid is sent as an empty value; for example id 42, uid null and type 1 give id=42,
		// uid= and type=1, in HashMap order.
		params.put("uid", uid == null ? "" : uid);
		params.put("type", String.valueOf(likeType));
		EXECUTOR.execute(() -> {
			final String body;
			try {
				body = call("POST", path, params);
			} catch (IOException e) {
				// Non-200 statuses are thrown as IOException by call, so they land here too, not
				// in otherData.
				onMain(() -> handler.Failure(e));
				return;
			}
			onMain(() -> {
				try {
					JSONObject reply = new JSONObject(body);
					// The parsable is filled before state is checked, so it holds the reply's data
					// even when otherData is the one called.
					parsable.readFromJson(reply);
					if (reply.optBoolean("state", false)) {
						handler.Suceess(parsable);
						return;
					}
				} catch (JSONException ignored) {
				}
				// Reached when state is false or missing, when the body is not JSON, and when
				// readFromJson throws a JSONException; it gets the raw text.
				handler.otherData(body);
			});
		});
	}

	/**
	 * GET puts params in the query, POST form-encodes them; success gets the whole reply when its
	 * "state" is true, otherwise fault gets the reply's message (or the error).
	 */
	public static void request(String method, String path, Map<String, String> params, DataInvokeCallBack<JSONObject> callBack) {
		EXECUTOR.execute(() -> {
			try {
				JSONObject reply = new JSONObject(call(method, path, params));
				if (reply.optBoolean("state", false)) {
					onMain(() -> callBack.success(reply));
				} else {
					// optString gives an empty string when the reply has no message.
					String message = reply.optString("message");
					onMain(() -> callBack.fault(message));
				}
			} catch (IOException | JSONException e) {
				// String.valueOf turns a null exception message into the text "null" rather than
				// passing null.
				onMain(() -> callBack.fault(String.valueOf(e.getMessage())));
			}
		});
	}

	private static void onMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static String call(String method, String path, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The separator goes before every pair except the first; {a=1, b=x y} encodes to
				// a=1&b=x+y.
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		// Any method other than GET, in any case, is sent as POST.
		boolean get = "GET".equalsIgnoreCase(method);
		String base = AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).api;
		URL url = new URL(base + path + (get && query.length() > 0 ? "?" + query : ""));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// Timeouts surface as SocketTimeoutException, an IOException, and so reach the failure
			// paths.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod(get ? "GET" : "POST");
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(query.toString().getBytes("UTF-8"));
				}
			}
			int code = connection.getResponseCode();
			// Only 200 counts; even 201 or 204 raise IOException here.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, read);
				}
				// The text is decoded only once all bytes are in, so a multi-byte character split
				// across two reads stays whole.
				return bytes.toString("UTF-8");
			}
		} finally {
			connection.disconnect();
		}
	}
}

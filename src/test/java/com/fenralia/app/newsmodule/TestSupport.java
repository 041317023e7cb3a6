package com.fenralia.app.newsmodule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.jetbrains.anko.AsyncKt;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Shared by the tests: waits for replies of the stand-in server and reads what a screen shows. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Runs the main looper until the condition holds (the server answers on other threads), then
	 * until the app has no request or background task left, so that no reply crosses into the
	 * next step or test.
	 */
	public static void waitFor(BooleanSupplier condition) {
		loop(condition);
		waitForBackgroundWork();
	}

	/**
	 * Runs the main looper until the content API's pool, the CMS and VMS clients and doAsync have
	 * no task left and the looper has nothing due, twice in a row: a task just handed to an idle
	 * pooled thread counts only once that thread has begun it.
	 */
	public static void waitForBackgroundWork() {
		int[] quiet = {0};
		// The counter goes back to 0 whenever something is busy; the wait ends on the second quiet
		// poll in a row.
		loop(() -> (quiet[0] = busy() ? 0 : quiet[0] + 1) == 2);
	}

	private static boolean busy() {
		// Reads these private statics by name, so renaming one of them breaks every wait. Each
		// pool must be a ThreadPoolExecutor, or the cast fails.
		return tasks(ReflectionHelpers.getStaticField(DataInvokeUtil.class, "EXECUTOR"))
				+ tasks(ReflectionHelpers.getStaticField(AsyncKt.class, "executor"))
				+ calls(ReflectionHelpers.getStaticField(CMSApi.class, "blApi"))
				+ calls(ReflectionHelpers.getStaticField(VMSApi.class, "vmsVideoApi")) > 0
				|| !shadowOf(Looper.getMainLooper()).isIdle();
	}

	private static int tasks(Object pool) {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) pool;
		// Running plus queued tasks; a task that has been handed over but not yet begun shows in
		// neither.
		return executor.getActiveCount() + executor.getQueue().size();
	}

	/** The running and queued calls of the OkHttp client behind a Retrofit service. */
	private static int calls(Object service) {
		// A service that has not been built yet has no calls.
		if (service == null) {
			return 0;
		}
		Object handler = Proxy.getInvocationHandler(service);
		// Looks up the Retrofit behind the proxy's handler; the client must be an OkHttpClient, or
		// the cast fails.
		for (Field field : handler.getClass().getDeclaredFields()) {
			if (field.getType() == Retrofit.class) {
				Retrofit retrofit = ReflectionHelpers.getField(handler, field.getName());
				Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
				return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
			}
		}
		throw new AssertionError("no Retrofit behind " + service);
	}

	private static void loop(BooleanSupplier condition) {
		// Ten seconds of wall time, not of looper time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round also moves the looper's clock 20 ms ahead, so timed messages fire during
			// a wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// Gives the server threads time to answer between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of every shown TextView under the view, in tree order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not visible is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}

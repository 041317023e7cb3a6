/*
 * Tests WebBrowserCookie against Robolectric's CookieManager, using a subclass that logs each
 * setCookie call as "url value". saveCookie copies the page's cookie into the default
 * SharedPreferences under both the full URL and its host. When the manager has no cookie, it
 * restores the host's stored one instead. Either way it sets the cookie again with the host as
 * Domain and the URL's directory as Path, so "/cas/login" gives Path=/cas/. A URL without a
 * scheme, one with an ftp scheme, or null stores and sets nothing. clearCookie drops cookies that
 * have no expiry.
 */
package com.fenralia.app.model.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import com.fenralia.app.newsmodule.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserCookieTest {
	private static final String URL = "https://news.example.org/cas/login?x=1";
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * Shared log of setCookie calls; tests clear it after their own setup calls, so only the
	 * code's calls remain.
	 */
	private final List<String> set = new ArrayList<>();

	/** The cookie manager the code gets, recording what is set on it. */
	private CookieManager recordingManager() {
		CookieManager manager = new RoboCookieManager() {
			@Override
			public void setCookie(String url, String value) {
				set.add(url + " " + value);
				super.setCookie(url, value);
			}
		};
		// Replaces the static manager the shadow hands out, so code that asks for the
		// CookieManager gets this recorder.
		ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", manager);
		return manager;
	}

	@Test
	public void savedCookieIsStoredUnderUrlAndHostAndSetWithHostDomain() {
		CookieManager manager = recordingManager();
		manager.setCookie(URL, "sid=abc");
		set.clear();
		WebBrowserCookie.saveCookie(context, URL);
		assertEquals("sid=abc", prefs.getString(URL, null));
		assertEquals("sid=abc", prefs.getString("news.example.org", null));
		assertEquals("[" + URL + " sid=abc;Domain=news.example.org;Path=/cas/]", set.toString());
	}

	@Test
	public void storedHostCookieComesBackAndOtherUrlsChangeNothing() {
		recordingManager();
		// Only the host key is stored and the manager holds no cookie, so saveCookie must restore
		// the stored value.
		prefs.edit().putString("news.example.org", "sid=old").apply();
		WebBrowserCookie.saveCookie(context, URL);
		assertEquals("sid=old", prefs.getString(URL, null));
		assertEquals("[" + URL + " sid=old;Domain=news.example.org;Path=/cas/]", set.toString());

		set.clear();
		prefs.edit().clear().putString("news.example.org", "sid=old").apply();
		WebBrowserCookie.saveCookie(context, "news.example.org/cas/login");
		WebBrowserCookie.saveCookie(context, "ftp://news.example.org/cas/login");
		WebBrowserCookie.saveCookie(context, null);
		// Only the preset host entry remains, which proves none of the three calls wrote anything.
		assertEquals(1, prefs.getAll().size());
		assertTrue(set.isEmpty());
	}

	@Test
	public void clearingRemovesSessionCookiesOnly() {
		CookieManager manager = recordingManager();
		manager.setCookie(URL, "sid=abc");
		manager.setCookie(URL, "keep=1; Expires=Wed, 09 Jun 2100 10:18:14 GMT");
		WebBrowserCookie.clearCookie(context);
		// Clearing finishes in background work, so the test waits before reading the cookie; the
		// cookie with an expiry survives.
		TestSupport.waitForBackgroundWork();
		assertEquals("keep=1", manager.getCookie(URL));
	}
}

/*
 * Keeps WebView cookies for a URL in the default SharedPreferences and pushes them back into
 * CookieManager. saveCookie reads the cookie string from CookieManager, falling back to the
 * preference stored under the full URL and then under its host. It writes the string under both
 * keys and re-sets each fragment through saveCookieArray, which takes its Domain from getDomain.
 * clearCookie removes session cookies on a background thread. On API 21+ CookieManager.flush
 * persists changes; older releases use CookieSyncManager, whose createInstance must run before
 * getInstance.
 */
package com.fenralia.app.model.view

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.URLUtil

import androidx.core.content.edit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync

object WebBrowserCookie {

    @JvmStatic
    fun clearCookie(context: Context) {
        // Runs off the calling thread, and any Throwable is only printed, so the caller never
        // learns whether removal worked.
        doAsync {
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    cookieManager.removeSessionCookie()
                    cookieManager.flush()
                } else {
                    CookieSyncManager.createInstance(context)
                    CookieSyncManager.getInstance().startSync()
                    CookieManager.getInstance().removeSessionCookie()
                    CookieSyncManager.getInstance().sync()
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * url的作用有两个第一个是保存cookie的域，第二个是可以在url不为空时尝保存cookie
     */
    @JvmStatic
    fun saveCookie(context: Context, url: String? = null) {
        // Returns silently for a null URL or one that is not http or https, so nothing is read or
        // saved.
        if (null == url) return
        if (!URLUtil.isNetworkUrl(url)) return

        if (Build.VERSION.SDK_INT >= 21) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            // Lookup order is the live cookie for the URL, then the saved value for the full URL,
            // then the saved value for its host.
            var cookieStr = cookieManager.getCookie(url)
            if (cookieStr == null) {
                cookieStr = PreferenceManager.getDefaultSharedPreferences(context).getString(url, null)
            }

            if (cookieStr == null) {
                cookieStr = PreferenceManager.getDefaultSharedPreferences(context).getString(getDomain(url), null)
            }

            // When all three sources are null or the string is empty, no preference or cookie is
            // written.
            if (!TextUtils.isEmpty(cookieStr)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    this.putString(url, cookieStr)
                }

                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    this.putString(getDomain(url), cookieStr)
                }
                //保存cookie字符串
                val arrayCookies = cookieStr!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                arrayCookies.let {
                    saveCookieArray(url, it, cookieManager)
                    // The flush runs in a coroutine, so saveCookie can return before cookies reach
                    // disk.
                    GlobalScope.launch {
                        cookieManager.flush()
                    }
                }
            }
        } else {
            CookieSyncManager.createInstance(context)

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            var cookieStr = cookieManager.getCookie(url)
            if (cookieStr == null) {
                cookieStr = PreferenceManager.getDefaultSharedPreferences(context).getString(url, null)
            }
            if (cookieStr == null) {
                cookieStr = PreferenceManager.getDefaultSharedPreferences(context).getString(getDomain(url), null)
            }

            if (!TextUtils.isEmpty(cookieStr)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    this.putString(url, cookieStr)
                }

                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    this.putString(getDomain(url), cookieStr)
                }

                //保存cookie字符串
                val arrayCookies = cookieStr!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (null != arrayCookies) {
                    saveCookieArray(url, arrayCookies, cookieManager)
                    GlobalScope.launch{
                        CookieSyncManager.getInstance().sync()
                    }
                }
            }
        }
    }

    fun saveCookieArray(url: String, arrayCookies: Array<String>, cookieManager: CookieManager) {
        //保存cookie到url中
        for (i in arrayCookies.indices) {
            val str = arrayCookies[i] + ";Domain=" + getDomain(url) + ";Path=/cas/"
            cookieManager.setCookie(url, str)
        }
    }

    fun getDomain(url: String): String? {
        var domain = url.replace("http://", "").replace("https://", "")
        if (domain.contains("/")) {
            val index = domain.indexOf('/')
            domain = domain.substring(0, index)
        }
        return domain
    }

}

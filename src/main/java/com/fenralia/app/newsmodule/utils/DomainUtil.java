package com.fenralia.app.newsmodule.utils;

import android.net.Uri;

/**
 * Host part of a link.
 */
public class DomainUtil {

    /**
     * Returns "" for an empty link or one without a host.
     */
    public static String getDomain(String url) {
        if (url == null) {
            return "";
        }
        // Uri.parse accepts any text. A link without a scheme parses as a bare path with no host,
        // so it also gives "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}

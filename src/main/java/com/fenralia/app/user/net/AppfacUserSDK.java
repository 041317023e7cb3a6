package com.fenralia.app.user.net;

import android.app.Application;

/**
 * Holds the running application for code that has no context of its own.
 */
public class AppfacUserSDK {
    /**
     * Null until the app sets it; DataInvokeUtil reads it on every request.
     */
    public static Application application;
}

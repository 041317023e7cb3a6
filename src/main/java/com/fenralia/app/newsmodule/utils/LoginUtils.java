package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.LoginActivity;

/**
 * Sends the reader to sign in; the sign-in screen stores the user and closes itself.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        // Starts the screen without waiting for a result.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}

// Stand-in for the self-media module's author page: a plain page showing the author id it is opened for.
package com.zimeiti.details;

import android.content.Context;
import android.content.Intent;

import standin.screen.StandInScreen;

public class MediaAuthorDetailActivity extends StandInScreen {

    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, MediaAuthorDetailActivity.class).putExtra("userId", userId));
    }
}

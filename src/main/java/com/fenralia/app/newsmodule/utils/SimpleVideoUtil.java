package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The inline player of a list: one VideoView at a time, moved into the container of the row that
 * plays. Starting a new row stops the previous one.
 */
public class SimpleVideoUtil {
    private final Context context;
    private VideoView videoView;
    private View loadingView;

    public SimpleVideoUtil(Context context) {
        this.context = context;
    }

    /**
     * Plays url in container; loadingView shows until the video is prepared or fails. A missing
     * url plays nothing.
     */
    public void setData(FrameLayout container, String url, final View loadingView) {
        // Stops first, even for an empty url, so at most one VideoView exists at a time.
        stop();
        if (TextUtils.isEmpty(url)) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        // Kept so that stop can hide this row's loading view later.
        this.loadingView = loadingView;
        videoView = new VideoView(context);
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadingView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(mp -> {
            loadingView.setVisibility(View.GONE);
            // Loops until another row starts or stop runs.
            mp.setLooping(true);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            loadingView.setVisibility(View.GONE);
            // Returning true keeps VideoView from showing its own error dialog.
            return true;
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void stop() {
        if (videoView == null) {
            return;
        }
        videoView.stopPlayback();
        loadingView.setVisibility(View.GONE);
        // Taken out of the old row's container so that container can later hold a new player.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoView = null;
    }
}

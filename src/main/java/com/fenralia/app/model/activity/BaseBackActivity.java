package com.fenralia.app.model.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.newsmodule.R;

/**
 * A page under a plain title bar with a back button and the page title in mTitlebar_name; the
 * subclass's layout fills the space below it.
 */
public abstract class BaseBackActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected TextView mTitlebar_name;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the subclass layout is inflated into its container.
        setContentView(R.layout.base_back_activity);
        // With the container given as root, the inflated layout is added to it.
        getLayoutInflater().inflate(getLayoutResID(), (ViewGroup) findViewById(R.id.base_back_content));
        mTitlebar_name = findViewById(R.id.mTitlebar_name);
        mTitlebar_name.setText(getTitle());
        String color = getContent_show_top_color();
        // Color.parseColor throws on a malformed value, so an override must return a valid colour
        // such as "#RRGGBB".
        if (!TextUtils.isEmpty(color)) mTitlebar_name.setTextColor(Color.parseColor(color));
        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The view is null until onCreate has found it. A title set before that is shown through
        // getTitle() in onCreate.
        if (mTitlebar_name != null) mTitlebar_name.setText(title);
    }

    /** The title bar's text colour ("#RRGGBB"); null keeps the layout's. */
    public String getContent_show_top_color() {
        return null;
    }

    /** The title bar's extra action; the plain bar offers none. */
    public void moreClicked() {
    }

    public boolean isFinish() {
        // True both while the activity is finishing and after onDestroy; check it before touching
        // views from a late callback.
        return isFinishing() || isDestroyed();
    }

    /**
     * BaseFragment starts activities for result from the activity, so the result is handed on to
     * the fragments here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result, so each fragment must check the requestCode
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

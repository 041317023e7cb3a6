package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.fenralia.app.newsmodule.R;

/**
 * The column page with the search box shown above the column.
 */
public class SearchNavigateActivity extends NavigateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the layout is only set there; before that the
        // view is not found.
        findViewById(R.id.navigateSearch).setVisibility(View.VISIBLE);
    }
}

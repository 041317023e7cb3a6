package com.fenralia.app.newsmodule.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

/**
 * The launcher and the column page. Opened by ComponentClickUtils.openNavigate it shows the column
 * named in the data URI; opened bare it shows the home column from the settings. Either way the
 * fragment comes from AppModuleUtils.getNavigateFragment.
 */
public class NavigateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);

        Navigate navigate;
        String title;
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A column built from the URI carries only these four fields. The rest keep their
            // defaults.
            navigate = new Navigate();
            navigate.id = uri.getQueryParameter("id");
            // catid always mirrors id for a column opened by URI.
            navigate.catid = navigate.id;
            navigate.name = uri.getQueryParameter("navname");
            navigate.category = uri.getQueryParameter("type");
            // The caller has already chosen the title (the second name when showSecond is set);
            // without one the column's own name is shown.
            title = uri.getQueryParameter("title");
            if (TextUtils.isEmpty(title)) {
                title = navigate.name;
            }
        } else {
            // Without a data URI, the home column from the settings is shown under its own name.
            navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getHome();
            title = navigate.name;
        }
        ((TextView) findViewById(R.id.navigateTitle)).setText(title);

        // On a restore the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            // Index 0 is passed because this page shows a single column rather than a tab strip.
            Fragment fragment = AppModuleUtils.getNavigateFragment(navigate, 0, this);
            // With no fragment for the column, the container stays empty and only the title is
            // shown.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.navigateContainer, fragment).commit();
            }
        }
    }
}

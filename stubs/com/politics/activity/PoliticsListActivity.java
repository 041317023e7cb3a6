// Stand-in for the politics module's list screen: a plain page showing the title, list kind and catalog it is opened with.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.CatalogItem;
import com.politics.controller.MyPoliticsListController;

import standin.screen.StandInScreen;

public class PoliticsListActivity extends StandInScreen {

    public static void startActivity(Context context, String title, String catalogId, String keyword, boolean mine,
                                     MyPoliticsListController controller, CatalogItem catalog) {
        Intent intent = new Intent(context, PoliticsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("keyword", keyword);
        intent.putExtra("mine", mine);
        intent.putExtra("controller", controller.getClass().getSimpleName());
        intent.putExtra("catalog", catalog);
        context.startActivity(intent);
    }
}

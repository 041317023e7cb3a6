// Stand-in for the politics module's asking screen: a plain page showing the title, ids and catalog it is opened with.
package com.politics.activity;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.model.news.CatalogItem;

import standin.screen.StandInScreen;

public class NeedToAskingPoliticsActivity extends StandInScreen {

    public static void startActivity(Context context, String title, String catalogId, String parentId, CatalogItem catalog) {
        Intent intent = new Intent(context, NeedToAskingPoliticsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("catalog", catalog);
        context.startActivity(intent);
    }
}

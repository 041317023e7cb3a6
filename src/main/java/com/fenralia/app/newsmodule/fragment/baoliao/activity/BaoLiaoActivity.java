package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;

import retrofit2.Call;

/**
 * A tip-off column: the tip-offs of one catalog (extra "catalogId"; empty means every catalog)
 * under the column's title, shown like the reader's own list but without its footer row.
 */
public class BaoLiaoActivity extends MyBaoLiaoListActivity {

    public static void startActivity(Context context, String title, String catalogId) {
        Intent intent = new Intent(context, BaoLiaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        context.startActivity(intent);
    }

    @Override
    protected Call<SmallVideoListReturnData> request(int page) {
        // A missing extra reads as null and is treated like an empty one, meaning every catalog.
        String catalogId = getIntent().getStringExtra("catalogId");
        // The catalog filter is sent as a bracketed list; for example, id 12 goes out as "[12]".
        return CMSApi.getBlApi().getSmallVideoList(getString(R.string.tenantid), "", "", page, PAGE_SIZE,
                TextUtils.isEmpty(catalogId) ? "" : "[" + catalogId + "]");
    }

    @Override
    protected boolean hasFooter() {
        return false;
    }
}

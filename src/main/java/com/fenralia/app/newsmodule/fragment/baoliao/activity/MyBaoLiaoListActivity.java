/*
 * Loads the reader's tip-offs into a MyBaoLiaoListAdapter one page at a time. Each request is
 * started from the success callback of the one before, until the reply's page reaches its pages
 * count. request(int) and hasFooter() are the hooks a subclass changes; BaoLiaoActivity uses them
 * to ask for one catalog's list and to drop the footer. The page field is the only paging state,
 * and it moves forward only after a reply that was accepted. A refused reply or a failed call ends
 * the chain, and the code does not retry. Taps arrive in onClick as adapter positions.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.MyBaoLiaoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.BaoLiaoMetaXKt;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CmsBaseResult;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in reader's tip-offs of every status (extra "title"). All pages are loaded one after
 * another; after the last one a footer row leads to everyone's tip-offs. A row opens its
 * tip-off on the news detail screen.
 */
public class MyBaoLiaoListActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Package-private so that BaoLiaoActivity's request uses the same page size.
     */
    static final int PAGE_SIZE = 20;
    protected MyBaoLiaoListAdapter adapter;
    /**
     * The 1-based number of the next page to ask for. It only ever grows and is never reset, so
     * the chain can run once per activity, starting from onCreate.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoliao_list_activity);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBaoLiaoListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        load();
    }

    /**
     * An empty status and type ask for tip-offs of every status and type.
     */
    protected Call<SmallVideoListReturnData> request(int page) {
        return CMSApi.getBlApi().getMySmallVideoList(getString(R.string.tenantid), UserInfo.getUserInfo(this).userid, "", "", page, PAGE_SIZE);
    }

    /**
     * A subclass that returns false ends the list after its last page with no footer row.
     */
    protected boolean hasFooter() {
        return true;
    }

    private void load() {
        request(page).enqueue(new Callback<SmallVideoListReturnData>() {
            @Override
            public void onResponse(Call<SmallVideoListReturnData> call, Response<SmallVideoListReturnData> response) {
                SmallVideoListReturnData result = response.body();
                // Retrofit gives a null body for a non-2xx reply. A null body, a returnCode other
                // than "0000" or a missing returnData all stop loading with no toast and no
                // further pages, and the rows already added stay. A finishing activity gets no new
                // rows.
                if (isFinishing() || result == null || !"0000".equals(result.getReturnCode()) || result.getReturnData() == null) {
                    return;
                }
                CmsBaseResult<BaoLiaoMeta> data = result.getReturnData();
                // A page with no revelations adds no rows, but the paging below still goes on.
                if (data.revelations != null) {
                    adapter.addList(data.revelations);
                }
                // The server's page and pages decide whether to continue. With page 1 of 3, the
                // field becomes 2 and load runs again; at page 3 of 3 the footer is added. When
                // the server reports 0 pages, 1 < 0 is false, so the footer follows at once.
                if (data.page < data.pages) {
                    page++;
                    load();
                } else if (hasFooter()) {
                    // The footer is a BaoLiaoMeta of type 1; onClick uses that type to tell it
                    // apart from real tip-offs.
                    BaoLiaoMeta footer = new BaoLiaoMeta();
                    footer.setBaoLiaoMetaType(1);
                    adapter.addList(Collections.singletonList(footer));
                }
            }

            @Override
            public void onFailure(Call<SmallVideoListReturnData> call, Throwable t) {
                // After a failure no toast is shown on a closing screen, and the pages loaded so
                // far stay in the list.
                if (!isFinishing()) {
                    ToastUtil.show(MyBaoLiaoListActivity.this, R.string.net_not_give_force);
                }
            }
        });
    }

    @Override
    public void onClick(int position) {
        BaoLiaoMeta item = adapter.getData(position);
        if (item.getBaoLiaoMetaType() == 1) {
            // The empty catalogId makes BaoLiaoActivity.request send an empty catalog filter.
            BaoLiaoActivity.startActivity(this, getString(R.string.baoliao_all), "");
        } else {
            // Real rows are converted by parse2ArticleItem and opened with type 0 and a new, empty
            // CatalogItem.
            NewsItemClickUtils.OpenItemNewsHandle(this, 0, BaoLiaoMetaXKt.parse2ArticleItem(item), new CatalogItem());
        }
    }
}

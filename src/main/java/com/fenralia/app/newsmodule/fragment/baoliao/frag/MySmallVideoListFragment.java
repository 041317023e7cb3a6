/*
 * Shows a paged list of the current user's small videos, fetched with Retrofit from CMSApi and
 * filtered by the status argument that newInstance stores. Pull-to-refresh sets page back to 1 and
 * load-more raises it. Both turn off the refresh layout's gestures, and getListData's callback
 * turns them back on. A first-page response replaces the adapter list and switches between the
 * empty state and the list; a later page is appended. The page field is shared by the request, the
 * failure rollback and onClick, which passes the current page and the whole list to
 * QCTikTokActivity.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamcloud.project.shanshipin.activity.QCTikTokActivity;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaoLiaoListModel;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.QCMySmallVideoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.BaoLiaoMetaXKt;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySmallVideoListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private QCMySmallVideoListAdapter adapter;
    private TextView tvBaoLiaoJump;
    private XSmartRefreshLayout ptrLayout;
    private String status;
    /**
     * One-based page number sent with each request; perPage is sent as the page size.
     */
    private int page = 1;
    private int perPage = 20;

    /**
     * Opened by a tap on the jump text or on a footer item of meta type 1.
     */
    private ComponentItem componentItem = new ComponentItem();


    @Override
    public int getLayoutResID() {
        return R.layout.my_baoliao_list_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Stays null when the fragment was created without arguments, and is then sent as null
            // in the list request.
            status = getArguments().getString("status");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        initView(mRootView);
    }

    @Override
    protected void initOther() {
        super.initOther();
        getListData();
    }

    public static MySmallVideoListFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        MySmallVideoListFragment fragment = new MySmallVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setItemAnimator(null);
        ptrLayout = view.findViewById(R.id.ptrLayout);

        ptrLayout.setEnableRefresh(true);//启用刷新
        ptrLayout.setEnableLoadMore(true);//启用加载
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new QCMySmallVideoListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);


        tvBaoLiaoJump = view.findViewById(R.id.tv_bao_liao_jump);
        tvBaoLiaoJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        });
        // Each match of text in html is wrapped in a coloured font tag. The whole sentence is
        // unchanged except that the "点击查看更多" part is rendered in the server-config colour.
        String html = "已无更多我的小视频，点击查看更多其他小视频";
        String text = "点击查看更多";
        // The (?i) flag makes the match case-insensitive.
        String regex = "(?i)" + text;

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        // Keying the map by the matched text collapses repeated matches, so each distinct match is
        // replaced once.
        Map<String, String> map = new HashMap<>();
        while (matcher.find()) {
            String group = matcher.group();
            map.put(group, group);
        }

        Set<Map.Entry<String, String>> entries = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            // replaceAll treats key as a regular expression; this fixed text has no special
            // characters.
            html = html.replaceAll(key, replaceString(key));
        }
        tvBaoLiaoJump.setText(Html.fromHtml(html));
        showStateView(TYPE_LOADING, false);
        loadingView = mRootView.findViewById(R.id.loadingLayout);
        // The cast requires loadingLayout's parent to be a RelativeLayout. The ABOVE rule keeps
        // the state view from covering the jump text.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_bao_liao_jump);

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while loading, so a tap can't start a second request on top of
                // the first. A retry always restarts from page 1.
                if (!currentState.equals(TYPE_LOADING)) {
                    page = 1;
                    showStateView(TYPE_LOADING, false);
                    getListData();
                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Both gestures stay off until the callback answers, so load-more and refresh can't
        // overlap. onResponse turns refresh back on and sets load-more from the paging counts;
        // onFailure turns both back on.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // page is advanced before the request and rolled back if the request fails.
        page++;
        getListData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Reset before the request so the response's page == 1 branch replaces the list instead of
        // appending.
        page = 1;
        getListData();
    }


    private void getListData() {
        // Sends the tenant id resource, the stored user id, status, the literal "8", page and
        // perPage. requireContext throws if the fragment is not attached when this runs.
        CMSApi.getBlApi().getMySmallVideoList(getString(R.string.tenantid), UserInfo.getUserInfo(requireContext()).userid, status, "8", page, perPage).enqueue(new Callback<SmallVideoListReturnData>() {
            @Override
            public void onResponse(Call<SmallVideoListReturnData> call, Response<SmallVideoListReturnData> response) {
                // A null activity means the fragment is detached, so the callback returns before
                // touching any views.
                if (getActivity() == null) {
                    return;
                }
                SmallVideoListReturnData result = response.body();

                ptrLayout.finishRefresh();
                ptrLayout.finishLoadMore();
                ptrLayout.setEnableRefresh(true);//启用刷新
                try {
                    // Only a non-null body whose return code is "0000" is used as list data.
                    if (result != null && "0000".equals(result.getReturnCode())) {
                        if (result.getReturnData() != null) {
                            // Load-more stays on only while pages remain: page 2 of 5 enables it,
                            // page 5 of 5 disables it.
                            boolean canLoadMore = result.getReturnData().page < result.getReturnData().pages;
                            ptrLayout.setEnableLoadMore(canLoadMore);

                            if (page == 1) {
                                adapter.setList(result.getReturnData().revelations);
                                // An empty or null revelations list on the first page shows the
                                // no-content state instead of a blank list.
                                if (result.getReturnData() == null || null == result.getReturnData().revelations || result.getReturnData().revelations.size() == 0) {
                                    showStateView(TYPE_NO_CONTENT, false);
                                    tvBaoLiaoJump.setVisibility(View.GONE);

                                } else {
                                    closeStateView();
                                }
                            } else {
                                // Later pages are appended without an empty check, so an empty
                                // later page leaves the list unchanged.
                                adapter.addList(result.getReturnData().revelations);
                            }
                            return;
                        }
                    }
                    // Reached when the body is null, the return code is not "0000", or returnData
                    // is null.
                    showStateView(TYPE_NO_CONTENT, false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every path, including the early return, so the jump text is
                    // hidden after each response.
                    tvBaoLiaoJump.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SmallVideoListReturnData> call, Throwable t) {
                ptrLayout.setEnableLoadMore(true);//启用加载
                ptrLayout.setEnableRefresh(true);//启用刷新
                ptrLayout.finishRefresh();
                ptrLayout.finishLoadMore();

                if (page == 1) {
                    // A failed first page has no list to fall back on, so the network-error state
                    // is shown.
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
                    tvBaoLiaoJump.setVisibility(View.VISIBLE);
                } else {
                    page--;
                    closeStateView();
                }
                tvBaoLiaoJump.setVisibility(View.GONE);
            }
        });
    }


    private void howShowJump(BaoLiaoListModel listModel) {
        // When the current page is at or past the last page and is_turn_more_tipoff is "1", this
        // appends a footer item of meta type 1.
        if (listModel.getData().getPaging().getCurrentPage() >= listModel.getData().getPaging().getLastPage() && "1".equals(listModel.getData().getMore_tipoff().getIs_turn_more_tipoff())) {
            BaoLiaoMeta footer = new BaoLiaoMeta();
            footer.setBaoLiaoMetaType(1);
            ArrayList<BaoLiaoMeta> footers = new ArrayList<>();
            footers.add(footer);
            adapter.addList(footers);

        }
        tvBaoLiaoJump.setVisibility(View.GONE);
    }

    private String replaceString(String text) {
        // The font colour comes from the server config; Html.fromHtml applies the color attribute
        // when rendering.
        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getColor();
        return "<font color=\"" + color + "\" font-size=\"16px\">" + text + "</font>";
    }

    @Override
    public void onClick(int position) {
        // Footer items of meta type 1 open componentItem. Any other item opens the player with the
        // whole adapter list, the tapped position, the current page and status.
        if (adapter.getData(position).getBaoLiaoMetaType() == 1) {
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
        } else {
            List<BaoLiaoMeta> items = adapter.list;
            QCTikTokActivity.startActivity(requireActivity(), BaoLiaoMetaXKt.parse2ArticleItem(items), position, "", page, 0, true, true, status);
        }
    }


    private void buildComponentItem() {

    }
}

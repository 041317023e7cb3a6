/*
 * Builds the program list of a live article as a fragment view. Unless the arguments flag paid
 * content, it creates an ArticleListComponentView subclass that loads the widget 1006 related list
 * from the arguments, and wraps it in a ScrollView. A tap on a program goes to programGetHandle
 * when the host has set one; otherwise the article opens as any list row does.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.view.ArticleListComponentView;

import java.util.HashMap;
import java.util.Map;

/**
 * Program list of a live article (widget 1006), shown instead of the article body. Paid content
 * ("needPay") shows only a locked note: nothing here unlocks it.
 */
public class ComponentLiveListFragment extends Fragment {

    /**
     * Receives the program the reader picks.
     */
    public interface GetProgramData {
        void onProgramSelected(ArticleItem program);
    }

    /**
     * Set by the host before rows are tapped; left null, taps fall back to the list's own opening
     * of the article.
     */
    public GetProgramData programGetHandle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so the paid flag reads false and each id
        // below becomes "".
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getBoolean("needPay")) {
            TextView locked = new TextView(requireContext());
            locked.setText("付费内容，购买后可观看");
            locked.setPadding(40, 40, 40, 40);
            return locked;
        }
        ArticleListComponentView list = new ArticleListComponentView(requireContext(), ArticleListComponentView.LIST) {
            {
                // This initializer block runs after the ArticleListComponentView constructor, so
                // the heading view exists for setTitle and the request starts as soon as the view
                // is built.
                setTitle("节目单");
                Map<String, String> params = new HashMap<>();
                params.put("id", args.getString("article_id", ""));
                params.put("componentId", args.getString("componentId", ""));
                params.put("widget", "1006");
                params.put("vid", args.getString("vid", ""));
                loadRelated(params);
            }

            @Override
            protected void open(ArticleItem item) {
                if (programGetHandle != null) {
                    programGetHandle.onProgramSelected(item);
                } else {
                    super.open(item);
                }
            }
        };
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }
}

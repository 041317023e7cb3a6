// Stand-in for the shanshipin module's QCTikTokActivity (com.chinamcloud.project.shanshipin.activity):
// the plain player of TikTokActivity that reads its items' current counts from the CMS detail call
// and, opened from an activity for result 250, returns the items under Intent.ACTION_ATTACH_DATA.
package com.chinamcloud.project.shanshipin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoDetailListReturnData;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QCTikTokActivity extends TikTokActivity {
    public static final int REQUEST_CODE = 250;

    public static void startActivity(Context context, ArrayList<ArticleItem> list, int position, String catalogId,
                                     int page, int total, boolean isTxqc, boolean isMine, String type,
                                     String catalogIds, int pageSize) {
        startActivity(context, list, position, catalogId, page, total, isTxqc, isMine, type);
    }

    public static void startActivity(Context context, ArrayList<ArticleItem> list, int position, String catalogId,
                                     int page, int total, boolean isTxqc, boolean isMine, String status) {
        Intent intent = intent(context, QCTikTokActivity.class, list, position);
        if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        else context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> ids = new ArrayList<>();
        for (ArticleItem item : list) ids.add(String.valueOf(item.id));
        if (ids.isEmpty()) return;
        String uid = UserInfo.isLogin(this) ? UserInfo.getUserInfo(this).userid : "";
        CMSApi.getBlApi().getRevelationDetail(getString(R.string.tenantid), TextUtils.join(",", ids), 8, uid)
                .enqueue(new Callback<SmallVideoDetailListReturnData>() {
                    @Override
                    public void onResponse(Call<SmallVideoDetailListReturnData> call, Response<SmallVideoDetailListReturnData> response) {
                        SmallVideoDetailListReturnData body = response.body();
                        if (isFinishing() || body == null || !"0000".equals(body.getReturnCode()) || body.returnData == null) return;
                        for (BaoLiaoMeta meta : body.returnData) {
                            for (ArticleItem item : list) {
                                if (meta != null && item.id == meta.id) {
                                    item.supportCount = meta.favorCount;
                                    item.hitCount = meta.favorCount;
                                    item.hitCount_format = String.valueOf(meta.favorCount);
                                }
                            }
                        }
                        showItem();
                    }

                    @Override
                    public void onFailure(Call<SmallVideoDetailListReturnData> call, Throwable t) {
                    }
                });
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Intent.ACTION_ATTACH_DATA, list));
        super.finish();
    }
}

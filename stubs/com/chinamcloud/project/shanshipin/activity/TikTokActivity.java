// Stand-in for the shanshipin module's TikTokActivity (com.chinamcloud.project.shanshipin.activity):
// a plain player page that shows the item at the position it is given: poster, title and count.
package com.chinamcloud.project.shanshipin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;

public class TikTokActivity extends AppCompatActivity {
    protected ArrayList<ArticleItem> list;
    protected int position;

    public static void startActivity(Context context, ArrayList<ArticleItem> list, int position, String catalogId,
                                     int page, int total, boolean isTxqc) {
        context.startActivity(intent(context, TikTokActivity.class, list, position));
    }

    static Intent intent(Context context, Class<?> player, ArrayList<ArticleItem> list, int position) {
        Intent intent = new Intent(context, player);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("position", position);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiktok_player);
        list = getIntent().getParcelableArrayListExtra("list");
        if (list == null) list = new ArrayList<>();
        position = getIntent().getIntExtra("position", 0);
        showItem();
    }

    protected void showItem() {
        if (position < 0 || position >= list.size()) return;
        ArticleItem item = list.get(position);
        ((TextView) findViewById(R.id.title)).setText(item.title);
        ((TextView) findViewById(R.id.hitCount)).setText(String.valueOf(item.supportCount));
        Glide.with((Context) this).load(item.logo).into((ImageView) findViewById(R.id.videoPoster));
    }
}

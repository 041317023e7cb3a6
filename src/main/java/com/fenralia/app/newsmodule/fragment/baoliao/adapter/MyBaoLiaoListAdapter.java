/*
 * Shows the current user's submitted reports in a RecyclerView, one row per BaoLiaoMeta in the
 * public list. setList replaces the rows and addList appends them, and both end in a full refresh,
 * so rows should go in through them rather than through list directly. A row whose meta type is 1
 * becomes a footer with a fixed prompt that has one phrase colored. Other rows show the date, the
 * title, either a status badge or a comment count, and an optional logo whose side follows a
 * server layout setting. Clicks on enabled rows pass the adapter position, read back from the view
 * tag, to the OnItemClickListener.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyBaoLiaoListAdapter extends RecyclerView.Adapter<MyBaoLiaoListAdapter.ViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * Gets the row position on every enabled click; onClick calls it with no null check, so it
     * must be set whenever any row can be clicked.
     */
    private OnItemClickListener listener;

    /**
     * Backing rows for every callback. Because the field is public, outside code can edit it, but
     * such edits are not announced to the RecyclerView.
     */
    public List<BaoLiaoMeta> list;

    public MyBaoLiaoListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        list = new ArrayList<BaoLiaoMeta>();
    }

    /**
     * Clears and then refills the same list object. A null array fails inside addAll after the
     * clear has already emptied the rows.
     */
    public void setList(List<BaoLiaoMeta> array) {
        this.list.clear();
        addList(array);
    }


    /**
     * Appends in order and keeps duplicates, then redraws every row with notifyDataSetChanged
     * rather than announcing only the inserted range.
     */
    public void addList(List<BaoLiaoMeta> array) {
        this.list.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
     */
    public BaoLiaoMeta getData(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, and onBindViewHolder decides which parts of it
        // to show.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_baoliao_item, parent, false));
    }

    /**
     * Wraps the phrase in a font tag colored with the server-configured color, for Html.fromHtml
     * in the footer row.
     */
    private String replaceString(String old) {

        return "<font color=\"" + AppFactoryGlobalConfig.getAppServerConfigInfo(context).getColor() + "\" font-size=\"16px\">"+old+"</font>";


    }


    /**
     * The meta type doubles as the view type, so RecyclerView pools type-1 footer holders apart
     * from normal ones. This keeps the views a footer hides from turning up hidden in ordinary
     * rows on reuse.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getBaoLiaoMetaType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaoLiaoMeta data = list.get(position);

        // Footer row: hides the normal content and the divider, shows the prompt, adds a top
        // margin and returns before any data fields are bound. It stays clickable and reports its
        // position like any other row.
        if (getItemViewType(position) == 1) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            holder.itemView.findViewById(R.id.relative_content).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_divide).setVisibility(View.GONE);
            TextView textView= holder.itemView.findViewById(R.id.tv_bao_liao_jump_in_recycler);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dimen7);
            holder.itemView.setLayoutParams(layoutParams);
            textView.setVisibility(View.VISIBLE);


            // The pattern occurs once in the fixed sentence, so the map gets one entry. The loop
            // then wraps that phrase in the colored font tag, and the rest of the sentence keeps
            // the TextView's own color.
            Pattern pattern = Pattern.compile("(?i)点击查看更多");
            String text= "已无更多我的爆料，点击查看更多其他爆料";

            Matcher matcher = pattern.matcher("已无更多我的爆料，点击查看更多其他爆料");
            Map<String, String> maps = new HashMap();
            while (matcher.find()) {
                maps.put(matcher.group(), matcher.group());
            }

            Iterator<Map.Entry<String, String>> it = maps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String map_key = entry.getKey();

                text= text.replaceAll(map_key,replaceString(map_key));
            }
            textView.setText(Html.fromHtml( text));

            return;
        }

        holder.addTime.setText(data.getAddTime_format());
        // Status 2 is the only one that shows a comment count, and never the badge. Every other
        // status shows the badge instead, labelled 5 as not passed, 3 or 4 as not published, and
        // hidden for anything else.
        if (data.getStatus()==2) { // 通过发布
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.tvSHNpass.setVisibility(View.GONE);
            holder.commentCount.setText(data.getCommentCount() + "");
        } else {
            holder.commentLayout.setVisibility(View.GONE);

            // For statuses other than 2, the badge background is rebuilt on every bind as a
            // rounded gradient in the configured main color.
            Context context = holder.tvSHNpass.getContext();
            GradientDrawable drawable = new DrawableUtils.GradientDrawableBuilder(context, R.drawable.common_gradient_drawable)
                    .setRadius((int) context.getResources().getDimension(R.dimen.dimen2))
                    .setColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor())
                    .create();

            holder.tvSHNpass.setBackground(drawable);

            // Hidden first, so a recycled holder that last showed a badge loses it unless this
            // status sets it again.
            holder.tvSHNpass.setVisibility(View.GONE);
            if (data.getStatus()==5) {
                holder.tvSHNpass.setVisibility(View.VISIBLE);
                holder.tvSHNpass.setText("未通过");
            }
            else if (data.getStatus()==3||data.getStatus()==4){
                holder.tvSHNpass.setVisibility(View.VISIBLE);
                holder.tvSHNpass.setText("未发布");
            }

        }


        // Read on every bind and passed to the image loader as its rounded flag.
        boolean rounded = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound() ;

      // Text-only layout for logo type 1, or for a status 5 item whose is_display flag is false.
      // The image area is hidden and the info block wraps its content instead of taking the fixed
      // image height.
      if (data.getLogo_type() == 1||(data.getStatus()==5&&!data.getIs_display())) { //文字独占一行模式=》 左右都不显示
            holder.imageLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder.infoLayout.setLayoutParams(layoutParams);
        }

        else { //其它类型默认图显示
            // Both branches set image visibility and info height, so a recycled holder never keeps
            // the other layout.
            holder.imageLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen90);
            holder.infoLayout.setLayoutParams(layoutParams);

            holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context) ;
            holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            holder.image.setDefaultRes();
            holder.image.load(data.getLogo(), rounded);

            // Only logo type 5 (video) shows videoLogo.
            if(data.getLogo_type() != 5){
                holder.videoLogo.setVisibility(View.GONE);
            }else{
                holder.videoLogo.setVisibility(View.VISIBLE);
            }

        }

        // Runs after this row's visibility and height choice; footer rows returned earlier and
        // never reach it.
        setImageDirection(holder);

        holder.title.setText(data.getTitle());


        // The tag holds the position that onClick reads back. For example, status 5 with
        // is_display false gets no listener, status 2 is clickable even with is_display false, and
        // status 3 with is_display true is clickable.
        holder.itemView.setTag(position);
        if(!data.getIs_display() && data.getStatus() != 2){//未通过，不可点击
            holder.itemView.setOnClickListener(null);
        }else {//通过可以点击
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        // Unboxes the Integer stored as the tag, so the position is the one from this view's
        // latest bind.
        int position = (int) v.getTag();
        listener.onClick(position);
    }

    /**
     * Acts only when the server content-list setting equals "1". Then the image moves to the start
     * edge and the info block is placed after it with a start margin; otherwise the layout file's
     * own placement stays.
     */
    private void setImageDirection(ViewHolder holder) {
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list())) {
            RelativeLayout.LayoutParams imageLayoutPara = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imageLayoutPara.removeRule(RelativeLayout.ALIGN_PARENT_END);
            imageLayoutPara.addRule(RelativeLayout.ALIGN_PARENT_START);
            imageLayoutPara.setMarginStart(0);
            holder.imageLayout.setLayoutParams(imageLayoutPara);

            RelativeLayout.LayoutParams paramsInfo = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            paramsInfo.removeRule(RelativeLayout.START_OF);
            paramsInfo.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            paramsInfo.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(paramsInfo);
        }
    }


    /**
     * Looks up the row's child views once per inflated item. The footer's own views are still
     * found through itemView in the type-1 branch.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout, infoLayout;
        LinearLayout commentLayout;
        NetImageViewX image;
        ImageView videoLogo;
        TextView title,addTime,commentCount,tvSHNpass;

        public ViewHolder(View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            image = itemView.findViewById(R.id.image);
            videoLogo = itemView.findViewById(R.id.videoLogo);
            title = itemView.findViewById(R.id.title);
            addTime = itemView.findViewById(R.id.addTime);
            commentCount = itemView.findViewById(R.id.commentCount);
            tvSHNpass = itemView.findViewById(R.id.tv_sheng_he_no_pass);
        }
    }
}

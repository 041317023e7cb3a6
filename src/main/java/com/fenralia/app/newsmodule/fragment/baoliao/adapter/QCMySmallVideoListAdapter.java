/*
 * Binds a user's submissions into the same item layout and public BaoLiaoMeta list pattern as the
 * report adapter: setList replaces rows, addList extends them, and both refresh everything. Unlike
 * that adapter, every normal row keeps its image area at the fixed height. Its picture comes from
 * the first entry of the item's image list instead of its logo. Meta type 1 rows still become the
 * colored footer prompt, status picks the badge or the comment count, and enabled rows forward
 * their tagged position to the listener.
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

public class QCMySmallVideoListAdapter extends RecyclerView.Adapter<QCMySmallVideoListAdapter.ViewHolder> implements View.OnClickListener {


    private Context context;
    /**
     * Called unguarded from onClick with the tagged position, so it must be set whenever a row can
     * be clicked.
     */
    private OnItemClickListener listener;

    /**
     * Public rows used by every callback; outside edits to it skip any RecyclerView notification.
     */
    public List<BaoLiaoMeta> list;

    public QCMySmallVideoListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;

        list = new ArrayList<BaoLiaoMeta>();
    }

    /**
     * Keeps the same list object across replacements. A null argument throws in addAll only after
     * the old rows have been cleared.
     */
    public void setList(List<BaoLiaoMeta> array) {
        this.list.clear();
        addList(array);
    }


    /**
     * Order and duplicates are kept, and the whole list is redrawn instead of just the new range.
     */
    public void addList(List<BaoLiaoMeta> array) {
        this.list.addAll(array);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when position is not below the row count.
     */
    public BaoLiaoMeta getData(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both view types; binding hides or shows its sections.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_baoliao_item, parent, false));
    }

    /**
     * Used only by the footer row to color the matched phrase with the server color before
     * Html.fromHtml parses it.
     */
    private String replaceString(String old) {

        return "<font color=\"" + AppFactoryGlobalConfig.getAppServerConfigInfo(context).getColor() + "\" font-size=\"16px\">"+old+"</font>";


    }


    /**
     * Using the meta type as the view type keeps footer holders, whose content and divider are
     * hidden, out of the pool that normal rows reuse.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getBaoLiaoMetaType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaoLiaoMeta data = list.get(position);

        // Footer branch: swaps the content for the prompt TextView, adds a top margin, stays
        // clickable and returns before binding any data.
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


            // The phrase appears once in the sentence, so one map entry results and one span is
            // colored.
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
        // Only status 2 shows comments, and no badge. Otherwise the badge reads 5 as not passed,
        // 3 or 4 as not published, and stays hidden for any other status.
        if (data.getStatus()==2) { // 通过发布
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.tvSHNpass.setVisibility(View.GONE);
            holder.commentCount.setText(data.getCommentCount() + "");
        } else {
            holder.commentLayout.setVisibility(View.GONE);

            // The badge drawable is rebuilt for every bind of a non-2 status, with rounded corners
            // and the main color.
            Context context = holder.tvSHNpass.getContext();
            GradientDrawable drawable = new DrawableUtils.GradientDrawableBuilder(context, R.drawable.common_gradient_drawable)
                    .setRadius((int) context.getResources().getDimension(R.dimen.dimen2))
                    .setColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor())
                    .create();

            holder.tvSHNpass.setBackground(drawable);

            // Reset to hidden before the status checks, so reused holders show a badge only for 5,
            // 3 or 4.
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


        // Passed to the image loader to choose rounded corners.
        boolean rounded = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound() ;

        // No text-only case here: the image area is always shown and the info block always takes
        // the fixed image height.
        holder.imageLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen90);
        holder.infoLayout.setLayoutParams(layoutParams);

        // The placeholder is set up before the image check, so a row with a null or empty image
        // list skips load and gets only this placeholder setup.
        holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context) ;
        holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        holder.image.setDefaultRes();
         if (data.getImage()!=null&&data.getImage().size()>0)
        holder.image.load(data.getImage().get(0), rounded);

            // Only logo type 5 (video) shows videoLogo.
            if(data.getLogo_type() != 5){
            holder.videoLogo.setVisibility(View.GONE);
        }else{
            holder.videoLogo.setVisibility(View.VISIBLE);
        }

        // With the server content-list setting "1", the image is moved to the start edge and the
        // info block after it; the rule changes repeat on every bind.
        setImageDirection(holder);

        holder.title.setText(data.getTitle());


        // The position tag is what onClick reads. A status 5 row with is_display false gets no
        // listener, while status 2 is clickable regardless of is_display.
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
        // Reads back the Integer set during the latest bind of this view.
        int position = (int) v.getTag();
        listener.onClick(position);
    }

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
     * Holds the row's child views found once at inflation; footer-only views are looked up
     * separately during binding.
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

/*
 * A RecyclerView adapter over a mixed list of articles and ads, where each bean's type picks the
 * row: 1 a single-image row, 2 a three-image row, 3 a video view built in code with the listener
 * given at construction. Binding fills the text and loads images through Picasso with a
 * placeholder. Single-image rows also carry native ads, marked by a non-null ad item: on bind they
 * report display, and on click they either go straight to the ad click or, when a preference flag
 * is set, go through a confirmation dialog first. Article rows open DetailActivity with the
 * article URL.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.squareup.picasso.Picasso;
import com.melvabex.library.DetailActivity;
import com.melvabex.library.adwrapper.AdNativeItem;
import com.melvabex.library.article.entity.ArticleListEntity;
import com.melvabex.library.article.internal.VideoListener;
import com.melvabex.library.util.MyLog;

import java.util.List;

public class ArticleRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so any change to this list must be followed by the matching notify call.
     */
    private List<ArticleListEntity.ArticleListBean> adArticles; // 全部的文章和广告
    private LayoutInflater mLayoutInflater;
    /**
     * Used only to build each video row in onCreateViewHolder.
     */
    private VideoListener videoListener;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param context the context
     * @param adArticles  add the adArticles to display in this adapter
     */
    public ArticleRvAdapter(Context context, List<ArticleListEntity.ArticleListBean> adArticles, VideoListener videoListener) {
        this.context = context;
        this.adArticles = adArticles;
        this.videoListener = videoListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    // 3 种条目类型：单图文章、三图文章、广点通视频
    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged as the view type, so the values must be 1, 2 or 3
        // to match the branches in onCreateViewHolder.
        return adArticles.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // 单图文章
            View itemView = mLayoutInflater.inflate(R.layout.item_article_1_pic, parent, false);
            return new SingleArticleViewHolder(itemView);
        }else if(viewType == 2) {
            //三图文章
            View itemView = mLayoutInflater.inflate(R.layout.item_article_3_pic, parent, false);
            return new TripleArticleViewHolder(itemView);
        }else if(viewType == 3) {
            //广点通的视频
            GDTMediaView mediaView = new GDTMediaView(context,videoListener);
            return new GDTMedioViewHolder(mediaView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArticleListEntity.ArticleListBean adEntity = adArticles.get(position);
        if(holder instanceof SingleArticleViewHolder) {
            SingleArticleViewHolder viewHolder = (SingleArticleViewHolder)holder;
            viewHolder.tvArtTitle.setText(adEntity.getTitle());
            // Only the first icon URL is used, so the list needs at least one entry.
            loadImageWithFixedSize(context, adEntity.getIconUrl().get(0),
                    viewHolder.ivArtImg, R.mipmap.ic_placeholder);
            viewHolder.tvArtDate.setText(adEntity.getDate());
            String tags = adEntity.getTags();
            // Declared final so the click listener can capture it; a non-null value marks this row
            // as an ad.
            final AdNativeItem ref = adEntity.getAdNativeItem();
            if(ref == null) {
                //文章
                viewHolder.tvArtTags.setText(tags);
                viewHolder.tvArtTags.setVisibility(View.VISIBLE);
                viewHolder.tv_promote.setVisibility(View.GONE);
            }else{
                //广告
                ref.doShow(holder.itemView);
                MyLog.d("<doshow_%s>",ref.isImpress());
                viewHolder.tvArtTags.setVisibility(View.GONE);
                viewHolder.tv_promote.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind because rows are recycled between articles and
            // ads, and the captured ref and adEntity must belong to the current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(ref != null) {
                        //广告
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // With no saved "CONFIRM_DOWNLOAD" value the default is false, and the
                        // click goes straight to the ad.
                        boolean confirmDownload = preferences.getBoolean("CONFIRM_DOWNLOAD",false);
                        if(confirmDownload) {
                            // The dialog reads the ad item for its icon, image, title and
                            // description; onOk passes the originally clicked row view v to
                            // doClick.
                            ConfirmDownloadDialog dialog = new ConfirmDownloadDialog(context,ref,new ConfirmDownloadDialog.ConfirmListener() {
                                @Override
                                public void onOk() {
                                    ref.doClick(v);
                                }
                            });
                            dialog.show();
                        }else {
                            ref.doClick(v);
                        }
                    }else{
                        //文章
                        DetailActivity.startAction(context,adEntity.getArticleUrl());
                    }
                }
            });
        }else if(holder instanceof TripleArticleViewHolder) {
            // Three-image rows are always treated as articles; no ad check is made.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //文章
                    DetailActivity.startAction(context,adEntity.getArticleUrl());
                }
            });
            TripleArticleViewHolder viewHolder = (TripleArticleViewHolder) holder;
            viewHolder.tvArtTitle.setText(adEntity.getTitle());
            // Reads indexes 0, 1 and 2, so this row needs at least three icon URLs.
            loadImageWithFixedSize(context, adEntity.getIconUrl().get(0),
                    viewHolder.ivArtImg1, R.mipmap.ic_placeholder);
            loadImageWithFixedSize(context, adEntity.getIconUrl().get(1),
                    viewHolder.ivArtImg2, R.mipmap.ic_placeholder);
            loadImageWithFixedSize(context, adEntity.getIconUrl().get(2),
                    viewHolder.ivArtImg3, R.mipmap.ic_placeholder);
            viewHolder.tvArtTags.setText(adEntity.getTags());
            viewHolder.tvArtDate.setText(adEntity.getDate());
        }else if( holder instanceof GDTMedioViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return adArticles == null ? 0 : adArticles.size();
    }

    protected class GDTMedioViewHolder extends RecyclerView.ViewHolder {

        public GDTMedioViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class SingleArticleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvArtTitle;

        public TextView tvArtTags;

        public TextView tvArtDate;

        public ImageView ivArtImg;

        public TextView tv_promote;

        public SingleArticleViewHolder(View itemView) {
            super(itemView);
            tvArtTitle = (TextView) itemView.findViewById(R.id.tv_art_title);
            ivArtImg = (ImageView) itemView.findViewById(R.id.iv_art_img);
            tvArtTags =(TextView)itemView.findViewById(R.id.tv_art_tags);
            tvArtDate = (TextView) itemView.findViewById(R.id.tv_art_date);
            tv_promote = (TextView)itemView.findViewById(R.id.tv_promote);
        }
    }

    protected class TripleArticleViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivArtImg1;
        public ImageView ivArtImg2;
        public ImageView ivArtImg3;

        public TextView tvArtTitle;

        public TextView tvArtTags;

        public TextView tvArtDate;

        public TripleArticleViewHolder(View itemView) {
            super(itemView);
            tvArtTitle = (TextView) itemView.findViewById(R.id.tv_art_title);
            ivArtImg1 = (ImageView) itemView.findViewById(R.id.iv_art_img_1);
            ivArtImg2 = (ImageView) itemView.findViewById(R.id.iv_art_img_2);
            ivArtImg3 = (ImageView) itemView.findViewById(R.id.iv_art_img_3);
            tvArtTags =(TextView)itemView.findViewById(R.id.tv_art_tags);
            tvArtDate = (TextView) itemView.findViewById(R.id.tv_art_date);
        }
    }

    /**
     * Picasso loads the URL asynchronously into target and shows the placeholder resource until
     * the image arrives.
     */
    public static void loadImageWithFixedSize(@NonNull Context context, String url, @NonNull ImageView target, int placeHodlerId) {
        Picasso.with(context).load(url).placeholder(placeHodlerId).into(target);
    }
}

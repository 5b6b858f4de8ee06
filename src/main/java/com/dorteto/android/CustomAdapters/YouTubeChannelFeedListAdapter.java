/*
 * Lists YouTube videos and a trailing loading row for paged fetching. A null entry in data marks
 * the loading row, and getItemViewType maps it to the loading layout. setLoading appends that
 * null, and setData removes the last entry before appending the next page, so the two must be
 * called in that order. Tapping a video row opens its watch URL in a custom tab.
 */
package com.dorteto.android.CustomAdapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.ViewHolder.LoadingViewHolder;
import com.dorteto.android.CustomAdapters.ViewHolder.YoutubeViewHolder;
import com.dorteto.android.Models.YoutubeAdapterModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.GlideUtils;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.OpenCustomTabsIntent;

import java.util.List;

public class YouTubeChannelFeedListAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public boolean isLoading;
    private List<YoutubeAdapterModel> data;
    /**
     * Shared by binding and click handling and reassigned by each, so it only means the most
     * recently touched item.
     */
    private YoutubeAdapterModel items;
    private Context activity;
    private PageFontSizeControler pageFontSizeControler;

    public YouTubeChannelFeedListAdapter(Context activity, List<YoutubeAdapterModel> data) {
        this.data = data;
        this.activity = activity;
        this.pageFontSizeControler = new PageFontSizeControler(activity);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the loading row, and any other entry is a video.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof YoutubeViewHolder) {

            final YoutubeViewHolder viewHolder = (YoutubeViewHolder) holder;

            // Text size is set in pixels on every bind, because recycled holders must pick up the
            // current size from PageFontSizeControler.
            viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
            viewHolder.tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());

            items = data.get(position);
            // The click listener reads the position back from this tag instead of capturing it, so
            // it uses the position stored at the last bind.
            viewHolder.mainView.setTag(position);
            LogShowHide.LogShowHideMethod(null, items.getTitle());

            // A null photo is swapped for an empty string, and the same placeholder resource is
            // passed either way.
            if (items.getPhoto() != null) {
                GlideUtils.loadImage(activity, items.getPhoto(), R.drawable.please_holder, viewHolder.ivThumbnail);
            } else {
                GlideUtils.loadImage(activity, "", R.drawable.please_holder, viewHolder.ivThumbnail);
            }

            viewHolder.tvTitle.setText(items.getTitle());
            viewHolder.tvDescription.setText(items.getDescription());
            viewHolder.mainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Looks the item up again from the tagged position. For example, tag 3 builds
                    // the URL from data.get(3).getVideoid().
                    items = data.get((int) v.getTag());

                    // A failure to open the tab is only logged and is not shown to the user.
                    try {
                        OpenCustomTabsIntent.openCustomTabsIntent(activity, "http://www.youtube.com/watch?v=" + items.getVideoid());
                    } catch (Exception e) {
                        LogShowHide.LogShowHideMethod(null, e.getMessage());
                    }
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout and LoadingViewHolder.
        if (viewType == VIEW_TYPE_ITEM) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videoitem, parent, false);
            holder = new YoutubeViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(rootView);
        }

        return holder;
    }


    /**
     * Expects the last entry to be the null marker from setLoading. For example, 11 entries with
     * null at index 10 become 10, then 20 after ten new items are added. An empty list makes
     * remove(-1) throw IndexOutOfBoundsException.
     */
    public void setData(List<YoutubeAdapterModel> newdata) {
        data.remove(data.size() - 1);
        notifyItemRemoved(data.size());
        data.addAll(newdata);
        isLoading = false;
        notifyDataSetChanged();

    }

    /**
     * A null is appended whatever the argument is. For example, with 10 entries the marker lands
     * at index 10, which is then announced as inserted.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        data.add(null);
        notifyItemInserted(data.size() - 1);
    }

}

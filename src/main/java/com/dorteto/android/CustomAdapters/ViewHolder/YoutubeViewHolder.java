/*
 * Holds the thumbnail, date, title and description views of one video row, looked up once when the
 * holder is created.
 */
package com.dorteto.android.CustomAdapters.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;

/**
 * Holds one videoitem row. YouTubeChannelFeedListAdapter sets the public fields directly. The
 * assignments throw if the layout's view types differ.
 */
public class YoutubeViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivThumbnail;
    public CustomTextView tvDate;
    public CustomTextView tvTitle;
    public CustomTextView tvDescription;
    public RelativeLayout mainView;

    public YoutubeViewHolder(View itemView) {
        super(itemView);
        ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
        tvDate = itemView.findViewById(R.id.tvDate);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        // The adapter stores the row position in mainView's tag and attaches the tap listener to
        // it, so this view is the clickable area of the row.
        mainView = itemView.findViewById(R.id.mainView);
    }
}

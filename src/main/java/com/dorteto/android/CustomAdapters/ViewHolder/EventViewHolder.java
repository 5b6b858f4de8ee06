/*
 * Holds the views of one event row so that binding code can fill them through public fields
 * without looking them up again. The constructor looks up each view once by id in the inflated
 * row. If an id is missing from the layout, findViewById returns null, that field stays null, and
 * the first use of it throws NullPointerException.
 */
package com.dorteto.android.CustomAdapters.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.CustomViews.ExpandableTextView;
import com.dorteto.android.R;

public class EventViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivThumbnail;
    public CustomTextView tvDate;
    public CustomTextView tvTitle;
    public ExpandableTextView etvDescription;
    public View ivTemp;
    public RelativeLayout mainView;
    public CustomTextView tvPublishDate;
    public CustomTextView tvReadMore;

    public EventViewHolder(View itemView) {
        super(itemView);

        // Each field type must match the view type in the layout, or construction throws
        // ClassCastException.
        mainView = itemView.findViewById(R.id.mainView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvDate = itemView.findViewById(R.id.tvDate);
        ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
        tvPublishDate = itemView.findViewById(R.id.tvPublishDate);
        etvDescription = itemView.findViewById(R.id.etvDescription);
        tvReadMore = itemView.findViewById(R.id.tvReadMore);
        // ivTemp is typed as a plain View, so any widget with this id fits.
        ivTemp = itemView.findViewById(R.id.ivTemp);
    }
}

/*
 * Passes the row view to RecyclerView.ViewHolder and keeps no state or data of its own to bind.
 */
package com.dorteto.android.CustomAdapters.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the item_loading footer row.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}

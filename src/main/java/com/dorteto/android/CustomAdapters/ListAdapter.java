/*
 * Lists ListModel titles. On a tap it records the tapped entry's HTML page name in the shared
 * ViewPagerModel and sends a local "lbr_update_page" broadcast carrying that name and a direction
 * extra. The data list and the model are kept by reference from the constructor. Each row uses the
 * list_item layout, and the arrow image is shown when the constructor flag is set.
 */
package com.dorteto.android.CustomAdapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.ListModel;
import com.dorteto.android.Models.ViewPagerModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.LogShowHide;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ListModel> data = new ArrayList<>();
    private PageFontSizeControler pageFontSizeControler;
    /**
     * Scratch slot shared by bind and click. The click handler reloads it from the row tag, so it
     * never depends on which row was bound last.
     */
    private ListModel tempValues;
    private ViewPagerModel listModel;
    /**
     * Read only in the holder constructor. It can only turn the arrow on; when false, the layout's
     * own visibility stands.
     */
    private boolean arrowvisible;

    public ListAdapter(Activity activity, List<ListModel> data, ViewPagerModel model, boolean visible) {
        this.data = data;
        this.activity = activity;
        this.listModel = model;
        this.arrowvisible = visible;
        pageFontSizeControler = new PageFontSizeControler(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // The position tag lets the shared click code find the tapped entry.
        viewHolder.rvMain.setTag(position);
        tempValues = data.get(position);
        viewHolder.tvTitle.setText(tempValues.getTitle());
        // Logs the current text size before it is applied.
        LogShowHide.LogShowHideMethod(null, pageFontSizeControler.getTextSize() + "");
        viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        viewHolder.rvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempValues = data.get(Integer.parseInt(view.getTag() + ""));
                // The model is updated before the broadcast, so anything reading the model during
                // delivery sees the new page.
                listModel.setSeletedListHtmlPage(tempValues.getHtmlPageName());
                // Receivers get the page to open from the "pagename" extra.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("lbr_update_page").putExtra("direction", "rigth").putExtra("pagename", tempValues.getHtmlPageName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvTitle;
        public RelativeLayout rvMain;
        public ImageView ivArrow;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            rvMain = view.findViewById(R.id.rvMain);
            ivArrow = view.findViewById(R.id.ivArrow);
            if (arrowvisible)
                ivArrow.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a fixed list of booklet section titles taken from string-array resources: the Chinese
 * arrays when the stored "language" preference equals the Chinese string resource, the default
 * arrays otherwise. The constructor loads two parallel arrays, the titles shown in rows and the
 * position strings used on click. Binding tags each row with its adapter position. A click looks
 * up the matching position string, parses it as an int, sends it in a local "lb_update_fragment"
 * broadcast, then passes the click on to the listener given to the constructor.
 */
package com.dorteto.android.CustomAdapters;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;
import com.dorteto.android.Utils.SharedPreferencesKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookLetListAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private List<String> data = new ArrayList<>();
    /**
     * Parallel to data: entry i is the number sent when row i is tapped. It must have at least as
     * many entries as data, and each entry must parse as an int, or the click handler throws.
     */
    private List<String> positionList = new ArrayList<>();
    private PageFontSizeControler pageFontSizeControler;
    private SharedPreferencesKey sharedPreferencesKey;
    private View.OnClickListener onClickListener;

    public BookLetListAdapter(Activity activity,  View.OnClickListener onClickListener ) {
        this.activity = activity;
        pageFontSizeControler = new PageFontSizeControler(activity);
        sharedPreferencesKey = new SharedPreferencesKey(this.activity);
        this.onClickListener = onClickListener;
        // The language is read once here, so a later language change shows only in a newly built
        // adapter.
        if(sharedPreferencesKey.getString("language").equals(this.activity.getString(R.string.chinese))){
            data= Arrays.asList(this.activity.getResources().getStringArray(R.array.booklet_chinese));
            positionList=Arrays.asList(this.activity.getResources().getStringArray(R.array.booklet_pos_chinese));
        }else {
            data= Arrays.asList(this.activity.getResources().getStringArray(R.array.booklet));
            positionList=Arrays.asList(this.activity.getResources().getStringArray(R.array.booklet_pos));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same list_item layout, so a single constant type is enough.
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
        // The tag lets the click handler recover which row was tapped; view.getTag()+"" turns the
        // Integer into a string for parseInt.
        viewHolder.rvMain.setTag(position);
        viewHolder.tvTitle.setText(data.get(position));
        // The size is in raw pixels and is reapplied on each bind, so a changed font setting shows
        // when rows rebind.
        viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        viewHolder.rvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent("lb_update_fragment");
                intent.putExtra("anim_type", 1);
                intent.putExtra("title",activity.getString(R.string.novena_devotion_booklet));
                // If positionList entry 2 is "7", tapping row 2 sends 7 as the "position" extra.
                intent.putExtra("position", Integer.parseInt( positionList.get(Integer.parseInt(view.getTag()+""))));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // sendBroadcast queues delivery, so this listener runs before local receivers
                // handle the intent.
                onClickListener.onClick(view);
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

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            rvMain = view.findViewById(R.id.rvMain);
            // The typeface is fixed for the view's lifetime, so it is set once at creation, not on
            // every bind.
            tvTitle.setTxtTypeface(TypeFaceInstance.BOLD_REGULAR);
        }
    }
}

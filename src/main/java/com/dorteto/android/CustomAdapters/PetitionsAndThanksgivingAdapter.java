/*
 * Shows petition and thanksgiving entries as week-numbered rows with an HTML description, sized
 * from the shared font controller. Clicks are not handled here: every row gets the listener passed
 * in, with its position in the tag. The listener can map that tag back to an entry through
 * getTempModel. Only the first row shows the petitions marker.
 */
package com.dorteto.android.CustomAdapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.PetitionsAndThanksgivingAdapterModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;

import java.util.ArrayList;
import java.util.List;

public class PetitionsAndThanksgivingAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<PetitionsAndThanksgivingAdapterModel> data = new ArrayList<>();
    private PageFontSizeControler pageFontSizeControler;
    private View.OnClickListener onClickListener;
    private PetitionsAndThanksgivingAdapterModel tempModel;

    public PetitionsAndThanksgivingAdapter(Activity activity, View.OnClickListener onClickListener, List<PetitionsAndThanksgivingAdapterModel> modelList) {
        this.activity = activity;
        pageFontSizeControler = new PageFontSizeControler(activity);
        this.onClickListener = onClickListener;
        this.data = modelList;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.petitions_thanksgiving_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The petitions marker is made visible for the first row only; a recycled holder hides it.
        myViewHolder.viewPetitions.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        tempModel = data.get(position);
        // Weeks count down from the list size. With 5 entries, row 0 reads "Week 5" and row 4
        // reads "Week 1".
        myViewHolder.tvWeek.setText(activity.getString(R.string.week) + " " + (data.size() - position));
        // The title is treated as HTML, so tags in it render as styling rather than as text.
        myViewHolder.tvDescription.setText(Deprecation.fromHtml(tempModel.getTitle()));

        // The week label is 2 px smaller than the description.
        myViewHolder.tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        myViewHolder.tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());

        // One listener serves every row; the position tag set below is what tells rows apart.
        myViewHolder.llMain.setOnClickListener(onClickListener);
        myViewHolder.llMain.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the entry at the given position, for example the tag read by the click listener. An
     * out-of-range value throws.
     */
    public PetitionsAndThanksgivingAdapterModel getTempModel(int position) {
        return data.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvWeek,tvDescription;
        public LinearLayout llMain;
        public View viewPetitions;

        public MyViewHolder(View view) {
            super(view);
            tvWeek = view.findViewById(R.id.tvWeek);
            tvDescription = view.findViewById(R.id.tvDescription);
            llMain = view.findViewById(R.id.llMain);
            viewPetitions = view.findViewById(R.id.view_petitions);
        }
    }
}

/*
 * Draws a rosary as a column of bead cells. Bead and chain images are picked from each Mysteries
 * entry's bead size and from whether the entry's index is at or before the progress index set with
 * setNextData. Large and small beads at or before that index use the golden and black images. The
 * kOMPH size uses its own image with no chains, and any other size hides the bead. setNextData
 * only stores the index, so the caller must notify the adapter for the change to show.
 */
package com.dorteto.android.CustomAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Models.Mysteries;
import com.dorteto.android.R;
import com.dorteto.android.Utils.PreferencesKey;

import java.util.List;

public class RosaryPrayAdapter extends RecyclerView.Adapter<RosaryPrayAdapter.RosaryPrayViewHolder> {
    private List<Mysteries> mMysteriesList;
    /**
     * Progress index. Starting at 0 means the first bead is already drawn in the reached style.
     */
    private int mPostion =0;
    public RosaryPrayAdapter(List<Mysteries> mMysteriesList) {
        this.mMysteriesList = mMysteriesList;
    }

    @Override
    public int getItemCount() {
        return mMysteriesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RosaryPrayViewHolder holder, int position) {
        // Each cell is flipped 180 degrees about the X axis. The value is absolute, so setting it
        // on every bind does not accumulate.
        holder.cyCell.setRotationX(180);
        setRecycleviewData(holder,position);
    }

    @NonNull
    @Override
    public RosaryPrayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RosaryPrayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rosary_pray, parent, false));
    }

    public void setNextData(int position) {
        // No notify call here; rows redraw only when the caller refreshes them.
        mPostion=position;
    }

    public void setRecycleviewData(@NonNull RosaryPrayViewHolder holder, int position) {
        // All three images are made visible first, because a reused holder may have hidden them
        // for a different bead size.
        holder.ivBeads.setVisibility(View.VISIBLE);
        holder.ivChainBottom.setVisibility(View.VISIBLE);
        holder.ivChainTop.setVisibility(View.VISIBLE);
        // With mPostion 3, a large bead at index 2 gets the golden image, and one at index 5 gets
        // the plain large image.
        if (mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kLarge)) {
            if (position <= mPostion)
                holder.ivBeads.setImageResource(R.drawable.ic_beads_golden);
            else
                holder.ivBeads.setImageResource(R.drawable.ic_beads_large);
        } else if (mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kSmall)) {
            if (position <= mPostion)
                holder.ivBeads.setImageResource(R.drawable.ic_beads_black);
            else
                holder.ivBeads.setImageResource(R.drawable.ic_beads);
        } else {
            // Besides kOMPH, any unmatched size hides the bead. Both branches hide the chains.
            if (mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kOMPH))
                holder.ivBeads.setImageResource(R.drawable.ic_omph_normal);
            else
                holder.ivBeads.setVisibility(View.GONE);
            holder.ivChainBottom.setVisibility(View.GONE);
            holder.ivChainTop.setVisibility(View.GONE);
        }

        // Only large beads keep the top chain; this overrides the visibility set above.
        if(mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kLarge))
        {
            holder.ivChainTop.setVisibility(View.VISIBLE);
        }else  {
            holder.ivChainTop.setVisibility(View.GONE);
        }

        // The bottom chain uses the five image for large beads and the two image for small ones,
        // and is hidden for every other size.
        if(mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kLarge)) {
            holder.ivChainBottom.setVisibility(View.VISIBLE);
            holder.ivChainBottom.setImageResource(R.drawable.ic_chain_five);
        }else if(mMysteriesList.get(position).getBead_size().equals(PreferencesKey.bead_size.kSmall))
        {
            holder.ivChainBottom.setVisibility(View.VISIBLE);
            holder.ivChainBottom.setImageResource(R.drawable.ic_chain_two);
        }
        else {
            holder.ivChainBottom.setVisibility(View.GONE);
        }

    }

    public static class RosaryPrayViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBeads,ivChainTop,ivChainBottom;
        /**
         * The cell container is the view flipped on every bind.
         */
        ConstraintLayout cyCell;

        public RosaryPrayViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBeads = itemView.findViewById(R.id.ivBeads);
            ivChainTop = itemView.findViewById(R.id.ivChainTop);
            ivChainBottom = itemView.findViewById(R.id.ivChainBottom);
            cyCell = itemView.findViewById(R.id.cyCell);
        }
    }
}

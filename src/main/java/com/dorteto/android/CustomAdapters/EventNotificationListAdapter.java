/*
 * Pages event and notification entries into a RecyclerView, using a null list entry as a
 * loading-footer row. getItemViewType maps null to the loading layout and any other entry to the
 * event layout. The caller calls setLoading to append the null footer while fetching, then setData
 * to drop that last entry, append the fetched page and refresh. The list given to the constructor
 * is kept by reference and changed in place. Binding fills the date, the title, an optional photo
 * and an optional HTML description with a read-more toggle, and sizes all text from the shared
 * font-size controller.
 */
package com.dorteto.android.CustomAdapters;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.ViewHolder.EventViewHolder;
import com.dorteto.android.CustomAdapters.ViewHolder.LoadingViewHolder;
import com.dorteto.android.CustomDialog.FullScreenImagesDialog;
import com.dorteto.android.CustomViews.ExpandableTextView;
import com.dorteto.android.Models.EventNotificationListMode;
import com.dorteto.android.R;
import com.dorteto.android.Utils.DateTimeFormate;
import com.dorteto.android.Utils.Deprecation;
import com.dorteto.android.Utils.GlideUtils;

import java.util.List;

public class EventNotificationListAdapter extends RecyclerView.Adapter {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<EventNotificationListMode> data;
    private Context activity;
    private EventNotificationListMode tempMode;
    private PageFontSizeControler pageFontSizeControler;
    /**
     * Set by setLoading and cleared by setData, so it is true only while a footer entry is
     * pending.
     */
    public boolean isLoading;
    /**
     * Holds the last description toggled through a read-more click; each click replaces it.
     */
    public ExpandableTextView etvDescription;

    public EventNotificationListAdapter(Context activity, List<EventNotificationListMode> modes) {
        this.data = modes;
        this.activity = activity;
        pageFontSizeControler = new PageFontSizeControler(this.activity);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading footer appended by setLoading; any other entry is a real
        // item.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_and_event_item, parent, false);
            vh = new EventViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These holders are kept out of the recycle pool, so each bound view serves one item and
        // the per-row listeners below never carry over to another row.
        holder.setIsRecyclable(false);
        if (holder instanceof EventViewHolder) {
            final EventViewHolder holderM = (EventViewHolder) holder;
            // The date, publish date and read-more text get the base size plus 3 px; the title and
            // description get plus 5 px. For example, a base of 40 gives 43 and 45.
            holderM.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() + 3);
            holderM.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() + 5);
            holderM.etvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() + 5);
            holderM.tvPublishDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() + 3);
            holderM.tvReadMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() + 3);
            tempMode = data.get(position);
            holderM.mainView.setTag(position);


            // The photo and the companion ivTemp view appear only when the URL is non-null and not
            // blank; otherwise both are GONE.
            if (tempMode.getPhoto() != null && tempMode.getPhoto().trim().length() > 0) {
                holderM.ivThumbnail.setVisibility(View.VISIBLE);
                holderM.ivTemp.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(activity, tempMode.getPhoto(),R.drawable.please_holder,holderM.ivThumbnail);
            } else {
                holderM.ivThumbnail.setVisibility(View.GONE);
                holderM.ivTemp.setVisibility(View.GONE);
            }

            // post_date_gmt is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "dd MMM yyyy, h:mma".
            // The from value below is parsed as "yyyy/MM/dd HH:mm" and shown as a date only.
            holderM.tvPublishDate.setText("Published on: " + DateTimeFormate.convertUTCToLocalDate(tempMode.getPost_date_gmt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, h:mma"));
            holderM.tvDate.setText(DateTimeFormate.convertDate(tempMode.getFrom(), "yyyy/MM/dd HH:mm", "dd MMM yyyy"));
            holderM.tvTitle.setText(tempMode.getTitle());

            String postContent = tempMode.getPost_content();
            if (postContent != null && postContent.trim().length() > 0) {
                holderM.etvDescription.setVisibility(View.VISIBLE);
                holderM.tvReadMore.setVisibility(View.VISIBLE);
                // Raw newlines are plain whitespace in HTML, so each break becomes " <br />". \r\n
                // is replaced first so that a CRLF pair yields one break, not two.
                String description = postContent.replaceAll("\\r\\n", " <br />").replaceAll("\\r", " <br />").replaceAll("\\n", " <br />");
                holderM.etvDescription.setText(Deprecation.fromHtml(description));
                // Links in the HTML become tappable.
                holderM.etvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                // The label follows the expand state: read_more when collapsed, read_less when
                // expanded.
                holderM.etvDescription.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onCollapse(ExpandableTextView view) {
                        holderM.tvReadMore.setText(activity.getString(R.string.read_more));
                    }

                    @Override
                    public void onExpand(ExpandableTextView view) {
                        holderM.tvReadMore.setText(activity.getString(R.string.read_less));
                    }
                });
                // Line count is 0 until layout, so the label starts hidden. The posted check runs
                // after layout and shows it only for descriptions of 2 or more lines.
                holderM.tvReadMore.setVisibility(View.GONE);
                holderM.etvDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holderM.etvDescription.getLineCount() >= 2) {
                            holderM.tvReadMore.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The tag carries this row's description view, so a click toggles that view and
                // not another row's.
                holderM.tvReadMore.setTag(holderM.etvDescription);
                holderM.tvReadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etvDescription = ((ExpandableTextView) view.getTag());
                        etvDescription.toggle();
                    }
                });
            } else {
                holderM.etvDescription.setVisibility(View.GONE);
                holderM.tvReadMore.setVisibility(View.GONE);
            }

            // A row tap only reloads the tapped entry into tempMode; it opens nothing.
            holderM.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tempMode = data.get(Integer.parseInt(view.getTag() + ""));
                }
            });
            // The photo URL is stored under the view id as key and read back on tap to open the
            // full-screen dialog. A blank photo leaves the thumbnail GONE, so it cannot be tapped.
            holderM.ivThumbnail.setTag(holderM.ivThumbnail.getId(),tempMode.getPhoto());
            holderM.ivThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullScreenImagesDialog fullScreenImagesDialog = new FullScreenImagesDialog(activity);
                    fullScreenImagesDialog.setUrl((String) v.getTag(holderM.ivThumbnail.getId())).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The last entry must be the null footer added by setLoading. The method removes it, appends
     * the new page, clears the flag and redraws the whole list. On an empty list, remove(-1)
     * throws.
     */
    public void setData(List<EventNotificationListMode> modes) {
        data.remove(data.size() - 1);
        notifyItemRemoved(data.size() - 1);
        data.addAll(modes);
        isLoading=false;
        notifyDataSetChanged();
    }

    /**
     * A null footer is appended whatever the argument, so each call must be matched by one
     * setData. Example: with 10 items the footer goes to index 10; a setData with 10 entries
     * removes it and leaves 20.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        data.add(null);
        notifyItemInserted(data.size() - 1);
    }

    public boolean isLoading() {
        return isLoading;
    }
}

/*
 * Feeds navigation drawer rows from a String array, using the convertView-and-tag holder pattern
 * so a row view is inflated only when none is offered for reuse. getItem returns the title, and
 * getItemId returns 0 for every row. Each call reapplies the shared font size and sets the title.
 */
package com.dorteto.android.CustomAdapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.R;
import com.dorteto.android.Utils.LogShowHide;

public class NavigationDrawerAdapter extends BaseAdapter {

    String[] titles;
    Context context;
    private PageFontSizeControler pageFontSizeControler;
    public NavigationDrawerAdapter(Context context, String[] rowContent) {
        this.context = context;
        titles = rowContent;
       pageFontSizeControler= new PageFontSizeControler(context);
    }
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            // With a null root, the layout-root parameters from the XML are not applied; the list
            // supplies its own.
            convertView = mInflater.inflate(R.layout.navigationi_item, null);
            holder = new ViewHolder();

            holder.tvTitle = convertView.findViewById(R.id.tvTitle);

            // The holder stored on the view lets later calls skip findViewById when the same view
            // comes back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogShowHide.LogShowHideMethod( null,pageFontSizeControler.getTextSize()+"");
        // The size is set on every call because a reused view may still carry the size from before
        // a setting change.
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        holder.tvTitle.setText(titles[position]);
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
    }
}

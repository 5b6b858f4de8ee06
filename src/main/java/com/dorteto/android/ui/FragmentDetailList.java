/*
 * Shows a title, an optional subtitle and a list of rows described by the ViewPagerModel passed in
 * the "arg_list" argument. Rows come from two string-array resources that the model names by id.
 * Each title is paired by index with a page id and handed to ListAdapter. A local broadcast
 * receiver is registered in iniControl and unregistered in onDestroy. It resizes the header texts
 * and redraws the rows whenever the text-size setting changes.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.ListAdapter;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.ListModel;
import com.dorteto.android.Models.ViewPagerModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;

import java.util.ArrayList;
import java.util.List;

public class FragmentDetailList extends BaseFragment {

    //layouts
    private CustomTextView tvTitle;
    private CustomTextView tvSubTitle;
    private RecyclerView recyclerview;

    private String[] title;
    private String[] htmlPageId;
    private List<ListModel> listModelList = new ArrayList<>();
    /**
     * Read from the arguments in onCreate. It must be non-null, because initlayouts and
     * setListener dereference it.
     */
    public ViewPagerModel list;

    private DividerItemDecoration dividerItemDecoration;
    private ListAdapter listAdapter;
    private BroadcastReceiver receiver;
    private PageFontSizeControler pageFontSizeControler;

    @Override
    public int setLayout() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void setCustomTitleBar(String message, View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getArguments().getParcelable("arg_list");
    }

    @Override
    public void initlayouts(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Deprecation.getDrawable(getActivity(), R.drawable.divider));
        recyclerview.addItemDecoration(dividerItemDecoration);

        tvTitle.setText(list.getTitle());
        // With an empty subtitle, the subtitle is hidden and the title's bottom padding is set
        // equal to its top padding. A title padded 12px on top and 0px below then gets 12px on
        // both sides.
        if (!list.getSubTitle().equalsIgnoreCase("")) {
            tvSubTitle.setText(list.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(),
                    tvTitle.getPaddingRight(), tvTitle.getPaddingTop());
            tvSubTitle.setVisibility(View.GONE);
        }
        // Called here before listAdapter exists, so only the two text views are sized on this
        // pass.
        updateTextSize();
    }

    @Override
    public void setListener() {
        // The two arrays are parallel. htmlPageId needs at least as many entries as title, or the
        // loop throws ArrayIndexOutOfBoundsException; three titles with three ids give three rows.
        title = getResources().getStringArray(list.getListId());
        htmlPageId = getResources().getStringArray(list.getPageId());

        for (int index = 0; index < title.length; index++) {
            listModelList.add(new ListModel(title[index], htmlPageId[index]));
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new ListAdapter(getActivity(), listModelList, list, list.isShowRightArrow());
        recyclerview.setAdapter(listAdapter);
    }

    @Override
    public void iniControl() {
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        iniBroadcastReceiver();
    }

    @Override
    public void APICALL(int flag) {
    }

    private void updateTextSize() {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        // The subtitle is kept 2px smaller than the title, so 40px gives 38px.
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        if (listAdapter != null) {
            // Every row is rebound, so the rows are redrawn after a size change.
            listAdapter.notifyDataSetChanged();
        }
    }

    public void iniBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts carrying a text_size extra count. The value itself is ignored,
                // and the size is re-read from PageFontSizeControler.
                if (intent.hasExtra("text_size")) {
                    updateTextSize();
                }
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter("lbr_update_text_size"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration made in iniControl, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
}

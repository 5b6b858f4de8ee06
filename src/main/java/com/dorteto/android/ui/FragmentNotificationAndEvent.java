/*
 * Shows a list of event and notification entries in a RecyclerView, with a text message shown
 * instead when the list is empty. iniControl creates the list controller and the font-size
 * controller, marks notifications read, and registers a local broadcast receiver. initlayouts then
 * sizes the empty-message text, and setListener asks for the first load. The controller delivers
 * each result to offlineData, which rebuilds the adapter. Each LBR_REFRESH_LIST broadcast reloads
 * the list and marks notifications read again until onDestroy unregisters the receiver.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Controllers.EventNotificationListController;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.EventNotificationListAdapter;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.EventNotificationListMode;
import com.dorteto.android.R;

import java.util.List;

public class FragmentNotificationAndEvent extends BaseFragment implements EventNotificationListController.getData {

    private PageFontSizeControler pageFontSizeControler;
    private EventNotificationListController controller;
    private BroadcastReceiver receiver;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noDataFound;
    /**
     * Action the receiver filters on; sending a local broadcast with this action reloads the list
     * while the fragment is alive.
     */
    public static final String LBR_REFRESH_LIST = "lbr_refresh_list";


    @Override
    public int setLayout() {
        return R.layout.fragment_notification_and_event;
    }

    @Override
    public void initlayouts(View v) {
        recyclerView = v.findViewById(R.id.recyclerview);
        noDataFound = v.findViewById(R.id.noDataFound);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The size is applied in pixels and read from pageFontSizeControler, so iniControl must
        // already have set that field when this runs.
        noDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());

    }

    @Override
    public void iniControl() {
        MyApplication.notificationReaded(getActivity());
        // The fragment passes itself as the callback, so the controller's results come back
        // through offlineData.
        controller = new EventNotificationListController(getActivity(), this);
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        intBroadcastReceiver();

    }

    @Override
    public void setCustomTitleBar(String title, View parent) {

    }

    @Override
    public void setListener() {
        // The first load passes true, while reloads started by the broadcast receiver pass false.
        controller.getDataEventNotificationList(true);


    }


    @Override
    public void offlineData(List<EventNotificationListMode> listMode) {
        // A non-empty list replaces the adapter with a new one each call. An empty list removes
        // the adapter and shows the empty message.
        if (listMode.size() > 0) {
            noDataFound.setVisibility(View.GONE);
            EventNotificationListAdapter eventNotificationListAdapter = new EventNotificationListAdapter(getActivity(), listMode);
            recyclerView.setAdapter(eventNotificationListAdapter);
        } else {
            noDataFound.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);

        }
    }


    @Override
    public void APICALL(int value) {

    }


    private void intBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (controller != null) {

                    controller.getDataEventNotificationList(false);
                    // Notifications are marked read again on every refresh, not only when the
                    // screen first opens.
                    MyApplication.notificationReaded(getActivity());

                }

            }


        };
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through the
        // same app-local manager reach this receiver.
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(receiver, new IntentFilter(LBR_REFRESH_LIST));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is assigned only inside intBroadcastReceiver, so this check skips
        // unregistering when it was never registered.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);

        }
    }

}

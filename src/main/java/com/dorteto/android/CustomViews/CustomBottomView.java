/*
 * Builds a bottom bar by inflating a layout into itself, wiring its icons to actions and showing a
 * notification badge. setNotificationCount reads the count from shared preferences during
 * inflation. It reads it again whenever a local broadcast for LBM_UPDATED_NOTIFICATION_COUNT
 * arrives, or when the bar is attached again after a detach. Icon taps become a local
 * "lb_update_fragment" broadcast that names a target screen, and whoever listens does the switch;
 * the call icon instead opens a confirm dialog that starts the dialer.
 */
package com.dorteto.android.CustomViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.R;
import com.dorteto.android.TypeFaceHandler.TypeFaceInstance;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.ui.MyApplication;

public class CustomBottomView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {


    private Context context;
    TypeFaceInstance typeFaceInstance;
    private PageFontSizeControler pageFontSizeControler;
    private ImageView ivCalendar;
    private ImageView ivCall;
    private ImageView ivEvent;
    private ImageView ivNotificationGif;
    private TextView tvNotificationCount;
    /**
     * Holds the value from the latest read; it is replaced on every setNotificationCount call.
     */
    int notificationCount = 0;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Action name that senders use with LocalBroadcastManager to make the bar re-read the stored
     * count.
     */
    public static final String LBM_UPDATED_NOTIFICATION_COUNT = "lbm_updated_notification_count";
    private SharedPreferencesKey sharedPreferencesKey;

    public CustomBottomView(Context context) {
        super(context);
        this.context=context;
    }

    public CustomBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initLayout(attrs);
    }

    public CustomBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initLayout(attrs);
    }

    /**
     * The helpers must exist before inflation because initlayouts reads sharedPreferencesKey and
     * setNotificationCount uses pageFontSizeControler. The views must be found before setListener
     * attaches listeners to them.
     */
    private void initLayout(AttributeSet mAttrs) {
        pageFontSizeControler=new PageFontSizeControler(getContext());
        typeFaceInstance=new TypeFaceInstance(getContext());
        sharedPreferencesKey=new SharedPreferencesKey(getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated content becomes a child of this LinearLayout
        // itself.
        View view = inflater.inflate(R.layout.fragment_home_bottom, this, true);
        initlayouts(view);
        setListener();
        intbroadcastReceiver();
    }

    /**
     * The receiver ignores the intent's extras and only re-reads the count. It is registered here
     * during setup, and again from onAttachedToWindow when the field is null.
     */
    private void intbroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setNotificationCount();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,new IntentFilter(LBM_UPDATED_NOTIFICATION_COUNT));
    }

    /**
     * The receiver lives while the bar is attached: it is let go on detach and registered again,
     * with the count re-read, when the bar comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A receiver left from initLayout is still set on first attach, so the check keeps it from
        // being registered twice.
        if (broadcastReceiver == null) {
            intbroadcastReceiver();
            setNotificationCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
            // Setting the field to null is the signal that onAttachedToWindow must register a new
            // receiver.
            broadcastReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    private void sendFragmentUpdateBrodcast(String fragmentType) {
        // anim_type is always 3 here; fragment_type carries one of the "arg_" strings chosen by
        // the caller.
        Intent intent=new Intent("lb_update_fragment");
        intent.putExtra("anim_type",3);
        intent.putExtra("fragment_type",fragmentType);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void setNotificationCount(){

        // Both fields stay null when the one-argument constructor is used, because it never calls
        // initLayout, so the method then does nothing.
        if (sharedPreferencesKey!=null && tvNotificationCount!=null) {
            // A missing key yields 0, which takes the else branch.
            notificationCount = sharedPreferencesKey.getInt("last_notification_count", 0);

            // Example: a stored count of 3 shows the animated icon and the text "3" and hides the
            // plain event icon. A count of 0 or less shows only the event icon.
            if (notificationCount > 0) {
                ivNotificationGif.setVisibility(VISIBLE);
                ivEvent.setVisibility(INVISIBLE);
                Glide.with(MyApplication.getApplicationContexts()).load(R.drawable.notification1).into(ivNotificationGif);
                tvNotificationCount.setVisibility(VISIBLE);
                tvNotificationCount.setText("" + notificationCount);
            } else {
                ivNotificationGif.setVisibility(INVISIBLE);
                tvNotificationCount.setVisibility(INVISIBLE);
                ivEvent.setVisibility(VISIBLE);
            }
            // The size is in pixels, four below the controller's value: 40 gives 36. It applies in
            // both branches.
            tvNotificationCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 4);
        }
    }

    public void initlayouts(View layout){
        ivCalendar=layout.findViewById(R.id.ivCalendar);
        ivCall=layout.findViewById(R.id.ivCall);
        ivEvent=layout.findViewById(R.id.ivEvent);
        ivNotificationGif=layout.findViewById(R.id.ivNotification);
        tvNotificationCount=layout.findViewById(R.id.tvNotificationCount);
        tvNotificationCount.setTypeface(TypeFaceInstance.getRegularFont(getContext()));

        setNotificationCount();

        // Hides the calendar icon when the stored language equals the chinese string resource.
        if(sharedPreferencesKey.getString("language").equals(context.getString(R.string.chinese)))
            ivCalendar.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {

        // Calendar, event and notification taps all route through the fragment broadcast. Event
        // and notification lead to the same target.
        switch (v.getId()) {

            case R.id.ivCall:
                new AlertDialog(context)
                        .setBtnStringLeft(context.getString(R.string.yes))
                        .setBtnStringRight(context.getString(R.string.no))
                        .setTvStringMessage(context.getString(R.string.call_church_message))
                        .setClickListener(new AlertDialog.OnClickListener() {
                            @Override
                            public void onClickLeft() {
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call. Only the left "yes" button gets here.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConstants.NOVENA_CHURCH_NUMBER));
                                context.startActivity(intent);
                            }

                            @Override
                            public void onClickRight() {

                            }
                        });
                break;
            case R.id.ivCalendar:
                sendFragmentUpdateBrodcast("arg_schedule");
                break;

            case R.id.ivEvent:
                sendFragmentUpdateBrodcast("arg_notification_and_events");
                break;
            case R.id.ivNotification:
            // Reached when the count text is clicked.
            case R.id.tvNotificationCount:
                sendFragmentUpdateBrodcast("arg_notification_and_events");
                break;
        }
    }

    /**
     * This runs for every touch event (down, move, up); only the down of a tap sends the
     * broadcast. Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN happens once per gesture, so one touch sends one broadcast.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            sendFragmentUpdateBrodcast("arg_notification_and_events");
        return false;
    }

    /**
     * The animated notification icon gets a touch listener instead of a click listener, so its
     * broadcast fires on press-down. The count text and the other icons go through onClick.
     */
    public void setListener(){
        ivCalendar.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivEvent.setOnClickListener(this);
        tvNotificationCount.setOnClickListener(this);
        ivNotificationGif.setOnTouchListener(this);
    }

}

/*
 * Builds the drawer from a list of title resources and opens a first screen. openScreen maps each
 * title to a fragment, or to the rosary activity, and replaces the container's content. Drawer
 * taps, the back key, notification intents and broadcasts all end in openScreen, whose animType
 * picks the transition. When started without a restart extra, it may show a subscribe form, whose
 * answer is posted with Retrofit and remembered in shared preferences. Every creation also sends
 * the device token to the server.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.API.APICallHandler.SubscribeInformationResponse;
import com.dorteto.android.API.JsonKeys;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Controllers.SendDeviceTokenToserverController;
import com.dorteto.android.CustomAdapters.NavigationDrawerAdapter;
import com.dorteto.android.CustomDialog.InformationDialogue;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.R;
import com.dorteto.android.Utils.IntentKey;
import com.dorteto.android.Utils.LastSyncDateManger;
import com.dorteto.android.Utils.PreferencesKey;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.Utils.UserEmailFetcher;
import com.dorteto.android.ui.Handler.FragmentDetailMainHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: a title bar, the drawer of screens and the container every screen fragment opens
 * in. Other parts switch the screen with the local "lb_update_fragment" broadcast.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The drawer's screens, each named by its title; daily prayers is left out in Chinese.
     */
    private static final int[] DRAWER_SCREENS = {R.string.home, R.string.novena_devotion_booklet,
            R.string.petitions_thanksgiving, R.string.daily_prayers, R.string.pray_the_rosary,
            R.string.homilies_devotions, R.string.notifications_events, R.string.schedules_title,
            R.string.confession, R.string.about_us, R.string.location_and_transportation,
            R.string.contact_us, R.string.change_language, R.string.settings};

    private DrawerLayout drawerLayout;
    private ListView lvDrawer;
    private CustomTextView tvMenu, tvTitleBar;
    private BroadcastReceiver receiver;
    private SharedPreferencesKey sharedPreferencesKey;
    /**
     * Kept as a field because its own callbacks dismiss it and read its input.
     */
    private InformationDialogue informationDialogue;
    /**
     * Holds the title resources actually shown in the drawer, in row order, so a tapped row's
     * position indexes it directly.
     */
    private List<Integer> screens = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void iniControl() {
        // initlayouts reads these, so this hook must run before it.
        sharedPreferencesKey = new SharedPreferencesKey(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        lvDrawer = findViewById(R.id.lvDrawer);
        tvMenu = findViewById(R.id.tvMenu);
        tvTitleBar = findViewById(R.id.tvTitleBar);
    }

    @Override
    public void initlayouts() {
        // In Chinese, daily prayers is dropped and every later row moves up one: of the 14 titles,
        // 13 remain, and row 3 opens the rosary instead.
        boolean chinese = sharedPreferencesKey.getString("language").equals(getString(R.string.chinese));
        for (int screen : DRAWER_SCREENS) {
            if (!(chinese && screen == R.string.daily_prayers))
                screens.add(screen);
        }
        String[] titles = new String[screens.size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = getString(screens.get(i));
        lvDrawer.setAdapter(new NavigationDrawerAdapter(this, titles));
        // The receiver is registered before the first screen opens, so broadcasts sent from then
        // on are handled.
        initBroadcastReceiver();

        Intent intent = getIntent();
        // A notification intent opens notifications and counts as the first screen; otherwise home
        // opens with animType 0, which sets no custom animation.
        if (!openFromNotification(intent))
            openScreen(R.string.home, null, 0);
        // A restart after a language change neither asks to subscribe again.
        if (!intent.hasExtra(IntentKey.SIMPLE_NAME) && !intent.hasExtra(IntentKey.SOURCE_SCREEN))
            showInformationDialogue();
        // Runs on every creation of the activity, restarts included.
        new SendDeviceTokenToserverController(this).sendSendDeviceTokenToserver();
    }

    @Override
    public void setListener() {
        tvMenu.setOnClickListener(this);
        lvDrawer.setOnItemClickListener(this);
    }

    @Override
    public void setCustomTitleBar(String title, View view) {
        tvTitleBar.setText(title);
    }

    /**
     * Left empty; the one network call here, the subscribe form, goes through
     * sendSubscribeInformation.
     */
    @Override
    public void APICall(int type) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that reaches the running activity changes the screen only when it carries the
        // notification extra; otherwise the current screen stays.
        openFromNotification(intent);
    }

    private boolean openFromNotification(Intent intent) {
        // Only the presence of the extra, keyed by the from_notification string, matters; its
        // value is not read.
        if (intent.hasExtra(getString(R.string.from_notification))) {
            openScreen(R.string.notifications_events, null, 3);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMenu)
            drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // animType 3 slides the new screen in from the left while the old one fades.
        openScreen(screens.get(position), null, 3);
    }

    /**
     * Opens the screen named by its title resource; title, when given, goes into the title bar in
     * place of the screen's own.
     */
    void openScreen(int screen, String title, int animType) {
        // The override only changes the bar text; which screen opens still follows the screen
        // argument.
        String screenTitle = title != null ? title : getString(screen);
        Fragment fragment;
        switch (screen) {
            case R.string.home:
                fragment = new FragmentHomeMain();
                break;
            case R.string.novena_devotion_booklet:
                fragment = new FragmentDetailMain();
                break;
            case R.string.petitions_thanksgiving:
                fragment = new FragmentPetitionsAndThanksgiving();
                break;
            case R.string.daily_prayers:
                fragment = new FragmentDailyPrayer();
                break;
            case R.string.pray_the_rosary:
                // Returns before the transaction, so the container and title bar keep whatever
                // screen was showing.
                startActivity(new Intent(this, PrayTheRosary.class));
                return;
            case R.string.homilies_devotions:
                fragment = new FragmentHomilyVideoMain();
                break;
            case R.string.notifications_events:
                fragment = new FragmentNotificationAndEvent();
                break;
            case R.string.change_language:
                fragment = new FragmentChangeLanguages();
                break;
            case R.string.settings:
                fragment = new FragmentAppSetting();
                break;
            // Every other drawer title lands here: schedules, confession, about us, location and
            // contact us.
            default:
                // FragmentTempWeb tells its pages apart by the text of their title.
                fragment = new FragmentTempWeb();
                Bundle bundle = new Bundle();
                // The screen's own title goes in, not the override, so a custom bar title cannot
                // change which page loads.
                bundle.putString("type", getString(screen));
                fragment.setArguments(bundle);
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // animType 1 slides in and out, 2 cross-fades, 3 slides in over a fade, and any other
        // value, such as 0, uses no custom animation.
        if (animType == 1)
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        else if (animType == 2)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        else if (animType == 3)
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out);
        // replace adds no back-stack entry, so the back key is handled by onBackPressed. The
        // synchronous commit lets getCurrentFragment see the new fragment right away, which the
        // receiver's cast relies on. Allowing state loss keeps the commit from throwing after
        // state was saved, at the cost of the change not being restored.
        transaction.replace(R.id.container, fragment).commitNowAllowingStateLoss();
        setCustomTitleBar(screenTitle, null);
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void initBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // anim_type picks the action: 1 the booklet, 2 home, 3 a screen named by
                // fragment_type; 0 or any other value does nothing.
                int animType = intent.getIntExtra("anim_type", 0);
                String title = intent.getStringExtra("title");
                if (animType == 1) {
                    // The booklet opens only if it is not already shown, so an open pager keeps
                    // its state and is just moved.
                    if (!(getCurrentFragment() instanceof FragmentDetailMain))
                        openScreen(R.string.novena_devotion_booklet, title, animType);
                    // The cast needs the fragment now in the container, a FragmentDetailMain, to
                    // implement FragmentDetailMainHandler; without a position extra the pager is
                    // not moved.
                    if (intent.hasExtra(IntentKey.POSITION))
                        ((FragmentDetailMainHandler) getCurrentFragment()).moveViewpagerToSelectedPosition(intent.getIntExtra(IntentKey.POSITION, 0));
                } else if (animType == 2) {
                    // Home is rebuilt even when it is already showing.
                    openScreen(R.string.home, title, animType);
                } else if (animType == 3) {
                    // A missing or unknown fragment_type opens nothing.
                    String type = intent.getStringExtra("fragment_type");
                    if ("arg_petitions_thanksgiving".equals(type))
                        openScreen(R.string.petitions_thanksgiving, title, animType);
                    else if ("arg_daily_prayers".equals(type))
                        openScreen(R.string.daily_prayers, title, animType);
                    else if ("arg_schedule".equals(type))
                        openScreen(R.string.schedules_title, title, animType);
                    else if ("arg_notification_and_events".equals(type))
                        openScreen(R.string.notifications_events, title, animType);
                }
            }
        };
        // Only broadcasts sent through LocalBroadcastManager within this app's process arrive
        // here; onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("lb_update_fragment"));
    }

    @Override
    public void onBackPressed() {
        // The back key from any other screen returns home with a fade; only on home does the
        // default back handling run.
        if (getCurrentFragment() instanceof FragmentHomeMain)
            super.onBackPressed();
        else
            openScreen(R.string.home, null, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant is passed on as a local broadcast under
        // FragmentPetitionsInner.LBR_UPDATEUSERMERMISSION.
        if (requestCode == UserEmailFetcher.REQUEST_GET_ACCOUNT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FragmentPetitionsInner.LBR_UPDATEUSERMERMISSION));
        }
    }

    /**
     * The subscribe form, unless the user chose "don't show me this" or closed it today.
     */
    private void showInformationDialogue() {
        // Either condition returns before the form is built, leaving informationDialogue null.
        if (sharedPreferencesKey.getBoolean(PreferencesKey.DONOTSHOWAGAIN, false)
                || !LastSyncDateManger.compateLastData(sharedPreferencesKey.getString(PreferencesKey.CLOSEINFORMATIONDIALOGUE)))
            return;
        informationDialogue = new InformationDialogue(this).setClickListener(new InformationDialogue.OnClickListener() {
            @Override
            public void onClickClose() {
                // The stored current date is what the check above compares against on the next
                // start; commit writes it at once.
                sharedPreferencesKey.editor.putString(PreferencesKey.CLOSEINFORMATIONDIALOGUE, LastSyncDateManger.getCurentDate()).commit();
                informationDialogue.dismiss();
            }

            @Override
            public void onClickDontShowMeThis() {
                doNotShowAgain();
            }

            @Override
            public void onClickSubmit() {
                // The request goes out only when the form's own Validation passes.
                if (informationDialogue.Validation())
                    sendSubscribeInformation();
            }
        });
    }

    private void doNotShowAgain() {
        // Used both by the opt-out button and after a successful subscribe, so either one stops
        // the form from appearing again.
        sharedPreferencesKey.editor.putBoolean(PreferencesKey.DONOTSHOWAGAIN, true).commit();
        informationDialogue.dismiss();
    }

    private void sendSubscribeInformation() {
        Map<String, String> fields = new HashMap<>();
        // Name and email are trimmed; the phone number is sent as typed.
        fields.put(JsonKeys.NAME, informationDialogue.getFullName().trim());
        fields.put(JsonKeys.EMAIL, informationDialogue.getEmailAddress().trim());
        fields.put(JsonKeys.PHONE, informationDialogue.getMobileNo());
        // The progress shown here is hidden first in both callbacks, on success and on failure.
        showProgress();
        RestClient.getClient().sendSubscribeInformation(fields).enqueue(new Callback<SubscribeInformationResponse>() {
            @Override
            public void onResponse(Call<SubscribeInformationResponse> call, Response<SubscribeInformationResponse> response) {
                hideProgress();
                // A null body, as on an HTTP error, or any status other than "success" in any
                // letter case, counts as failure.
                if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    animGreenTextMethod(getString(R.string.subscribed));
                    doNotShowAgain();
                } else {
                    // The server's message is shown when present, otherwise the generic
                    // subscribe_failed text.
                    animRedTextMethod(response.body() != null && response.body().getMessage() != null
                            ? response.body().getMessage() : getString(R.string.subscribe_failed));
                }
            }

            @Override
            public void onFailure(Call<SubscribeInformationResponse> call, Throwable t) {
                hideProgress();
                animRedTextMethod(getString(R.string.subscribe_failed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initlayouts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}

/*
 * Robolectric tests drive MainActivity's drawer, the lb_update_fragment local broadcasts and the
 * back key. They also cover a launch intent marked as coming from a notification and the subscribe
 * dialog shown after the first language choice. Screens are identified by the fragment in
 * R.id.container and by the title bar text.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.ui.FragmentAppSetting;
import com.dorteto.android.ui.FragmentChangeLanguages;
import com.dorteto.android.ui.FragmentDailyPrayer;
import com.dorteto.android.ui.FragmentDetailMain;
import com.dorteto.android.ui.FragmentHomeMain;
import com.dorteto.android.ui.FragmentHomilyVideoMain;
import com.dorteto.android.ui.FragmentNotificationAndEvent;
import com.dorteto.android.ui.FragmentPetitionsAndThanksgiving;
import com.dorteto.android.ui.FragmentTempWeb;
import com.dorteto.android.ui.MainActivity;
import com.dorteto.android.ui.PrayTheRosary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MainActivity's drawer, its broadcasts, back, the notification intent and the
 * subscribe dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppHost host = new AppHost(false);

    private Fragment screen() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return ((TextView) host.current().findViewById(R.id.tvTitleBar)).getText().toString();
    }

    @Test
    public void drawerRowsOpenTheirScreensWithTheirTitles() {
        host.home("relative_english");
        // Each row pairs a drawer string with the fragment it must show, and the title must equal
        // that string. Five rows share FragmentTempWeb. Home comes last, so the loop ends on the
        // home screen.
        Object[][] rows = {{R.string.novena_devotion_booklet, FragmentDetailMain.class},
                {R.string.petitions_thanksgiving, FragmentPetitionsAndThanksgiving.class},
                {R.string.daily_prayers, FragmentDailyPrayer.class},
                {R.string.homilies_devotions, FragmentHomilyVideoMain.class},
                {R.string.notifications_events, FragmentNotificationAndEvent.class},
                {R.string.schedules_title, FragmentTempWeb.class}, {R.string.confession, FragmentTempWeb.class},
                {R.string.about_us, FragmentTempWeb.class}, {R.string.location_and_transportation, FragmentTempWeb.class},
                {R.string.contact_us, FragmentTempWeb.class}, {R.string.change_language, FragmentChangeLanguages.class},
                {R.string.settings, FragmentAppSetting.class}, {R.string.home, FragmentHomeMain.class}};
        for (Object[] row : rows) {
            host.drawer((Integer) row[0]);
            assertEquals(row[1], screen().getClass());
            assertEquals(host.current().getString((Integer) row[0]), title());
        }
        // The rosary row opens its own activity rather than a fragment in the container.
        host.drawer(R.string.pray_the_rosary);
        assertTrue(host.current() instanceof PrayTheRosary);
    }

    @Test
    public void broadcastsSwitchTheScreenAndBackReturnsHome() {
        host.home("relative_english");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(host.current());
        // Each fragment_type value is paired with the simple name of the fragment class it must
        // show.
        String[][] types = {{"arg_petitions_thanksgiving", "FragmentPetitionsAndThanksgiving"},
                {"arg_daily_prayers", "FragmentDailyPrayer"}, {"arg_schedule", "FragmentTempWeb"},
                {"arg_notification_and_events", "FragmentNotificationAndEvent"}};
        for (String[] type : types) {
            // After each broadcast the looper is settled so the fragment switch has completed
            // before the check.
            broadcasts.sendBroadcast(new Intent("lb_update_fragment").putExtra("anim_type", 3).putExtra("fragment_type", type[0]));
            host.settle();
            assertEquals(type[1], screen().getClass().getSimpleName());
        }
        // A broadcast with a title and position must open the booklet pager at page 5 and show
        // that title.
        broadcasts.sendBroadcast(new Intent("lb_update_fragment").putExtra("anim_type", 1).putExtra("title", "Booklet").putExtra("position", 5));
        host.settle();
        assertEquals(5, ((FragmentDetailMain) screen()).viewPager.getCurrentItem());
        assertEquals("Booklet", title());
        // Back from any screen returns home, and back again on home finishes the activity.
        host.step("back");
        assertEquals(FragmentHomeMain.class, screen().getClass());
        Activity main = host.current();
        host.step("back");
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationIntentOpensTheEvents() {
        host.home("relative_english");
        // The extra key is the from_notification string resource with the value yes. A new
        // MainActivity started with it must open the events.
        Intent intent = new Intent(host.current(), MainActivity.class).putExtra(host.current().getString(R.string.from_notification), "yes");
        // setup() takes this second activity through create, start and resume outside the host.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        host.settle();
        Fragment fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(FragmentNotificationAndEvent.class, fragment.getClass());
    }

    @Test
    public void subscribeValidatesPostsAndIsNotShownAgain() {
        // A fresh launch followed by the first language choice shows the subscribe dialog.
        host.launch();
        host.step("relative_english");
        assertNotNull(host.dialog());
        // Submitting the empty form must stop at the full name first.
        host.step("btnSubmit");
        assertEquals("Please enter your full name.", AppHost.toast());
        host.step("etFullName=Maria Tan");
        host.step("etEmailAddress=maria@example.com");
        host.step("etMobileNo=9123456789");
        host.step("btnSubmit");
        assertNull(host.dialog());
        // The server must receive the email address, and do_not_show_again must be stored, so a
        // relaunch shows no dialog.
        assertTrue(AppHost.startServer().getSent().toString().contains("maria@example.com"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_PRIVATE", 0).getBoolean("do_not_show_again", false));
        host.step("relaunch");
        assertNull(host.dialog());
    }
}

/*
 * Robolectric tests cover the events screen, push messages delivered through the host, and the
 * device token posted to the test server. Before each test the default time zone is fixed to
 * Singapore, so dates and publish times formatted in the default zone are the same on any machine.
 * Events are checked both in the views and as rows of table_event_notification in Database.mdb.
 * The preference last_notification_count ties the push count, the badge and the events screen that
 * resets it.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.CustomDialog.FullScreenImagesDialog;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.database.Database;
import com.dorteto.android.ui.FragmentNotificationAndEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.TimeZone;

/**
 * The events list, push messages and the device token.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private final AppHost host = new AppHost(false);
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("PREFS_PRIVATE", 0);

    @Before
    public void setUp() {
        // Setting the zone only in setUp leaves it changed for later tests in the same JVM. Each
        // test here needs it before launch.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
    }

    private String text(String id, int nth) {
        return ((TextView) host.find(id, nth)).getText().toString();
    }

    @Test
    public void eventsShowDatesTitlesAndReadMoreAndClearTheBadge() {
        host.home("relative_english");
        // A count of 3 is seeded so the test can see opening the events screen reset it to 0.
        preferences.edit().putInt("last_notification_count", 3).commit();
        host.drawer(R.string.notifications_events);
        assertEquals(0, preferences.getInt("last_notification_count", -1));
        assertEquals(3, ((RecyclerView) host.find("recyclerview", 1)).getAdapter().getItemCount());
        assertEquals("19 Dec 2026", text("tvDate", 1));
        assertEquals("Published on: 01 Dec 2026, 10:30AM", text("tvPublishDate", 1));
        assertEquals("Advent recollection", text("tvTitle", 1));
        assertEquals("Read more", text("tvReadMore", 1));
        // Expanding the first item must flip its label from Read more to Read less.
        host.step("tvReadMore");
        assertEquals("Read less", text("tvReadMore", 1));
        // Tapping the thumbnail opens the images in a full-screen dialog.
        host.step("ivThumbnail");
        assertTrue(host.dialog() instanceof FullScreenImagesDialog);
    }

    /**
     * Wraps event objects in the result, status and data envelope. Called with no arguments it
     * gives an empty data array.
     */
    private static String events(String... posts) {
        return "{\"result\":{\"status\":\"success\",\"message\":\"\",\"data\":[" + String.join(",", posts) + "]}}";
    }

    /**
     * A single event with an event date range. A later answer mixes it with an event that has no
     * range.
     */
    private static final String DATED = "{\"id\":\"7\",\"title\":\"Carols\",\"slz_option:event_date_range\":{\"from\":\"2026/12/24 20:00\",\"to\":\"2026/12/24 22:00\"}}";

    @Test
    public void aBrokenOrFailedAnswerKeepsTheStoredEventsAndClosesTheProgress() {
        host.home("relative_english");
        AppHost.reply(200, events(DATED, DATED));
        host.drawer(R.string.notifications_events);
        // Both copies of event 7 are stored as separate rows, so rows are not merged by id.
        assertEquals(2, DatabaseUtils.queryNumEntries(Database.mdb, "table_event_notification"));
        host.drawer(R.string.home);
        // The undated event makes this answer count as broken. The table must still hold the two
        // rows of the first answer.
        AppHost.reply(200, events(DATED, "{\"id\":\"8\",\"title\":\"Undated\"}"));
        host.drawer(R.string.notifications_events);
        assertEquals(2, DatabaseUtils.queryNumEntries(Database.mdb, "table_event_notification"));

        host.drawer(R.string.home);
        AppHost.reply(500, "{}");
        host.drawer(R.string.notifications_events);
        // A 500 reply shows the toast text stub, and no progress dialog may be left open.
        assertEquals("stub", AppHost.toast());
        assertNull(host.dialog());
        // Moving the main looper one second ahead runs pending delayed work before the next
        // attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.drawer(R.string.home);
        // Throwing IOException fails the request on the client side, and its message must become
        // the toast.
        AppHost.answer = chain -> {
            throw new IOException("Timed out");
        };
        host.drawer(R.string.notifications_events);
        assertEquals("Timed out", AppHost.toast());
        assertNull(host.dialog());
        // An events screen left open would take the next test's push messages as read.
        host.drawer(R.string.home);
    }

    @Test
    public void pushPostsRaisesTheCountRefreshesTheEventsAndOpensThem() {
        host.home("relative_english");
        host.drawer(R.string.settings);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications on, one push must leave two entries in the notification manager, one
        // unread count and a badge reading 1.
        host.step("push=Carols tonight at ten");
        assertEquals(2, shadowOf(manager).size());
        assertEquals(1, preferences.getInt("last_notification_count", -1));
        assertEquals("1", text("tvNotificationCount", 1));
        // A push with null text must add nothing: the manager still holds two entries.
        host.push(null);
        assertEquals(2, shadowOf(manager).size());

        // Opening the notification must show the events screen and clear every notification.
        host.step("notification");
        assertTrue(((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentNotificationAndEvent);
        assertEquals(0, shadowOf(manager).size());
        // Requests are cleared so the next push can be seen to trigger an event/list fetch while
        // the events screen is open.
        AppHost.requests.clear();
        host.step("push=Second message");
        assertTrue(AppHost.requests.toString().contains("event/list"));
    }

    @Test
    public void theTokenReachesTheServerOnce() {
        // The token count is read before launch, so only this run's post is compared, whatever
        // earlier tests sent to the same server.
        int before = AppHost.startServer().getSent().getAsJsonArray("tokens").size();
        host.home("relative_english");
        assertNotNull(AppConstants.deviceId);
        assertEquals(before + 1, AppHost.startServer().getSent().getAsJsonArray("tokens").size());
        assertTrue(AppHost.startServer().getSent().toString().contains(AppConstants.deviceId));
        assertTrue(preferences.getBoolean("is_send_token", false));
        // After a relaunch, is_send_token keeps the app from posting the token a second time, so
        // the count stays at before + 1.
        host.step("relaunch");
        assertEquals(before + 1, AppHost.startServer().getSent().getAsJsonArray("tokens").size());
    }
}

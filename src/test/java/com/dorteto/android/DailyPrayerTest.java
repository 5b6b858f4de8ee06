/*
 * Robolectric tests drive the app from the home screen into the daily reflection. They check what
 * reaches the views, the PREFS_PRIVATE preferences and the intents sent out of the app. Stored
 * keys such as lastsyncdate, title, url and category both set up a case and prove its result.
 * Before the step that loads, a test replaces the server's answer with AppHost.reply or
 * AppHost.answer. For the offline case it removes the active network through the
 * ConnectivityManager shadow.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteto.android.Utils.LastSyncDateManger;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Today's reflection from the prayer feed, its banner and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyPrayerTest {

    private final AppHost host = new AppHost(false);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE. The file name must match the one the app writes, or these
     * reads find none of its values.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("PREFS_PRIVATE", 0);

    /**
     * Takes the first view matching the id name. A view that is not a TextView makes the cast
     * throw ClassCastException.
     */
    private String text(String id) {
        return ((TextView) host.find(id, 1)).getText().toString();
    }

    @Test
    public void showsTheLatestReflectionAndSharesIt() {
        host.home("relative_english");
        host.step("rvDailyReflection");
        assertEquals("01 Jun 2026", text("tvDate"));
        assertEquals("Courage in trials", text("tvTitle"));
        assertTrue(shadowOf((WebView) host.find("webview_body", 1)).getLastLoadDataWithBaseURL().data.contains("The Lord is with you"));
        // The image url is kept in preferences alongside the title. The next test overwrites it
        // with an empty string to force the category banner.
        assertTrue(preferences.getString("url", "").endsWith("/images/reflection.png"));
        ImageView banner = (ImageView) host.find("ivBanner", 1);
        // The banner first shows the please_holder drawable while the image loads off the main
        // thread. Waiting until its source resource changes keeps the next assertions from seeing
        // the placeholder.
        host.await(() -> shadowOf(banner.getDrawable()).getCreatedFromResId() != R.drawable.please_holder);
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
        assertNotEquals(R.drawable.please_holder, shadowOf(banner.getDrawable()).getCreatedFromResId());
        // lastsyncdate must equal today's date string from LastSyncDateManger. That marks the
        // reflection as already fetched today.
        assertEquals(LastSyncDateManger.getCurentDate(), preferences.getString("lastsyncdate", ""));

        ((FloatingActionMenu) host.find("fab_menu_share", 1)).open(false);
        host.settle();
        host.step("fab_whatsapp");
        // host.outside gathers intents sent out of the app. The last entry is the one this click
        // produced.
        Intent share = host.outside.get(host.outside.size() - 1);
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text is the title between asterisks, a blank line, then the body.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Courage in trials*\n\nDo not be afraid."));
        host.step("fab_email");
        // The email click sends a chooser-style wrapper whose EXTRA_INTENT holds the actual mail
        // intent. The subject and text are read from that inner intent.
        Intent email = host.outside.get(host.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Courage in trials", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getString(R.string.read_url_and_download_link)));
        host.step("ivBread");
        assertEquals(app.getString(R.string.breadfortoday_url), host.outside.get(host.outside.size() - 1).getDataString());

        // With checkActivities(true), starting an activity that nothing resolves throws
        // ActivityNotFoundException. The Facebook share must then fall back to its toast.
        shadowOf(app).checkActivities(true);
        host.step("fab_facebook");
        assertEquals("Facebook is not installed.", AppHost.toast());
    }

    @Test
    public void theDaysStoredReflectionShowsAtOnceWithItsCategoryBanner() {
        host.home("relative_english");
        // Seeding today's lastsyncdate with an empty url makes the screen use the stored
        // reflection. The banner is then picked from the stored category instead of loading an
        // image.
        preferences.edit().putString("lastsyncdate", LastSyncDateManger.getCurentDate()).putString("title", "Stored today")
                .putString("url", "").putString("category", "forgiveness").commit();
        host.step("rvDailyReflection");
        assertEquals("Stored today", text("tvTitle"));
        ImageView banner = (ImageView) host.find("ivBanner", 1);
        assertEquals(R.drawable.forgiveness, shadowOf(banner.getDrawable()).getCreatedFromResId());

        host.step("back");
        // An unknown category maps to no banner drawable, so the banner view must be GONE rather
        // than showing a placeholder.
        preferences.edit().putString("url", "").putString("category", "unknown").commit();
        host.step("rvDailyReflection");
        assertEquals(View.GONE, host.current().findViewById(R.id.ivBanner).getVisibility());
    }

    /**
     * One reflection with a null imageurl. The app must store an empty url for it and fall back to
     * the forgiveness banner.
     */
    private static final String WITHOUT_IMAGE = "[{\"body\":\"Forgive as you are forgiven.\",\"sortdate\":\"17 Dec 2026\","
            + "\"title\":\"Mercy\",\"category\":\"forgiveness\",\"imageurl\":null}]";

    @Test
    public void aReflectionWithoutImageGetsItsCategoryBannerAndEmptyOrFailedAnswersKeepIt() {
        host.home("relative_english");
        AppHost.reply(200, WITHOUT_IMAGE);
        host.step("rvDailyReflection");
        assertEquals("Mercy", text("tvTitle"));
        assertEquals("", preferences.getString("url", ""));
        assertEquals(R.drawable.forgiveness, shadowOf(((ImageView) host.find("ivBanner", 1)).getDrawable()).getCreatedFromResId());

        // A 500 with {} and a 200 with an empty array are both treated as no new reflection. In
        // each case the stored Mercy reflection must stay on screen.
        for (String answer : new String[]{"{}", "[]"}) {
            AppHost.reply(answer.equals("[]") ? 200 : 500, answer);
            host.step("back");
            host.step("rvDailyReflection");
            assertEquals("Mercy", text("tvTitle"));
        }
    }

    @Test
    public void aScreenRebuiltWhileTheReflectionLoadsIsLeftAlone() {
        host.home("relative_english");
        CountDownLatch rebuilt = new CountDownLatch(1);
        // The answer blocks on the latch for up to five seconds, so the request is still in flight
        // when the activity is recreated. If the wait times out, the response is still returned.
        // An interrupt is rethrown as IOException, the checked type this lambda may throw.
        AppHost.answer = chain -> {
            try {
                rebuilt.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return AppHost.response(chain, 200, WITHOUT_IMAGE);
        };
        host.click(host.find("rvDailyReflection", 1));
        // The top activity is rebuilt before the latch is released, so the reply arrives after its
        // original screen is gone.
        host.stack.get(host.stack.size() - 1).recreate();
        rebuilt.countDown();
        host.settle();
        // The title still reaches preferences. The reply is stored even though the screen that
        // asked for it no longer exists.
        assertEquals("Mercy", preferences.getString("title", ""));
    }

    @Test
    public void offlineGivesTheRedMessage() {
        host.home("relative_english");
        // A null active network makes the app's connectivity check report no connection before any
        // request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.step("rvDailyReflection");
        assertEquals("No internet connection.", AppHost.toast());
    }
}

/*
 * Robolectric tests open the info pages from the drawer and the bottom bar. They check the HTML
 * loaded into the WebView, the links handed out as intents, and the stored copy of the schedule.
 * follow() passes a URL to the WebView's client as a main-frame GET with a gesture, the path a
 * tapped link takes. barReceivers() reads LocalBroadcastManager's receiver map, so moving between
 * screens can be shown to leave no extra listener on the notification count.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.CustomViews.CustomBottomView;
import com.dorteto.android.ui.FragmentNotificationAndEvent;
import com.dorteto.android.ui.FragmentTempWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The info pages, the schedule and the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    private final AppHost host = new AppHost(false);
    private final Application app = RuntimeEnvironment.getApplication();

    private String page() {
        // Reads the HTML most recently given to loadDataWithBaseURL. A page loaded by URL would
        // leave this empty.
        return shadowOf((WebView) host.find("webview", 1)).getLastLoadDataWithBaseURL().data;
    }

    private Intent outside() {
        return host.outside.get(host.outside.size() - 1);
    }

    private void follow(String url) {
        WebView web = (WebView) host.find("webview", 1);
        // Only the URL and the frame, redirect, gesture and method flags matter here. The headers
        // are left null.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
        host.settle();
    }

    @Test
    public void eachRowShowsItsPageInTheAppsColourAndZoom() {
        host.home("relative_english");
        // Each drawer row is paired by index with a phrase that its page must contain.
        int[][] rows = {{R.string.about_us}, {R.string.confession}, {R.string.location_and_transportation}, {R.string.contact_us}};
        String[] texts = {"Everyone is welcome", "Saturdays: 10.00 am", "bus interchange", "letters@church.example"};
        for (int i = 0; i < rows.length; i++) {
            host.drawer(rows[i][0]);
            assertTrue(page().contains(texts[i]));
            // Every page must carry the text colour #333333 and a text zoom of 115 percent.
            assertTrue(page().contains("color: #333333"));
            assertEquals(115, ((WebView) host.find("webview", 1)).getSettings().getTextZoom());
        }
    }

    @Test
    public void linksGoToMapsMailDialerOrATab() {
        host.home("relative_english");
        host.drawer(R.string.contact_us);
        // A mailto link becomes ACTION_SENDTO, a tel link becomes ACTION_DIAL, and an https link
        // becomes an intent carrying that same URL.
        follow("mailto:letters@church.example");
        assertEquals(Intent.ACTION_SENDTO, outside().getAction());
        follow("tel:+6560000000");
        assertEquals(Intent.ACTION_DIAL, outside().getAction());
        follow("https://church.example/");
        assertEquals("https://church.example/", outside().getDataString());

        host.drawer(R.string.location_and_transportation);
        // Without the maps package, confirming the map dialog opens its store page. After
        // installPackage, the same steps target the maps package directly.
        follow("map:church");
        host.step("btnLeft");
        assertEquals("market://details?id=com.google.android.apps.maps", outside().getDataString());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        follow("map:church");
        host.step("btnLeft");
        assertEquals("com.google.android.apps.maps", outside().getPackage());
    }

    @Test
    public void scheduleShowsPage4999ThenItsStoredCopyWithoutTheBar() {
        host.home("relative_english");
        host.drawer(R.string.schedules_title);
        assertTrue(page().contains("Novena schedule"));
        // The schedule page hides the bottom bar cbBottom.
        assertFalse(host.current().findViewById(R.id.cbBottom).isShown());
        SharedPreferences preferences = app.getSharedPreferences("PREFS_PRIVATE", 0);
        // The fetched schedule HTML is cached under last_daily_reflection.
        assertTrue(preferences.getString("last_daily_reflection", "").contains("Novena schedule"));

        // The cache is replaced and the next request fails, so the stored copy must show on a 500.
        // It must show again offline, together with the no-connection toast.
        preferences.edit().putString("last_daily_reflection", "<p>Stored schedule</p>").commit();
        AppHost.reply(500, "{}");
        host.drawer(R.string.home);
        host.drawer(R.string.schedules_title);
        assertTrue(page().contains("Stored schedule"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.drawer(R.string.home);
        host.drawer(R.string.schedules_title);
        assertTrue(page().contains("Stored schedule"));
        assertEquals("No internet connection.", AppHost.toast());
    }

    /**
     * The bars listening for the notification count.
     */
    private int barReceivers() {
        // mActions is LocalBroadcastManager's private map from action to registered receivers,
        // read here by reflection.
        Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mActions");
        List<?> receivers = actions.get(CustomBottomView.LBM_UPDATED_NOTIFICATION_COUNT);
        // No entry for the action counts as zero receivers.
        return receivers == null ? 0 : receivers.size();
    }

    @Test
    public void bottomBarOpensTheScheduleTheDialerAndTheEvents() {
        host.home("relative_english");
        // The count taken at the start must equal the one at the end. Otherwise a screen change
        // has left a bar registered twice.
        int receivers = barReceivers();
        host.drawer(R.string.about_us);
        host.step("ivCalendar");
        assertEquals(FragmentTempWeb.class, screen().getClass());
        assertTrue(page().contains("Novena schedule"));
        host.drawer(R.string.about_us);
        host.step("ivCall");
        host.step("btnLeft");
        // Confirming the call dialog must dial tel:+65 60000000, space included.
        assertEquals("tel:+65 60000000", outside().getDataString());
        host.step("ivEvent");
        assertEquals(FragmentNotificationAndEvent.class, screen().getClass());
        host.drawer(R.string.about_us);
        // After a push, tapping the notification icon must cause exactly one event/list request.
        host.push("Carols");
        host.settle();
        AppHost.requests.clear();
        host.step("ivNotification");
        assertEquals(1, AppHost.requests.stream().filter(path -> path.endsWith("event/list")).count());
        host.drawer(R.string.about_us);
        host.push("Carols");
        host.settle();
        // Tapping the badge count itself must also open the events screen.
        host.step("tvNotificationCount");
        assertEquals(FragmentNotificationAndEvent.class, screen().getClass());
        assertEquals(receivers, barReceivers());
    }

    private Object screen() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}

/*
 * Drives the Homilies & devotions screen through AppHost. It opens the screen from the drawer,
 * counts the list's rows and reads the first row's texts. It taps views by id and checks the
 * intent a row sends out, the stored sync date, and how a failed or empty reply is shown.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.Utils.LastSyncDateManger;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The two video lists of Homilies & devotions.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private final AppHost host = new AppHost(false);

    private String text(String id) {
        return ((TextView) host.find(id, 1)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) host.find("recycler_view", 1)).getAdapter().getItemCount();
    }

    @Test
    public void eachTabListsItsPlaylistAndARowOpensTheVideo() {
        host.home("relative_english");
        host.drawer(R.string.homilies_devotions);
        assertEquals(5, rows());
        assertEquals("Homily 1", text("tvTitle"));
        assertEquals("Homily number 1 from the Saturday novena.", text("tvDescription"));
        host.step("mainView");
        // Tapping the first homily row is expected to send out an intent for its YouTube address;
        // the last entry of host.outside is the newest one sent.
        assertEquals("http://www.youtube.com/watch?v=hom001", host.outside.get(host.outside.size() - 1).getDataString());
        host.step("tvDevotion");
        assertEquals(3, rows());
        assertEquals("Devotion 1", text("tvTitle"));
        // Opening the devotion tab is expected to store today's date, as LastSyncDateManger gives
        // it, under last_devotion_date.
        assertEquals(LastSyncDateManger.getCurentDate(), host.current().getSharedPreferences("PREFS_PRIVATE", 0).getString("last_devotion_date", ""));

        // Leaving and returning shows five rows again, so the screen reopens on the homilies tab
        // rather than the devotion tab last chosen.
        host.drawer(R.string.home);
        host.drawer(R.string.homilies_devotions);
        assertEquals(5, rows());
    }

    @Test
    public void storedRowsStayWhenTheCallFailsAndAnEmptyPlaylistSaysSo() {
        host.home("relative_english");
        host.drawer(R.string.homilies_devotions);
        host.drawer(R.string.home);
        // With the next call answered by a 500, the screen is expected to toast Bad Request and
        // keep the five rows loaded on the first visit.
        AppHost.reply(500, "{}");
        host.drawer(R.string.homilies_devotions);
        assertEquals("Bad Request", AppHost.toast());
        assertEquals(5, rows());
        assertEquals("Homily 1", text("tvTitle"));

        // An empty items array must bring up the look-out text in noDataFound instead of rows.
        AppHost.reply(200, "{\"items\":[]}");
        host.step("tvDevotion");
        assertEquals(host.current().getString(R.string.look_out_for_some_of_our_latest_videos_and_other_recommendations), text("noDataFound"));
    }
}

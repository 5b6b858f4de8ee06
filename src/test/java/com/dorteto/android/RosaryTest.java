/*
 * Drives the rosary screens through AppHost and checks what the user would see and what is kept.
 * Each test opens the joyful mysteries from the home screen, then taps play, next, previous and
 * close, and asserts the title, the bead drawables and the saved session in the private
 * preferences. Tests that let audio end rely on AppHost giving every track AUDIO_MILLIS of
 * duration and on the activity's timer running on real time, so they mix looper time with real
 * waits.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.ui.MainActivity;
import com.dorteto.android.ui.MysteriesActivity;
import com.dorteto.android.ui.PrayTheRosary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Praying the rosary. An entry of the raw lists: 0 sign of the cross, 2 Our Father, 3-5 Hail
 * Marys, then per decade the announcement (part 1), its Our Father (part 2), ten Hail Marys (the
 * first with back count 2) and Glory Be.
 */
@RunWith(RobolectricTestRunner.class)
public class RosaryTest {

    /**
     * Built for each test, so each starts with the app's toast flags, preference key and database
     * handles reset.
     */
    private final AppHost host = new AppHost(false);
    /**
     * Read to check the saved session and written to seed one.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_PRIVATE", 0);

    private void open(String language) {
        host.home(language);
        host.step("rvPrayTheRosary");
        host.step("clJoyfulMysteries");
        assertTrue(host.current() instanceof MysteriesActivity);
    }

    private String title() {
        return ((TextView) host.current().findViewById(R.id.ctvTitle)).getText().toString();
    }

    /**
     * Each step settles, so one tap's effect is finished before the next tap.
     */
    private void next(int times) {
        for (int i = 0; i < times; i++)
            host.step("ivNext");
    }

    /**
     * findViewByPosition gives null for a row not laid out, so only beads on the shown page can be
     * checked; the result is the drawable resource the bead was set from.
     */
    private int bead(int position) {
        RecyclerView beads = host.current().findViewById(R.id.rvMala);
        ImageView bead = beads.getLayoutManager().findViewByPosition(position).findViewById(R.id.ivBeads);
        return shadowOf(bead.getDrawable()).getCreatedFromResId();
    }

    /**
     * Plays the audio to its end; the activity's timer checks it once a second of real time.
     */
    private void audioRunsOut(BooleanSupplier movedOn) {
        // Moves looper time past the track's length, then settles again and again, for up to five
        // seconds of real time, until movedOn holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.AUDIO_MILLIS));
        host.await(() -> {
            host.settle();
            return movedOn.getAsBoolean();
        });
    }

    /**
     * The live threads of java.util.Timer: the activity's playback monitor and text scroller.
     */
    private static long timers() {
        // Counts threads under the default name java.util.Timer gives its threads.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-") && thread.isAlive()).count();
    }

    @Test
    public void playStepsAndColoursTheBeadsInBothLanguages() {
        open("relative_english");
        assertTrue(host.find("ctvTapToStart", 1).isShown());
        // Baseline taken before play, so later checks count only the timers that play starts.
        long monitor = timers();
        host.step("ivPlay");
        assertEquals("Sign of the Cross", title());
        next(2);
        assertEquals("Our Father", title());
        // Each new track starts the text scroller anew; one runs.
        host.await(() -> timers() <= monitor + 1);
        assertTrue(timers() <= monitor + 1);
        // Entry 2 is current and golden; entry 3 stays plain until reached, then turns black.
        assertEquals(R.drawable.ic_beads_golden, bead(2));
        assertEquals(R.drawable.ic_beads, bead(3));
        next(1);
        assertEquals(R.drawable.ic_beads_black, bead(3));
        host.step("ivPrevious");
        assertEquals("Our Father", title());

        // Finishes every activity and launches again, so the language choice goes through the
        // drawer before the Chinese title shows.
        host.step("relaunch");
        host.drawer(R.string.change_language);
        host.step("relative_chinese");
        host.step("rvPrayTheRosary");
        host.step("clJoyfulMysteries");
        host.step("ivPlay");
        assertEquals("圣号经", title());
    }

    @Test
    public void audioEndMovesOnPauseHoldsAndTheLastEndReturnsHome() throws InterruptedException {
        open("relative_english");
        host.step("ivPlay");
        // The second tap pauses; after the track's length and a real wait the title has not moved.
        host.step("ivPlay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.AUDIO_MILLIS));
        Thread.sleep(1500);
        host.settle();
        assertEquals("Sign of the Cross", title());
        host.step("ivPlay");
        audioRunsOut(() -> !title().equals("Sign of the Cross"));
        assertEquals("Apostles' Creed", title());

        host.step("ivClose");
        // A session saved at entry 74 with the list scrolled to 60; resuming it and letting its
        // audio end returns home.
        preferences.edit().putString("current_index", "74").putString("scroll_index", "60").commit();
        host.step("rvPrayTheRosary");
        host.step("btnRight");
        assertEquals("Sign of the Cross", title());
        audioRunsOut(() -> host.current() instanceof MainActivity);
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void heldPreviousStepsBackByTheBackCountAndPagesScrollEveryTwentyBeads() {
        open("relative_english");
        host.step("ivPlay");
        // From entry 0, nine steps reach entry 9, the first Hail Mary, whose back count of 2 takes
        // a held previous to entry 7, the announcement.
        next(9);
        assertEquals("Hail Mary", title());
        host.step("ivPrevious!");
        assertEquals("The first joyful mystery", title());
        // 7 + 13 reaches entry 20, where the second page begins.
        next(13);
        RecyclerView beads = host.current().findViewById(R.id.rvMala);
        // Entry 20 has no bead and so no height: the page starts there or just after it.
        int top = ((LinearLayoutManager) beads.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(top == 20 || top == 21);
    }

    @Test
    public void closeSavesAndReopeningResumesOrStartsOver() {
        open("relative_english");
        host.step("ivPlay");
        next(8);
        assertEquals("Our Father", title());
        // click settles nothing, so back arrives while the closing is still in progress.
        host.click(host.find("ivClose", 1));
        // Back while the closing screen is still leaving.
        host.current().onBackPressed();
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
        // Closing on entry 8 stores 7, the decade's announcement, which is where btnRight resumes.
        assertEquals("7", preferences.getString("current_index", ""));
        assertEquals(String.valueOf(R.raw.english_joyfulmysteries), preferences.getString("prayer_index", ""));
        host.step("rvPrayTheRosary");
        assertNotNull(host.dialog());
        host.step("btnRight");
        assertEquals("The first joyful mystery", title());

        host.step("ivClose");
        host.step("rvPrayTheRosary");
        // btnLeft starts over: it clears the saved index and opens the rosary screen afresh.
        host.step("btnLeft");
        assertTrue(host.current() instanceof PrayTheRosary);
        assertEquals("", preferences.getString("current_index", ""));
    }

    @Test
    public void aSavedSessionMetOnAFreshStartCanBeDiscarded() {
        open("relative_english");
        host.step("ivPlay");
        next(3);
        host.step("ivClose");
        host.step("rvPrayTheRosary");
        // Leaves the prompt without choosing; a different set of mysteries then meets the saved
        // session, and btnLeft discards it and returns to the home screen.
        host.step("back");
        host.step("clSorrowfulMysteries");
        assertNotNull(host.dialog());
        host.step("btnLeft");
        assertEquals("", preferences.getString("prayer_index", ""));
        assertTrue(host.current() instanceof MainActivity);
    }
}

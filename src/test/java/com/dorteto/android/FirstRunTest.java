/*
 * Robolectric tests check the first launch, the language chooser, the settings slider and
 * notification switch, and changing the language from the drawer. Results are read from the
 * PREFS_PRIVATE keys language, notification, text_size and the rosary indexes. They are also read
 * from which activity or fragment the host shows. A first launch lands on ChangeLanguages, and
 * once English is chosen a relaunch goes straight to MainActivity.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorteto.android.ui.ChangeLanguages;
import com.dorteto.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first run's language, the settings and the change of language.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private final AppHost host = new AppHost(false);
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_PRIVATE", 0);

    @Test
    public void firstRunAsksTheLanguageOnceAndTurnsNotificationsOn() {
        assertTrue(host.launch() instanceof ChangeLanguages);
        // The notification preference is already 1 on the first screen, before any language is
        // picked.
        assertEquals("1", preferences.getString("notification", ""));
        host.step("relative_english");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("English", preferences.getString("language", ""));
        host.step("relaunch");
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void chineseOpensHomeInChineseWithoutTheDailyPrayer() {
        Activity home = host.home("relative_chinese");
        assertEquals("Chinese", preferences.getString("language", ""));
        // The title bar reads in Chinese, and the daily prayer row is hidden for this language.
        assertEquals("主页", ((TextView) home.findViewById(R.id.tvTitleBar)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rvDailyReflection).getVisibility());
    }

    @Test
    public void sliderStepsSetTheFiveTextSizesOfLaterScreens() {
        host.home("relative_english");
        host.drawer(R.string.settings);
        int[] sizes = {R.dimen.app_small, R.dimen.app_medium, R.dimen.app_large1, R.dimen.app_large2, R.dimen.app_large3};
        // Steps 4 down to 0 give slider positions 0.05 + step × 0.225: 0.95, 0.725, 0.5, 0.275 and
        // 0.05. Each must store text_size as step + 1, from 5 down to 1.
        for (int step = 4; step >= 0; step--) {
            host.step("rsv_small@" + (0.05 + step * 0.225));
            assertEquals(String.valueOf(step + 1), preferences.getString("text_size", ""));
        }
        // Returning to 0.95 stores size 5, so the booklet title must use app_large3.
        host.step("rsv_small@0.95");
        host.drawer(R.string.novena_devotion_booklet);
        TextView title = (TextView) host.find("tvTitle", 1);
        // The 0.5 px tolerance allows for rounding between the dimension and the view's text size.
        assertEquals(host.current().getResources().getDimension(sizes[4]), title.getTextSize(), 0.5);
    }

    @Test
    public void notificationSwitchStoresOneOrZeroAndPushObeysIt() {
        host.home("relative_english");
        host.drawer(R.string.settings);
        assertTrue(((CompoundButton) host.find("swbtn_noti", 1)).isChecked());
        // The switch starts checked. One click stores 0, and a later push must then post no
        // notification.
        host.step("swbtn_noti");
        assertEquals("0", preferences.getString("notification", ""));
        host.push("Mass at six");
        NotificationManager manager = (NotificationManager) host.current().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        host.step("swbtn_noti");
        assertEquals("1", preferences.getString("notification", ""));
    }

    @Test
    public void otherLanguageClearsTheRosaryAndRestartsCurrentOneDoesNothing() {
        host.home("relative_english");
        // Seeded rosary progress shows whether a language change clears it.
        preferences.edit().putString("prayer_index", "5").putString("current_index", "3").putString("scroll_index", "0").commit();
        host.drawer(R.string.change_language);
        assertTrue(((CompoundButton) host.find("checkbox_english", 1)).isChecked());
        Activity before = host.current();
        // Picking the language already in use keeps the same activity running and leaves
        // prayer_index at 5.
        host.step("relative_english");
        assertTrue(host.current() == before && !before.isFinishing());
        assertEquals("5", preferences.getString("prayer_index", ""));

        // A different language finishes the old activity, stores Chinese and empties prayer_index.
        // The new home shows no dialog.
        host.step("relative_chinese");
        assertTrue(before.isFinishing());
        assertEquals("Chinese", preferences.getString("language", ""));
        assertEquals("", preferences.getString("prayer_index", ""));
        assertEquals("主页", ((TextView) host.current().findViewById(R.id.tvTitleBar)).getText().toString());
        assertNull(host.dialog());
    }
}

/*
 * Robolectric tests that drive the app through AppHost to the novena devotion booklet, the
 * FragmentDetailMain shown in the container, and check its paging, text zoom and leaving. Each
 * test gets its own host from the field, opens the home screen in a language and taps the booklet
 * row. The tests read the result back through screen() for the fragment shown and page() for the
 * HTML of the current pager page.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorteto.android.ui.FragmentDetailMain;
import com.dorteto.android.ui.FragmentHomeMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The novena devotion booklet.
 */
@RunWith(RobolectricTestRunner.class)
public class BookletTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a new host with no printing and
     * newly reset database and preference handles.
     */
    private final AppHost host = new AppHost(false);

    /**
     * Casts the current activity to FragmentActivity, so it is only called while the app's main
     * screen is on top.
     */
    private Fragment screen() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private FragmentDetailMain booklet(String language) {
        host.home(language);
        host.step("rvNovenaDevotionBooklet");
        return (FragmentDetailMain) screen();
    }

    /**
     * Reads the HTML last handed to loadDataWithBaseURL on the current page's WebView; if nothing
     * was loaded yet, data access throws.
     */
    private String page() {
        FragmentDetailMain booklet = (FragmentDetailMain) screen();
        View page = booklet.getCurrentPagerFragment(booklet.viewPager.getCurrentItem()).getView();
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void indexListPagesAndTheLastPageInEnglish() {
        FragmentDetailMain booklet = booklet("relative_english");
        ViewGroup index = (ViewGroup) host.find("recyclerView", 1);
        // The third row of the index, child 2, moves the pager to item 3 and hides the index.
        host.click(index.getChildAt(2));
        host.settle();
        assertEquals(3, booklet.viewPager.getCurrentItem());
        assertFalse(host.current().findViewById(R.id.recyclerView).isShown());
        host.step("rvMain#2");
        assertEquals(4, booklet.viewPager.getCurrentItem());
        assertTrue(page().contains("Petition set 2"));
        host.step("ivRight");
        assertTrue(page().contains("Petitions and thanksgiving letters"));
        // Jumps straight to the last page, where ivRight shows the praying message instead of
        // paging.
        booklet.moveViewpagerToSelectedPosition(booklet.viewPager.getAdapter().getCount() - 1);
        host.step("ivRight");
        assertEquals(host.current().getString(R.string.praying_the_novena), ((android.widget.TextView) host.find("tvMessage", 1)).getText().toString());
        host.step("btnLeft");
        assertEquals(FragmentHomeMain.class, screen().getClass());
    }

    @Test
    public void zoomStepsBetweenOneAndFiveOnEveryPage() {
        FragmentDetailMain booklet = booklet("relative_english");
        host.step("ivRight");
        host.step("ivRight");
        WebView web = (WebView) booklet.getCurrentPagerFragment(1).getView().findViewById(R.id.webview);
        // Zoom starts at 100 and steps through these values; the fifth press keeps 150 and
        // disables plus, and the next page shares the zoom.
        int[] zooms = {110, 120, 140, 150, 150};
        for (int zoom : zooms) {
            host.step("ivPlush");
            assertEquals(zoom, web.getSettings().getTextZoom());
        }
        assertFalse(host.current().findViewById(R.id.ivPlush).isEnabled());
        assertEquals(zooms[4], ((WebView) booklet.getCurrentPagerFragment(2).getView().findViewById(R.id.webview)).getSettings().getTextZoom());
        // Five presses of minus bring the zoom back to 100 and disable minus.
        for (int i = 0; i < 5; i++)
            host.step("ivMinus");
        assertEquals(100, web.getSettings().getTextZoom());
        assertFalse(host.current().findViewById(R.id.ivMinus).isEnabled());
    }

    @Test
    public void backOnTheFirstPageLeavesInEnglishOnlyAndChinesePlusKeepsTheLargestSize() {
        booklet("relative_english");
        host.step("ivRight");
        host.step("ivBack");
        assertEquals(FragmentHomeMain.class, screen().getClass());

        // Relaunch finishes every activity and starts the app again, so the language can be
        // changed from the drawer.
        host.step("relaunch");
        host.drawer(R.string.change_language);
        host.step("relative_chinese");
        SharedPreferences preferences = host.current().getSharedPreferences("PREFS_PRIVATE", 0);
        // Stores the largest size, "5", before the booklet opens.
        preferences.edit().putString("text_size", "5").commit();
        host.step("rvNovenaDevotionBooklet");
        host.step("ivRight");
        assertTrue(page().contains("引言"));
        // Closing the index turns plus on in Chinese, even at the largest size.
        host.step("ivPlush");
        assertEquals("5", preferences.getString("text_size", ""));
        host.step("ivBack");
        // In Chinese, back on that page keeps the booklet instead of going home.
        assertEquals(FragmentDetailMain.class, screen().getClass());
    }
}

/*
 * Plays a sequence of rosary prayers read from a JSON raw resource, showing each entry's text,
 * playing its audio and moving a bead list in step. mCurrentIndex, an index into the static entry
 * list, is the shared cursor. The Next and Previous buttons, the once-a-second playback monitor
 * and the save and restore code all move it, and each move is followed by calls that refresh the
 * text, the bead list scroll, the Jesus and Mother Mary images and the button states. A second
 * one-second timer scrolls the prayer text page by page in proportion to the audio position.
 * Closing or going back saves the raw file, index, bead scroll position and glow position as
 * strings in shared preferences, and initlayouts restores them when the launching intent carries a
 * non-empty current_index.
 */
package com.dorteto.android.ui;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.RosaryPrayAdapter;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.Mysteries;
import com.dorteto.android.R;
import com.dorteto.android.Utils.PreferencesKey;
import com.dorteto.android.Utils.SharedPreferencesKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MysteriesActivity extends BaseActivity implements View.OnClickListener {

    private CustomTextView mCtvInTheNameOfTheFather, mCtvTitle, mCtvSubTitle, mCtvGreekWord, mCtvDescription, mCtvTapToStart;
    private ImageView mIvPrevious, mIvPlay, mIvNext, mIvClose, mIvJesus, mIvMotherMary, mIvNextPreviousImage;
    private RecyclerView mRvMala;
    private CardView mCvNextPreviousArrow;
    /**
     * Static, so the parsed list outlives the activity instance and is shared by every instance;
     * initlayouts replaces it each time the screen is laid out.
     */
    private static List<Mysteries> mMysteriesList;
    private MediaPlayer mMediaPlayer;
    /**
     * mCurrentIndex is the entry being shown; mScrollIndex is the bead-list position last passed
     * to scrollToPositionWithOffset; mRawFile is the raw resource id of the JSON;
     * mGlowImagePosition is the index where the combined Mother Mary image was switched on, -1
     * until then; mScrollOffset is the number of the next text page the auto scroll moves to,
     * starting at 1.
     */
    private int mCurrentIndex = 0, mScrollIndex = 0, mRawFile, mGlowImagePosition = -1, mScrollOffset = 1;
    private RosaryPrayAdapter mRosaryPrayAdapter;
    private Timer mScrollTimer;
    /**
     * Playback monitor timer; null means it has been stopped, which onBackPressed, the monitor
     * task and the dialog listener test.
     */
    Timer mTimer;
    private ScrollView mScrollView;
    /**
     * True while the user has paused; initMediaPlayer reads it to decide whether a newly loaded
     * prayer starts playing at once.
     */
    private Boolean isPaused = false;
    private String mLanguage = "";
    private SharedPreferencesKey mSharedPreferencesKey;
    private SharedPreferences.Editor mEditor;
    /**
     * Start value for the last-page scroll animation; set to the top of each text page as it is
     * reached and reset to 0 when a new audio file loads.
     */
    int mScrollY = 0;
    Handler mHandler;
    Runnable mLongPressRunnable;
    /**
     * Seconds the Previous button has been held, counted by mLongPressRunnable; the touch listener
     * uses it to choose between going back and restarting.
     */
    int mLongPressCount = 0;
    private PageFontSizeControler pageFontSizeControler;
    AlertDialog mAlertDialog;
    /**
     * Passed to moveToPreviousPrayer, which only tests for PREVIOUS. With CURRENT the index
     * moves only when the back count is above 1.
     */
    private final int CURRENT = 3, PREVIOUS = 2;
    ObjectAnimator mScrollAnimator;

    /**
     * The left button (start over) stops the monitor, blanks the saved session keys so initlayouts
     * finds no saved prayer_index, and leaves for the main screen; the right button has no action
     * here.
     */
    final AlertDialog.OnClickListener mAlertDialogListener = new AlertDialog.OnClickListener() {
        @Override
        public void onClickLeft() {
            mAlertDialog.dismiss();
            if (mTimer != null) {
                stopPlaybackMonitor();
            }
            clearSharedPref();
            callMainScreen();
        }

        @Override
        public void onClickRight() {}
    };

    @Override
    public void APICall(int tag) {

    }

    @Override
    public void error(String message) {

    }

    /**
     * Go To Main Screen Activity
     */
    final void callMainScreen() {
        if (mCurrentIndex >= 0) {
            // The player is still null when play was never tapped and no session was restored,
            // hence the check.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        // The scene transition bundle goes to startActivity, and finishAfterTransition closes this
        // screen once that transition has run.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(MysteriesActivity.this, MainActivity.class);
        startActivity(intent, options.toBundle());
        finishAfterTransition();
    }

    /**
     * Clear Shared Preference Data
     */
    final void clearSharedPref() {
        // Blank strings rather than removed keys: initlayouts tests these values with isEmpty, so
        // blank means no saved session.
        mEditor.putString("prayer_index", "");
        mEditor.putString("current_index", "");
        mEditor.putString("scroll_index", "");
        mEditor.commit();
    }

    /**
     * Get All Category List From Raw File
     */
    public List<Mysteries> getAllCategoryListFromFile() {
        List<Mysteries> mysteriesList = new ArrayList<>();
        Gson gson = new Gson();
        // The JSON must be a top-level array whose objects each hold all ten keys read below,
        // since JsonObject.get returns null for a missing key and getAsString on it would throw.
        // Every value is kept as a string and parsed later by the getters.
        JsonArray jsonArray = gson.fromJson(readStringFromFile(this, mRawFile), JsonArray.class);
        for (JsonElement jsonElement : jsonArray) {
            JsonObject object = jsonElement.getAsJsonObject();
            mysteriesList.add(new Mysteries(object.get("large_bead_index").getAsString(), object.get("pray_title").getAsString(), object.get("pray_sub_title").getAsString(),
                    object.get("pray_greek_word").getAsString(), object.get("pray_description").getAsString(), object.get("beads_size").getAsString(),
                    object.get("back_count").getAsString(), object.get("pray_audio").getAsString(), object.get("prayer_part").getAsString(), object.get("prayer_part_change_at").getAsString()));
        }
        return mysteriesList;
    }

    /**
     * Get Large Bead Index From JSON File
     */
    int getLargeBeadIndex(int index) {
        // An empty value counts as 0; otherwise it must parse as an int, e.g. "" gives 0 and "5"
        // gives 5.
        return mMysteriesList.get(index).getLarge_bead_index().equals("") ? 0 : Integer.parseInt(mMysteriesList.get(index).getLarge_bead_index());
    }

    /**
     * Get Back Count From JSON File
     */
    int getBackCount() {
        // Reads the current entry only; an empty back_count means 0, which moveToPreviousPrayer
        // treats like 1, a single step.
        return mMysteriesList.get(mCurrentIndex).getBack_count().equals("") ? 0 : Integer.parseInt(mMysteriesList.get(mCurrentIndex).getBack_count());
    }

    /**
     * Get Bead Size From JSON File
     */
    String getBeadSize(int index) {
        // Returns "0" for an empty bead size, so comparisons with the large bead constant simply
        // fail.
        return mMysteriesList.get(index).getBead_size().equals("") ? "0" : mMysteriesList.get(index).getBead_size();
    }

    /**
     * Find the closest previous large bead with an odd large bead index
     */
    int findPreviousLargeBeadIndex() {
        // Walks back from the entry before the current one and stops at index 0 or at the first
        // large bead whose large bead index is odd; a stop at index 1 is reported as 0. Example:
        // current 25, entries 24 and 23 small, entry 22 large with index 5, so the loop checks 24,
        // 23, stops at 22 and returns 22.
        int index = mCurrentIndex - 1;
        while (index != 0 && (!(getBeadSize(index).equals(PreferencesKey.bead_size.kLarge)) || getLargeBeadIndex(index) % 2 == 0)) {
            index--;
        }
        return index == 1 ? 0 : index;
    }

    /**
     * Get Play Audio Time
     */
    int getDurationSeconds() {
        // Whole seconds, truncated: a 12,800 ms track gives 12. The monitor treats a track as
        // finished when this equals getCurrentPositionSeconds, which holds from the 12,000 ms mark
        // onwards.
        return mMediaPlayer.getDuration() / 1000;
    }

    /**
     * Get Prayer Part From JSON File
     */
    private int getPrayerPart() {
        // Empty prayer_part gives 0; a part above 1 makes setSharedPreferencesData rewind the
        // saved index by part minus one.
        return mMysteriesList.get(mCurrentIndex).getPrayer_part().equals("") ? 0
                : Integer.parseInt(mMysteriesList.get(mCurrentIndex).getPrayer_part());
    }

    /**
     * Get Current Play Time Audio
     */
    int getCurrentPositionSeconds() {
        return mMediaPlayer.getCurrentPosition() / 1000;
    }

    /**
     * Get Status bar height
     */
    int getStatusBarHeight() {
        // The top of the window's visible frame, which is the space the status bar takes above the
        // content.
        Rect rectangle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     * Get Navigation bar height
     */
    int getNavigationBarHeight() {
        // Looks up the platform dimension by name at run time; gives 0 when the resource does not
        // exist.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Get Mother Mary Image Height
     */
    private int getMotherMaryImageHeight() {
        return mIvMotherMary.getDrawable().getIntrinsicHeight();
    }

    /**
     * Set Title, SubTitle, Greek Word and Description
     */
    private void setTitleAndDescription() {
        mCtvTitle.setText(mMysteriesList.get(mCurrentIndex).getPray_title());
        // Greek word and subtitle are hidden when empty so they leave no blank gap; title and
        // description are always set.
        if (getGreekWord().equals("")) {
            mCtvGreekWord.setVisibility(View.GONE);
        } else {
            mCtvGreekWord.setText(getGreekWord());
            mCtvGreekWord.setVisibility(View.VISIBLE);
        }
        if (getSubTitle().equals("")) {
            mCtvSubTitle.setVisibility(View.GONE);
        } else {
            mCtvSubTitle.setText(getSubTitle());
            mCtvSubTitle.setVisibility(View.VISIBLE);
        }
        mCtvDescription.setText(mMysteriesList.get(mCurrentIndex).getPray_description());
    }

    /**
     * Get SubTitle
     */
    private String getSubTitle() {
        return mMysteriesList.get(mCurrentIndex).getPray_sub_title();
    }

    /**
     * Get Greek Word
     */
    private String getGreekWord() {
        return mMysteriesList.get(mCurrentIndex).getPray_greek_word();
    }

    /**
     * Manage Next and Previous Text and Back Arrow Image
     */
    private void setNextAndPreviousDisableImage() {
        // Index 0 disables only Previous and shows the opening line, and the last index disables
        // only Next; in those two branches the other button is left as it was. Any other index
        // enables both.
        if (mCurrentIndex == 0) {
            mCtvInTheNameOfTheFather.setVisibility(View.VISIBLE);
            mIvPrevious.setImageResource(R.drawable.ic_previous_disable);
            mIvPrevious.setEnabled(false);
        } else if (mCurrentIndex == mMysteriesList.size() - 1) {
            mIvNext.setImageResource(R.drawable.ic_next_disable);
            mIvNext.setEnabled(false);
        } else {
            mIvNext.setImageResource(R.drawable.ic_next);
            mIvPrevious.setImageResource(R.drawable.ic_previous);
            mIvNext.setEnabled(true);
            mIvPrevious.setEnabled(true);
        }
    }

    /**
     * Start or pause the audio and the auto scroll
     */
    void setPlaying(Boolean playing) {
        // Resuming resets mScrollOffset to 1 and restarts the scroll timer, so pages already
        // passed meet the time test again and autoScrollStep replays them one per second until it
        // catches up with the audio. Pausing cancels the scroll timer before pausing the player.
        if (playing) {
            isPaused = false;
            mIvPlay.setImageResource(R.drawable.ic_pause);
            mScrollOffset = 1;
            startOrStopAutoScroll(false);
            mMediaPlayer.start();
        } else {
            isPaused = true;
            mIvPlay.setImageResource(R.drawable.ic_play);
            startOrStopAutoScroll(true);
            mMediaPlayer.pause();
        }
    }

    /**
     * Show Next or Previous Arrow
     */
    void showNextPreviousArrow(int message, int previousImage) {
        mIvNextPreviousImage.setImageResource(previousImage);
        mCvNextPreviousArrow.setVisibility(View.VISIBLE);
        // The arrow card is hidden again 500 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mCvNextPreviousArrow.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Move To Previous Prayer And Manage Previous, Next and Jesus, Mary Image
     */
    void moveToPreviousPrayer(int step) {
        // Both scroll updates run before the index changes, so they act on the entry being left: a
        // large odd bead scrolls the list back to the previous such bead, and a page-start index
        // steps back a page of 20.
        updateScrollForBead(false);
        setScrollPositionForPrevious();
        if (mCurrentIndex > 0) {
            // A back count above 1 jumps back over that many entries whatever the step, e.g.
            // back_count 3 at index 10 lands on 7. With a back count of 0 or 1, PREVIOUS steps
            // back one entry and CURRENT stays put, so the audio reload below restarts the current
            // prayer from its beginning.
            if (getBackCount() > 1) {
                mRosaryPrayAdapter.setNextData(mCurrentIndex - 1);
                mRosaryPrayAdapter.notifyItemChanged(mCurrentIndex);
                mCurrentIndex = mCurrentIndex - getBackCount();
            } else if (step == PREVIOUS) {
                mRosaryPrayAdapter.setNextData(--mCurrentIndex);
                mRosaryPrayAdapter.notifyItemChanged(mCurrentIndex + 1);
            }
            // An entry with empty audio keeps the current player running, as going forward does.
            if (!mMysteriesList.get(mCurrentIndex).getPray_audio().equals("")) {
                initMediaPlayer();
                showNextPreviousArrow(R.string.previous_prayer, R.drawable.ic_previous_arrow);
            }
        }
        // These refresh image, text and buttons for whatever index is now current, including when
        // index 0 made the block above do nothing.
        updateMotherMaryImage();
        setTitleAndDescription();
        setNextAndPreviousDisableImage();
    }

    /**
     * Move To Next Prayer
     */
    private void setNextAudioFileAndTitle() {
        // At the last entry the index stays put and only the text and bead scroll are refreshed.
        if (mCurrentIndex < mMysteriesList.size() - 1) {
            mCurrentIndex++;
            setScrollPositionForNext();
            // An entry with an empty audio name keeps the running player, so its text appears
            // while the previous audio continues.
            if (!mMysteriesList.get(mCurrentIndex).getPray_audio().equals("")) {
                initMediaPlayer();
            }
            mRosaryPrayAdapter.setNextData(mCurrentIndex);
            mRosaryPrayAdapter.notifyItemChanged(mCurrentIndex);
        }
        setTitleAndDescription();
        // Runs after the index moved, unlike the backward path, so it checks the bead just arrived
        // at.
        updateScrollForBead(true);
    }

    /**
     * Manage Scroll Position For Previous in 20 beads Interval
     */
    private void setScrollPositionForPrevious() {
        // Only when the entry being left starts a page of 20, e.g. leaving 40 scrolls to 20.
        // Leaving 60 hides Mother Mary and leaving 20 shows Jesus, as the earlier page needs.
        if (mCurrentIndex > 0 && mCurrentIndex % 20 == 0) {
            mScrollIndex = mCurrentIndex - 20;
            LinearLayoutManager manager = (LinearLayoutManager) mRvMala.getLayoutManager();
            manager.scrollToPositionWithOffset(mScrollIndex, 0);
            if (mCurrentIndex == 60) {
                mIvMotherMary.setVisibility(View.GONE);
            }
            if (mCurrentIndex == 20) {
                mIvJesus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Manage Scroll Position For Next in 20 beads Interval
     */
    private void setScrollPositionForNext() {
        // Index 0 would also pass, but this is reached only after an increment, so it fires at 20,
        // 40, 60 and so on.
        if (mCurrentIndex % 20 == 0) {
            scrollToPageStart();
        }
    }

    /**
     * Init Media Player
     */
    private void initMediaPlayer() {
        // The old player is stopped and released before the next is made. The new resource name is
        // the language prefix, an underscore and the entry's audio name, looked up under the type
        // name held in the raw string resource.
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(mLanguage + "_" + mMysteriesList.get(mCurrentIndex).getPray_audio(),
                getString(R.string.raw), getApplicationContext().getPackageName()));
        // The new prayer's text starts from the top.
        mScrollY = 0;
        mScrollView.scrollTo(0, 0);
        // When paused, the new prayer is loaded but left stopped, so the next play tap starts it
        // from the beginning.
        if (!isPaused) {
            setPlaying(!isPaused);
        }
    }

    /**
     * Check audio progress every second and move on to the next prayer or prayer part
     */
    void startPlaybackMonitor() {
        // Each tick hops to the UI thread because the Timer runs on its own thread; the null check
        // drops ticks queued before stopPlaybackMonitor ran.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (mTimer == null)
                        return;
                    if (getDurationSeconds() == getCurrentPositionSeconds()) {
                        // The end of the last entry ends the session: audio stops, the screen
                        // leaves for the main screen and both timers stop.
                        if (mCurrentIndex == mMysteriesList.size() - 1) {
                            mMediaPlayer.stop();
                            mIvPlay.setImageResource(R.drawable.ic_play);
                            if (mTimer != null) {
                                callMainScreen();
                                stopPlaybackMonitor();
                                startOrStopAutoScroll(true);
                            }
                        } else {
                            // Same refresh sequence as the Next button, without the arrow hint.
                            setNextAudioFileAndTitle();
                            setNextAndPreviousDisableImage();
                            updateMotherMaryImage();
                            mCtvInTheNameOfTheFather.setVisibility(View.GONE);
                        }
                    } else if (mMysteriesList.get(mCurrentIndex).getPrayer_part_change_at().equals(String.valueOf(getCurrentPositionSeconds()))) {
                        mCurrentIndex++;
                        setTitleAndDescription();
                        updateScrollForBead(true);
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Stop Audio Progress Timer
     */
    void stopPlaybackMonitor() {
        // Cancel, purge and null: the null is the signal the monitor task, onBackPressed and the
        // dialog listener check.
        mTimer.cancel();
        mTimer.purge();
        mTimer = null;
    }

    /**
     * Scroll Prayer Text Along With The Audio
     */
    void autoScrollStep() {
        // Example: a 60 s track, 3,000 px of text and a 1,000 px page give maxScroll 3.0 and 20 s
        // per page. Offset 1 fires at 14 s and scrolls to 1,000; offset 2 fires at 34 s and, being
        // the last page, animates to the bottom; offset 3 is not below 3, so nothing further
        // happens. Each page turn starts 6 s early.
        int durationSeconds = getDurationSeconds();
        // A page is the screen height minus the status bar, a fixed 62 px and the navigation bar.
        int scrollHeight = getScreenHeight() - ((getStatusBarHeight() + 62) + getNavigationBarHeight());
        // The text height measured in pages; it may be fractional.
        double maxScroll = (float) mScrollView.getChildAt(0).getHeight() / scrollHeight;
        if ((getCurrentPositionSeconds() >= (mScrollOffset * ((double) durationSeconds / maxScroll)) - 6) && mScrollOffset < maxScroll && getCurrentPositionSeconds() <= durationSeconds) {
            // On the last page the animation runs from mScrollY to the maximum scroll, content
            // height minus view height, so it stops at the end of the text rather than a full page
            // further.
            if (maxScroll <= mScrollOffset + 1) {
                mScrollAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY",
                        mScrollY, mScrollView.getChildAt(0).getHeight() - mScrollView.getHeight()).setDuration(2000);
            } else {
                // Records where this page starts so a later last-page animation begins from it.
                mScrollY = mScrollOffset * scrollHeight;
                mScrollAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY", mScrollOffset * scrollHeight).setDuration(2000);
            }
            mScrollAnimator.start();
            mScrollOffset++;
        }
    }

    /**
     * Get Screen Height
     */
    int getScreenHeight() {
        // Full display height in pixels from the default display's metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Cancel the auto scroll timer, or start it running every second
     */
    void startOrStopAutoScroll(boolean isCancel) {
        // Cancelling twice is harmless because of the null check. Starting cancels the running
        // timer first, so only one ticks.
        if (isCancel) {
            if (mScrollTimer != null) {
                mScrollTimer.cancel();
                mScrollTimer.purge();
                mScrollTimer = null;
            }
        } else {
            if (mScrollTimer != null)
                mScrollTimer.cancel();
            mScrollTimer = new Timer();
            mScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if (mScrollTimer != null) {
                            autoScrollStep();
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Manage Scroll RecycleView of Mala Beads For Large Beads
     */
    void updateScrollForBead(boolean isNext) {
        // Forward, only a large bead with an odd large bead index above 2 (3, 5, 7 and so on)
        // scrolls the bead list to itself; index 1 is passed over. Backward, any large odd bead
        // scrolls to findPreviousLargeBeadIndex. Other beads leave the list where it is.
        if (getBeadSize(mCurrentIndex).equals(PreferencesKey.bead_size.kLarge) && isNext) {
            if ((getLargeBeadIndex(mCurrentIndex) > 2) && getLargeBeadIndex(mCurrentIndex) % 2 != 0) {
                mScrollIndex = mCurrentIndex;
                updateJesusAndMotherMaryVisibility();
                ((LinearLayoutManager) mRvMala.getLayoutManager()).scrollToPositionWithOffset(mScrollIndex, 0);
            }
        } else if (getBeadSize(mCurrentIndex).equals(PreferencesKey.bead_size.kLarge) && !isNext) {
            if ((getLargeBeadIndex(mCurrentIndex) % 2) != 0) {
                ((LinearLayoutManager) mRvMala.getLayoutManager()).scrollToPositionWithOffset((mScrollIndex = findPreviousLargeBeadIndex()), 0);
                updateJesusAndMotherMaryVisibility();
            }
        }
    }

    /**
     * Manage Jesus and Mother Mary Image
     */
    void updateJesusAndMotherMaryVisibility() {
        // Jesus shows only while the scroll position is 0, 1 or 2; Mother Mary shows only when the
        // entry at the scroll position has a large bead index above 3, and an empty index counts
        // as 0 and hides her.
        if (mScrollIndex <= 2) {
            mIvJesus.setVisibility(View.VISIBLE);
        } else {
            mIvJesus.setVisibility(View.GONE);
        }
        if (getLargeBeadIndex(mScrollIndex) > 3) {
            mIvMotherMary.setVisibility(View.VISIBLE);
        } else {
            mIvMotherMary.setVisibility(View.GONE);
        }
    }

    /**
     * Manage Mother Mary Image Glow
     */
    void updateMotherMaryImage() {
        // Acts only while Mother Mary is visible. Reaching the fourth entry from the end, e.g. 76
        // of 80, records that index and switches to the combined image; going back below the
        // recorded index switches to the single image. Other indexes leave the image unchanged.
        if (mIvMotherMary.getVisibility() == View.VISIBLE) {
            if (mGlowImagePosition > mCurrentIndex) {
                mIvMotherMary.setImageResource(R.drawable.ic_omph_single);
            } else if (mCurrentIndex == mMysteriesList.size() - 4) {
                mGlowImagePosition = mCurrentIndex;
                mIvMotherMary.setImageResource(R.drawable.ic_omph_combine);
            }
        }
    }

    /**
     * Scroll Recycleview for each 20 beads
     */
    void scrollToPageStart() {
        // Integer division rounds down to the page start, e.g. 47 gives 40. Mother Mary shows only
        // on page 60, and Jesus is always hidden by this path.
        mScrollIndex = (mCurrentIndex / 20) * 20;
        ((LinearLayoutManager) mRvMala.getLayoutManager()).scrollToPositionWithOffset(mScrollIndex, 0);
        if (mScrollIndex == 60) {
            mIvMotherMary.setVisibility(View.VISIBLE);
        } else {
            mIvMotherMary.setVisibility(View.GONE);
        }
        mIvJesus.setVisibility(View.GONE);
    }

    /**
     * Implement RecycleView For Beads
     */
    public void setRecycleView() {
        mRosaryPrayAdapter = new RosaryPrayAdapter(mMysteriesList);
        // Vertical scrolling is switched off so only scrollToPositionWithOffset moves the beads.
        mRvMala.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvMala.setAdapter(mRosaryPrayAdapter);
        // Rotating 180 degrees about the X axis flips the list, so position 0 is drawn at the
        // bottom.
        mRvMala.setRotationX(180.0f);
    }

    /**
     * Read Raw File
     */
    private static String readStringFromFile(Context context, int resourceId) {
        try {
            // The buffer is sized by available() and filled with a single read; the bytes are
            // decoded with the platform default charset. An IOException is rethrown unchecked.
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException io) {
            throw new RuntimeException(io);
        }
    }

    @Override
    public void iniControl() {
        mCtvTapToStart = findViewById(R.id.ctvTapToStart);
        mCtvInTheNameOfTheFather = findViewById(R.id.ctvInTheNameOfTheFather);
        mCtvTitle = findViewById(R.id.ctvTitle);
        mCtvSubTitle = findViewById(R.id.ctvSubTitle);
        mCtvGreekWord = findViewById(R.id.ctvGreekWord);
        mCtvDescription = findViewById(R.id.ctvDescription);
        mIvPrevious = findViewById(R.id.ivPrevious);
        mIvPlay = findViewById(R.id.ivPlay);
        mIvNext = findViewById(R.id.ivNext);
        mIvClose = findViewById(R.id.ivClose);
        mRvMala = findViewById(R.id.rvMala);
        mIvJesus = findViewById(R.id.ivJesus);
        mIvMotherMary = findViewById(R.id.ivMotherMary);
        mCvNextPreviousArrow = findViewById(R.id.cvNextPreviousArrow);
        mIvNextPreviousImage = findViewById(R.id.ivNextPreviousImage);
        // Created here so the playback monitor can be scheduled on the first play;
        // stopPlaybackMonitor sets it to null.
        mTimer = new Timer();
        mScrollView = findViewById(R.id.scrollView);
        mSharedPreferencesKey = new SharedPreferencesKey(this);
        mEditor = mSharedPreferencesKey.editor;
        mHandler = new Handler();
        // Counts held seconds: each run adds 1 and reposts itself a second later until the touch
        // listener removes it on release.
        mLongPressRunnable = () -> {
            mLongPressCount++;
            mHandler.postDelayed(mLongPressRunnable, 1000);
        };
        pageFontSizeControler = new PageFontSizeControler(this);
        mScrollAnimator = new ObjectAnimator();
    }

    private void setTextSize() {
        mCtvTapToStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        // All prayer text is 2 px smaller than the tap-to-start prompt; sizes are set in pixels as
        // the controller returns them.
        mCtvInTheNameOfTheFather.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        mCtvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        mCtvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        mCtvGreekWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
        mCtvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize() - 2);
    }

    @Override
    public void initlayouts() {
        Bundle bundle = getIntent().getExtras();
        setTextSize();
        mLanguage = mSharedPreferencesKey.getString("language");
        // The language value becomes the prefix of audio resource names, so its letter is
        // lower-cased here; "C" also gets tighter line spacing than other languages.
        if (mLanguage.contains("C")) {
            mLanguage = mLanguage.replace("C", "c");
            mCtvInTheNameOfTheFather.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()), 1.0f);
            mCtvDescription.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 1.0f);
        } else {
            mLanguage = mLanguage.replace("E", "e");
            mCtvInTheNameOfTheFather.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), 1.0f);
            mCtvDescription.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()), 1.0f);
        }
        // A saved prayer_index takes precedence over the raw file id in the launch extras.
        mRawFile = !mSharedPreferencesKey.getString("prayer_index").isEmpty() ? Integer.parseInt(mSharedPreferencesKey.getString("prayer_index")) : bundle.getInt("row_file");
        mMysteriesList = getAllCategoryListFromFile();
        setRecycleView();
        // An empty current_index extra means a fresh start: everything waits behind the
        // tap-to-start prompt, and the player is created on the first play tap.
        if (bundle.getString("current_index").isEmpty()) {
            mCtvTapToStart.setVisibility(View.VISIBLE);
            mIvNext.setEnabled(false);
            mIvPrevious.setEnabled(false);
            mIvPrevious.setImageResource(R.drawable.ic_previous_disable);
            mIvNext.setImageResource(R.drawable.ic_next_disable);
            mCtvInTheNameOfTheFather.setVisibility(View.GONE);
            mCtvTitle.setVisibility(View.GONE);
            mCtvSubTitle.setVisibility(View.GONE);
            mCtvGreekWord.setVisibility(View.GONE);
            mCtvDescription.setVisibility(View.GONE);
            // A saved session took the place of the chosen mysteries above: ask before going on.
            if (!mSharedPreferencesKey.getString("prayer_index").isEmpty()) {
                mAlertDialog = new AlertDialog(this)
                        .setBtnStringLeft(getString(R.string.start_over))
                        .setBtnStringRight(getString(R.string.yes))
                        .setTvStringMessage(getString(R.string.continue_where_you_left_off))
                        .setClickListener(mAlertDialogListener);
            }
        } else {
            // Restoring parses the saved current_index, scroll_index and glow_image_position as
            // ints, so those keys must hold numbers whenever any of the three tested keys is set.
            if (!(mSharedPreferencesKey.getString("prayer_index").isEmpty())
                    || !(mSharedPreferencesKey.getString("current_index").isEmpty())
                    || !(mSharedPreferencesKey.getString("scroll_index").isEmpty())) {
                mCurrentIndex = Integer.parseInt(mSharedPreferencesKey.getString("current_index"));
                mScrollIndex = Integer.parseInt(mSharedPreferencesKey.getString("scroll_index"));
                mGlowImagePosition = Integer.parseInt(mSharedPreferencesKey.getString("glow_image_position"));
                // Resumes at once: the saved entry's audio starts from its beginning, with both
                // timers running and the pause icon shown.
                mMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(mLanguage + "_" + mMysteriesList.get(mCurrentIndex).getPray_audio(),
                        "raw", this.getApplicationContext().getPackageName()));
                setTitleAndDescription();
                if (mCurrentIndex == 0) {
                    mCtvInTheNameOfTheFather.setVisibility(View.VISIBLE);
                } else {
                    mCtvInTheNameOfTheFather.setVisibility(View.GONE);
                }
                mRosaryPrayAdapter.setNextData(mCurrentIndex);
                ((LinearLayoutManager) mRvMala.getLayoutManager()).scrollToPositionWithOffset(mScrollIndex, 0);
                updateJesusAndMotherMaryVisibility();
                updateMotherMaryImage();
                setNextAndPreviousDisableImage();
                mScrollOffset = 1;
                startOrStopAutoScroll(false);
                mMediaPlayer.start();
                startPlaybackMonitor();
                mIvPlay.setImageResource(R.drawable.ic_pause);
                isPaused = false;
            }
        }
    }

    /**
     * Save the current progress so it can be resumed later
     */
    private void setSharedPreferencesData() {
        // An entry that is a later part is rewound to its first part, e.g. part 3 at index 12
        // saves 10. This changes mCurrentIndex itself, so it runs only just before leaving the
        // screen.
        if (getPrayerPart() > 1) {
            mCurrentIndex = mCurrentIndex - (getPrayerPart() - 1);
        }
        mEditor.putString("prayer_index", String.valueOf(mRawFile));
        mEditor.putString("current_index", String.valueOf(mCurrentIndex));
        mEditor.putString("scroll_index", String.valueOf(mScrollIndex));
        mEditor.putString("glow_image_position", String.valueOf(mGlowImagePosition));
        mEditor.commit();
    }

    @Override
    public void setListener() {
        mIvPlay.setOnClickListener(this);
        // Returning false leaves the event unconsumed; the long click only starts the seconds
        // counter.
        mIvPrevious.setOnLongClickListener(v -> {
            mLongPressRunnable.run();
            return false;
        });
        mIvPrevious.setOnTouchListener((v, e) -> {
            // On release, under 3 counted seconds steps back a prayer and 3 or more uses CURRENT,
            // then the counter is reset and stopped. A short tap has a count of 0 and so goes
            // back.
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mLongPressCount <= 2) {
                    moveToPreviousPrayer(PREVIOUS);
                    mLongPressCount = 0;
                } else if (mLongPressCount >= 3) {
                    moveToPreviousPrayer(CURRENT);
                    mLongPressCount = 0;
                }
                mHandler.removeCallbacks(mLongPressRunnable);
            }
            return false;
        });
        mIvNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Close, or the end of the last prayer, has stopped the timer and is leaving already.
        if (mTimer == null)
            return;
        // Same order as Close: both timers stop before the save so no tick moves mCurrentIndex
        // between saving and leaving.
        startOrStopAutoScroll(true);
        stopPlaybackMonitor();
        setSharedPreferencesData();
        callMainScreen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNext: {
                // The arrow hint shows first; the refresh order then matches the monitor's
                // end-of-track path.
                showNextPreviousArrow(R.string.next_prayer, R.drawable.ic_next_arrow);
                setNextAudioFileAndTitle();
                setNextAndPreviousDisableImage();
                updateMotherMaryImage();
                mCtvInTheNameOfTheFather.setVisibility(View.GONE);
                break;
            }
            case R.id.ivClose: {
                stopPlaybackMonitor();
                startOrStopAutoScroll(true);
                setSharedPreferencesData();
                callMainScreen();
                break;
            }
            case R.id.ivPlay: {
                // A visible prompt means no player exists yet, so the first tap builds the player
                // for the current entry and starts both timers; later taps toggle play and pause.
                if (mCtvTapToStart.getVisibility() == View.VISIBLE) {
                    mCtvTapToStart.setVisibility(View.GONE);
                    mCtvTitle.setVisibility(View.VISIBLE);
                    mCtvDescription.setVisibility(View.VISIBLE);
                    mCtvInTheNameOfTheFather.setVisibility(View.VISIBLE);
                    mIvNext.setEnabled(true);
                    mIvPrevious.setEnabled(true);
                    mIvPlay.setImageResource(R.drawable.ic_pause);
                    mIvPrevious.setImageResource(R.drawable.ic_previous_disable);
                    mIvNext.setImageResource(R.drawable.ic_next);
                    setTitleAndDescription();
                    mMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(mLanguage + "_" + mMysteriesList.get(mCurrentIndex).getPray_audio(),
                            getString(R.string.raw), getApplicationContext().getPackageName()));
                    mScrollOffset = 1;
                    startOrStopAutoScroll(false);
                    mMediaPlayer.start();
                    startPlaybackMonitor();
                } else {
                    // Passing isPaused flips the state: paused resumes, playing pauses.
                    setPlaying(isPaused);
                }
                break;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_mysteries;
    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }
}

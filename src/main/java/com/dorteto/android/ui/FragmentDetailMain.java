/*
 * Runs a paged reader screen: a CustomViewPager whose pages come from a fixed, language-dependent
 * sequence of ViewPagerModel entries, a bottom bar of back, forward, book, plus and minus buttons,
 * and a RecyclerView booklet list laid over the pages. Page moves come from the bar buttons and
 * from "lbr_update_page" local broadcasts, and every page change ends in
 * checkFragmentDataAndUpdateBottomBtn, which recomputes which buttons are enabled and selected.
 * The stored "language" preference, compared with R.string.chinese, decides the page set and
 * several button rules. iniControl must run before initlayouts and setListener because both read
 * the preferences object it creates, and setListener needs the views bound by initlayouts. Both
 * receivers registered in initBroadcastReceiver are unregistered in onDestroy.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.BookLetListAdapter;
import com.dorteto.android.CustomAdapters.ViewpagerAdapter;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.CustomViews.RtlViewPager.CustomViewPager;
import com.dorteto.android.CustomViews.RtlViewPager.PageCurlPageTransformer;
import com.dorteto.android.Models.ViewPagerModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.Deprecation;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.ui.Handler.FragmentDetailMainHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentDetailMain extends BaseFragment implements FragmentDetailMainHandler, View.OnClickListener {

    /**
     * Ordered page models handed to ViewpagerAdapter; a page's index in the pager is its position
     * in this list.
     */
    private List<ViewPagerModel> list = new ArrayList();
    private ViewPagerModel listModel;
    private ViewpagerAdapter viewpagerAdapter;
    private PageFontSizeControler pageFontSizeControler;
    private SharedPreferencesKey preferences;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver receiver;
    private BookLetListAdapter bookLetListAdapter;
    /**
     * True only when the Chinese arrays were loaded, and cleared by the first
     * checkFragmentDataAndUpdateBottomBtn, so it changes button states on that first pass only.
     */
    private boolean lanChinese;

    /**
     * Action name for page-move broadcasts; DIRECTION is the extra key, and its value is compared
     * case-insensitively with RIGTH or LEFT.
     */
    public static final String LBR_UPDATE_PAGE = "lbr_update_page";
    public static final String DIRECTION = "direction";
    public static final String RIGTH = "rigth";
    public static final String LEFT = "left";

    public ImageView ivBack;
    private ImageView ivRight, ivPlush, ivMinus, ivBook;
    private RecyclerView recyclerView;
    private DividerItemDecoration dividerItemDecoration;
    public CustomViewPager viewPager;
    private Fragment tempFragment;
    private List<String> pageList;
    private LinearLayout llBottom;
    private int bottomViewHeight = 0;

    /**
     * Replaced in initlayouts by fixed-size lists from Arrays.asList, so they can be read or set
     * by index but not added to.
     */
    private List<String> data = new ArrayList<>();
    private List<String> positionList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.fragment_detail_main;
    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }

    @Override
    public void APICALL(int method) {

    }

    @Override
    public void iniControl() {
        // Must be created before initBroadcastReceiver and every later method that reads
        // "language" or "text_size".
        preferences = new SharedPreferencesKey(getActivity());
        initBroadcastReceiver();
    }

    @Override
    public void initBroadcastReceiver() {
        // Handles "lbr_update_page": LEFT behaves like the back button, while RIGTH loads a named
        // page into the next pager page and then moves to it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra(DIRECTION)) {
                    if (intent.getStringExtra(DIRECTION).equalsIgnoreCase(LEFT)) {
                        moveLeft();
                    } else if (intent.getStringExtra(DIRECTION).equalsIgnoreCase(RIGTH)) {
                        // "pagename" may hold several comma-separated names; only the first is
                        // used, e.g. "a,b" sets page "a".
                        pageList = Arrays.asList(intent.getStringExtra("pagename").split(","));
                        // Looks up the page after the current one; if it is not a
                        // FragmentDetailWebview, nothing is set and the pager stays where it is.
                        tempFragment = getCurrentPagerFragment(viewPager.getCurrentItem() + 1);
                        if (tempFragment instanceof FragmentDetailWebview) {
                            ((FragmentDetailWebview) tempFragment).setHtmlPageName(pageList.get(0));
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter(LBR_UPDATE_PAGE));
        // Refreshes the booklet rows when a "lbr_update_text_size" broadcast carries "text_size";
        // the null check covers broadcasts that arrive before setBookLetList has built the
        // adapter.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("text_size") && bookLetListAdapter != null) {
                    bookLetListAdapter.notifyDataSetChanged();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("lbr_update_text_size"));
    }

    @Override
    public void initlayouts(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        ivBack = view.findViewById(R.id.ivBack);
        ivRight = view.findViewById(R.id.ivRight);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivMinus = view.findViewById(R.id.ivMinus);
        ivBook = view.findViewById(R.id.ivBook);
        ivPlush = view.findViewById(R.id.ivPlush);
        llBottom = view.findViewById(R.id.llBottom);
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        // Picks the booklet titles and their matching position strings for the same language that
        // setListener uses to build the pages.
        if (preferences.getString("language").equals(getString(R.string.chinese))) {
            data = Arrays.asList(getResources().getStringArray(R.array.booklet_chinese));
            positionList = Arrays.asList(getResources().getStringArray(R.array.booklet_pos_chinese));
            lanChinese = true;
        } else {
            data = Arrays.asList(getResources().getStringArray(R.array.booklet));
            positionList = Arrays.asList(getResources().getStringArray(R.array.booklet_pos));
        }
    }

    /**
     * Back navigation: on the first page, the non-Chinese setup returns to the home screen and the
     * Chinese setup does nothing; on any other page, an open booklet list is closed first and the
     * page changes only on a later press.
     */
    @Override
    public void moveLeft() {
        if (viewPager.getCurrentItem() == 0){
            if (!preferences.getString("language").equals(getString(R.string.chinese))){
                moveToHomeScreen();
            }
        }else {
            if (recyclerView.getVisibility()==View.VISIBLE){
                recyclerView.setVisibility(View.GONE);
            }else {
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                checkFragmentDataAndUpdateBottomBtn();
            }
        }
    }

    /**
     * Asks, through a local broadcast, whatever listens for "lb_update_fragment" to switch
     * fragments, passing anim_type 2; this class does not handle that broadcast itself.
     */
    private void moveToHomeScreen() {
        Intent intent = new Intent("lb_update_fragment");
        intent.putExtra("anim_type", 2);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Forward navigation: on the last page it builds the custom AlertDialog instead of paging; its
     * left (yes) button goes to the home screen and its right (no) button does nothing. Callers
     * handle an open booklet list before calling this.
     */
    @Override
    public void moveRight() {
        if (viewPager.getCurrentItem() == viewpagerAdapter.getCount() - 1) {
            if (getActivity() != null) {
                new AlertDialog(getActivity())
                        .setBtnStringLeft(getActivity().getString(R.string.yes))
                        .setBtnStringRight(getActivity().getString(R.string.no))
                        .setTvStringMessage(getActivity().getString(R.string.praying_the_novena))
                        .setClickListener(new AlertDialog.OnClickListener() {
                            @Override
                            public void onClickLeft() {
                                moveToHomeScreen();
                            }

                            @Override
                            public void onClickRight() {
                            }
                        });
            }
        } else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Recomputes the bottom bar for the current page. List pages get back enabled and both size
     * buttons disabled; other pages get back enabled (disabled on the first Chinese pass) and size
     * buttons set from the stored "text_size" through updateTextSize.
     */
    @Override
    public void checkFragmentDataAndUpdateBottomBtn() {
        if (viewPager != null) {
            tempFragment = getCurrentPagerFragment(viewPager.getCurrentItem());
            if (tempFragment instanceof FragmentDetailList) {
                ivBack.setSelected(true);
                ivBack.setEnabled(true);
                ivPlush.setSelected(false);
                ivPlush.setEnabled(false);
                ivMinus.setSelected(false);
                ivMinus.setEnabled(false);
            } else {
                if (lanChinese) {
                    ivBack.setSelected(false);
                    ivBack.setEnabled(false);
                } else {
                    ivBack.setSelected(true);
                    ivBack.setEnabled(true);
                }
                updateTextSize(preferences.getString("text_size")); // UI Update
            }
            // Runs after the branch above, so on the first Chinese pass plus ends up disabled
            // whatever updateTextSize chose; clearing the flag limits this to one call.
            if (lanChinese) {
                ivPlush.setSelected(false);
                ivPlush.setEnabled(false);
                lanChinese = false;
            }
            // Forward is always enabled, even on the last page, because moveRight handles that
            // case with a dialog.
            ivRight.setEnabled(true);
            ivRight.setSelected(true);
        }
    }

    /**
     * Asks the pager's adapter for the page object at position and casts it to Fragment; callers
     * pass current+1 without a bounds check, so that index must exist.
     */
    @Override
    public Fragment getCurrentPagerFragment(int position) {
        return (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
    }

    /**
     * Returns true when a tap was used to close the open booklet list, so plus and minus taps only
     * close the list and do not change text size.
     */
    public boolean isShortCutDialogShow() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Jumps without the page animation; the null check allows calls before initlayouts has bound
     * the pager.
     */
    @Override
    public void moveViewpagerToSelectedPosition(int position) {
        if (viewPager != null)
            viewPager.setCurrentItem(position, false);
    }

    @Override
    public void setListener() {
        // Builds 21 pages for Chinese and 19 otherwise. Entries with a title, a true flag and a
        // title array are each followed by an entry that reuses the same id array with -1, so
        // adding or removing an entry shifts every later page index.
        if (preferences.getString("language").equals(getString(R.string.chinese))) {
            // Entries are appended to the list field, so the page set is correct only if this
            // method runs once per instance.
            list.add(new ViewPagerModel("", "", false, R.array.introduction_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hymn_list_chinese), "", true, R.array.hymn_list_id_chinese, R.array.hymn_list_title_chinese, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_list_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.litany_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_petition_sets_chines), getString(R.string.subtitle_please_select), true, R.array.petitionsset_id_chinese, R.array.petitionsset_title_chinese, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.petitionsset_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.petitions_and_thanksgiving_letterst_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.prayer_of_confidence_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.magnificat_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hyms_to_mary_chinese), "", true, R.array.hymn_to_our_lady_id_chinese, R.array.hymn_to_our_lady_title_chinese, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_lady_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.homily_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.memorare_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.prayer_for_the_sick_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_mother_of_perpetual_help_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.benedication_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.divine_praises_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hyms_to_mary_chinese_2), "", true, R.array.hymn_to_our_lady_id_chinese, R.array.hymn_to_our_lady_title_chinese, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_lady_id_chinese, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_additional_info_chinese), "", true, R.array.additional_info_id_chinese, R.array.additional_info_title_chinese, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.additional_info_id_chinese, -1, false, "", false));
        } else {
            list.add(new ViewPagerModel(getString(R.string.title_hymn_list), "", true, R.array.hymn_list_id, R.array.hymn_list_title, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_list_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.litany_id, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_petition_sets), getString(R.string.subtitle_please_select), true, R.array.petitionsset_id, R.array.petitionsset_title, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.petitionsset_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.petitions_and_thanksgiving_letterst_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.prayer_of_confidence_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.magnificat_id, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hyms_to_mary), "", true, R.array.hymn_to_our_lady_id, R.array.hymn_to_our_lady_title, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_lady_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.homily_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.memorare_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.prayer_for_the_sick_id, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hymns_to_our_mother_of_perpetual_help), getString(R.string.subtitle_please_select), true, R.array.hymn_to_our_mother_of_perpetual_help_id, R.array.hymn_to_our_mother_of_perpetual_help_title, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_mother_of_perpetual_help_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.benedication_id, -1, false, "", false));
            list.add(new ViewPagerModel("", "", false, R.array.divine_praises_id, -1, false, "", false));
            list.add(new ViewPagerModel(getString(R.string.title_hyms_to_mary), "", true, R.array.hymn_to_our_lady_id, R.array.hymn_to_our_lady_title, false, "", true));
            list.add(new ViewPagerModel("", "", false, R.array.hymn_to_our_lady_id, -1, false, "", false));
        }
        viewpagerAdapter = new ViewpagerAdapter(getActivity(), getFragmentManager(), list);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.setPageTransformer(false, new PageCurlPageTransformer());
        viewPager.setScrollDurationFactor(2.0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Once a page is selected, the offscreen limit is raised to the page count so the
                // ViewPager keeps every page alive instead of recreating pages when they scroll
                // out of range.
                viewPager.setOffscreenPageLimit(list.size());
                checkFragmentDataAndUpdateBottomBtn();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivBook.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivMinus.setOnClickListener(this);
        ivPlush.setOnClickListener(this);

        ivBook.setSelected(true);
        // The bar's height is known only after layout, so it is read in the first global layout
        // pass; the listener removes itself first so it runs once.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomViewHeight = llBottom.getHeight();
            }
        });
        // The first button refresh runs before setivBookCallOnClick, so the Chinese button states
        // set there win; the booklet list opens on entry and its adapter is attached right after.
        checkFragmentDataAndUpdateBottomBtn();
        setivBookCallOnClick();
        setBookLetList();
    }

    /**
     * Same effect as tapping the book button: in Chinese it disables back and deselects the size
     * buttons without disabling them, and in both languages it opens the booklet list.
     */
    private void setivBookCallOnClick() {
        if (preferences.getString("language").equals(getString(R.string.chinese))) {
            ivBack.setSelected(false);
            ivBack.setEnabled(false);
            ivPlush.setSelected(false);
            ivMinus.setSelected(false);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                moveLeft();
                break;
            case R.id.ivRight:
                // With the booklet list open, forward only closes it and, in Chinese, re-enables
                // plus; with the list closed, it pages forward.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    if (preferences.getString("language").equals(getString(R.string.chinese))) {
                        ivPlush.setEnabled(true);
                        ivPlush.setSelected(true);
                    }
                    recyclerView.setVisibility(View.GONE);
                } else
                    moveRight();
                break;
            case R.id.ivBook:
                if (preferences.getString("language").equals(getString(R.string.chinese))) {
                    ivBack.setSelected(false);
                    ivBack.setEnabled(false);
                    ivPlush.setSelected(false);
                    ivMinus.setSelected(false);
                }
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.ivPlush:
                // Each size button first tries to close the booklet list; a size change goes
                // through PageFontSizeControler only when the list was already closed.
                if (!isShortCutDialogShow()) {
                    textZoomOut();
                }
                break;
            case R.id.ivMinus:
                if (!isShortCutDialogShow()) {
                    textZoomIN();
                }
                break;
        }
    }

    /**
     * Both zoom methods take the size string returned by the controller and use it only to refresh
     * the button states through updateTextSize.
     */
    @Override
    public void textZoomIN() {
        updateTextSize(pageFontSizeControler.textZoomIN());
    }

    @Override
    public void textZoomOut() {
        updateTextSize(pageFontSizeControler.textZoomOut());
    }

    @Override
    public void updateTextSize(String size) {
        // Sizes "1" and "" allow only plus, "5" allows only minus, and any other value allows
        // both; e.g. "3" enables and selects both buttons.
        if (size.equalsIgnoreCase("1") || size.equalsIgnoreCase("")) {
            ivPlush.setEnabled(true);
            ivPlush.setSelected(true);
            ivMinus.setSelected(false);
            ivMinus.setEnabled(false);
        } else if (size.equalsIgnoreCase("5")) {
            ivMinus.setEnabled(true);
            ivMinus.setSelected(true);
            ivPlush.setSelected(false);
            ivPlush.setEnabled(false);
        } else {
            ivMinus.setEnabled(true);
            ivMinus.setSelected(true);
            ivPlush.setSelected(true);
            ivPlush.setEnabled(true);
        }
    }

    /**
     * Sets up the booklet list with a vertical divider and a linear layout; tapping a row, through
     * the listener given to the adapter, hides the list again.
     */
    private void setBookLetList() {
        dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Deprecation.getDrawable(getActivity(),R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        bookLetListAdapter = new BookLetListAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(bookLetListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the LocalBroadcastManager instance for the activity,
        // so they are removed from that same instance here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
}

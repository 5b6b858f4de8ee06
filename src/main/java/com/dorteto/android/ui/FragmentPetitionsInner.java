/*
 * Shows either petition letters or thanksgiving letters, selected by pos, and lets the user
 * compose and email a letter of their own. petitionsAndThanksgivingList downloads the list, and
 * insertInDatabase writes it into a local SQLite table. The adapter is only ever built by
 * getOfflineDataList, which reads that table back, so cached rows can appear before or without a
 * fresh download. Tapping a row shows generated HTML in a WebView, and the write button swaps the
 * list for a compose form whose send path runs Validation, a confirmation dialog, APICALL and the
 * mail controller. iniControl must run before initlayouts, because initlayouts uses the font
 * controller, preferences and database created there.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.API.Handler.APIResponse;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.Controllers.PetitionsAndThanksgivingSendMailController;
import com.dorteto.android.CustomAdapters.PetitionsAndThanksgivingAdapter;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.CustomDialog.ThanksgivingDialog;
import com.dorteto.android.CustomViews.CustomBtn;
import com.dorteto.android.CustomViews.CustomEditText;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.PetitionsAndThanksgiving.PetitionsAndThanksgivingModel;
import com.dorteto.android.Models.PetitionsAndThanksgivingAdapterModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.Deprecation;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.KeyboardUtils;
import com.dorteto.android.Utils.LastSyncDateManger;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.Utils.UserEmailFetcher;
import com.dorteto.android.Utils.Validate;
import com.dorteto.android.database.Database;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPetitionsInner extends BaseFragment implements View.OnClickListener {
    private CustomTextView tvBack, tvTitle, tvBackList;
    private Database mdb;
    /**
     * Compiled again on each insertInDatabase run, reused for every row of that run, and closed in
     * its finally block.
     */
    private SQLiteStatement sqLiteStatement;
    private SQLiteDatabase sqLiteDatabase;
    private RecyclerView recyclerview;
    /**
     * The adapter receives this same list, so it is cleared and refilled in place; its size also
     * drives the WEEK number shown in the description page.
     */
    private List<PetitionsAndThanksgivingAdapterModel> letterList = new ArrayList<>();
    private PetitionsAndThanksgivingAdapter petitionsAndThanksgivingAdapter;
    /**
     * Starts true so the first download shows a progress dialog; it is set false once cached rows
     * have already been put on screen.
     */
    private boolean progress = true;
    private PageFontSizeControler pageFontSizeControler;
    private CustomEditText etvMessage, cetEmail;
    private RelativeLayout rlList, rlsendMail, rlBottom, rlDescription, rlMain;
    private RelativeLayout rlConfidential;
    private CheckBox cbConfidential;
    private CustomBtn btnSend, btnwrite;
    private RelativeLayout rlwrite;
    private WebView webview;
    private WebSettings webSettings;
    private DividerItemDecoration dividerItemDecoration;
    private SharedPreferencesKey sharedPreferencesKey;
    private PetitionsAndThanksgivingSendMailController petitionsAndThanksgivingSendMailController;
    /**
     * Action of the local broadcast that makes the receiver refill the email field, for example
     * after the accounts permission is granted elsewhere.
     */
    public static final String LBR_UPDATEUSERMERMISSION = "lbr_updateusermermission";
    private BroadcastReceiver receiver;
    private int pos;// 0 = petitions and 1 thanksgiving
    /**
     * Filled in initlayouts from string resources chosen by pos, so validation and success texts
     * match the letter type.
     */
    private String alertMessage, successAlertMessage;
    private String thanksMesssage;
    private LinearLayout llTitle;
    private ScrollView scrollview;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // pos still holds its default 0 here, so the bundle gets 0; the real value is read from
        // the arguments afterwards, and getArguments must be non-null.
        savedInstanceState = savedInstanceState != null ? savedInstanceState : new Bundle();
        savedInstanceState.putInt("pos", pos);
        super.onCreate(savedInstanceState);
        pos = getArguments().getInt("pos", 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state wins over the arguments, so the letter type survives recreation.
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos", 0);
        } else {
            pos = getArguments().getInt("pos", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("pos", pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in intBroadcastReceiver, which runs from iniControl.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void setCustomTitleBar(String title, View header) {

    }

    @Override
    public int setLayout() {
        return R.layout.fragment_petitions_inner;
    }

    @Override
    public void initlayouts(View view) {
        etvMessage = view.findViewById(R.id.etvMessage);
        cetEmail = view.findViewById(R.id.cetEmail);
        tvBack = view.findViewById(R.id.tvBack);
        rlList = view.findViewById(R.id.rlList);
        rlsendMail = view.findViewById(R.id.rlsendMail);
        rlBottom = view.findViewById(R.id.rlBottom);
        rlConfidential = view.findViewById(R.id.rlConfidential);
        cbConfidential = view.findViewById(R.id.cbConfidential);
        btnSend = view.findViewById(R.id.btnSend);
        btnwrite = view.findViewById(R.id.btnwrite);
        rlwrite = view.findViewById(R.id.rlwrite);
        rlDescription = view.findViewById(R.id.rlDescription);
        tvTitle = view.findViewById(R.id.tvTitle);
        webview = view.findViewById(R.id.webview);
        tvBackList = view.findViewById(R.id.tvBackList);
        scrollview = view.findViewById(R.id.scrollview);

        // Sizes are in raw pixels because the controller supplies a pixel value.
        cetEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        etvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        tvBack.setText("< " + getString(R.string.back));
        tvBackList.setText("< " + getString(R.string.back));

        webSettings = webview.getSettings();
        // Text zoom is a percentage taken from the same font controller, so web content scales
        // with the rest of the page.
        if (webview != null) {
            webSettings.setTextZoom(pageFontSizeControler.getWebviewTextSize());
        }

        webSettings.setJavaScriptEnabled(true);
        // Hardware layers are used from Lollipop on; older devices fall back to software
        // rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from Jelly Bean on, hence the version guard.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        llTitle = view.findViewById(R.id.llTitle);
        rlMain = view.findViewById(R.id.rlMain);

        // Any pos other than 0 is treated as thanksgiving for all of these texts.
        if (pos == 0) {
            alertMessage = getString(R.string.please_write_your_petition_letter);
            successAlertMessage = getString(R.string.our_mother_of_perpetual_help_pray_for_us);
            etvMessage.setHint(getString(R.string.please_write_your_petition_letter_here));
            thanksMesssage = getString(R.string.Petition_letter_title);
            btnwrite.setText(getString(R.string.write_a_petition));
        } else {
            alertMessage = getString(R.string.please_write_your_thanksgiving_letter);
            successAlertMessage = getString(R.string.thank_you_for_making_her_known);
            etvMessage.setHint(getString(R.string.please_write_your_thanksgiving_letter_here));
            thanksMesssage = getString(R.string.thanksgiving_letter_title);
            btnwrite.setText(getString(R.string.write_a_thanksgiving));
        }
        // The email is prefilled before the list loads, so the compose form is ready when opened.
        getUserEmailId();
        if (pos == 0) {
            // When compateLastData returns false for the stored sync date, the cached rows are
            // shown at once and the download runs without a progress dialog.
            if (!LastSyncDateManger.compateLastData(sharedPreferencesKey.getString("last_petitions_date"))) {
                getOfflineDataList();
                progress = false;
            }
        } else {
            if (!LastSyncDateManger.compateLastData(sharedPreferencesKey.getString("last_thanksgiven_date"))) {
                progress = false;
                getOfflineDataList();
            }
        }
        // A download is attempted in both cases; when it succeeds it replaces the cached rows.
        petitionsAndThanksgivingList();
    }

    @Override
    public void setListener() {
        rlConfidential.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnwrite.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        tvBackList.setOnClickListener(this);
    }

    @Override
    public void iniControl() {
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        intBroadcastReceiver();
        // On a successful send a dialog shows the per-type title and message, and tapping it
        // resets the compose form through onBackPress.
        petitionsAndThanksgivingSendMailController = new PetitionsAndThanksgivingSendMailController(getActivity(), pos, new APIResponse() {
            @Override
            public void onSuccess(Object response, String fromWhere) {
                new ThanksgivingDialog(getContext()).setTvStringMessage(thanksMesssage, successAlertMessage).setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPress();
                    }
                }).show();
            }
        });
        sharedPreferencesKey = new SharedPreferencesKey(getActivity());
        mdb = new Database(getActivity());
        sqLiteDatabase = mdb.getSQLiteDatabase();
    }

    @Override
    public void APICALL(int from) {
        // setConfidential runs first so the controller holds the current checkbox state when
        // sendMail is called.
        if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
            setConfidential();
            petitionsAndThanksgivingSendMailController.sendMail(cetEmail.getText().toString().trim(), etvMessage.getText().toString().trim());
        } else {
            CustomToastMessage.animRedTextMethod(getActivity(), getActivity().getString(R.string.noInternetConnection));
        }
    }

    public void animRedMessage(String message) {
        CustomToastMessage.animRedTextMethod(getActivity(), message);
    }

    @Override
    public void onClick(View v) {
        // Three panels take turns: the list with the write button, the compose form (rlsendMail),
        // and the description page (rlDescription).
        switch (v.getId()) {
            case R.id.btnSend:
                // Validation already shows its own specific message before returning false; this
                // generic toast is shown after it.
                if (Validation()) {
                    sendMail();
                } else {
                    CustomToastMessage.animRedTextMethod(getActivity(), "Please type a message.");
                }
                break;
            case R.id.btnwrite:
                // Hides the list and write button so only the compose form shows.
                rlList.setVisibility(View.GONE);
                rlwrite.setVisibility(View.GONE);
                rlsendMail.setVisibility(View.VISIBLE);
                break;
            case R.id.tvBack:
                rlwrite.setVisibility(View.VISIBLE);
                onBackPress();
                break;
            case R.id.rlConfidential:
                // The whole row toggles the checkbox, so tapping anywhere on it flips the
                // confidential state.
                if (cbConfidential.isChecked()) {
                    cbConfidential.setChecked(false);
                } else {
                    cbConfidential.setChecked(true);
                }
                break;
            case R.id.tvBackList:
                // Resets the WebView scroll so the next letter opens at its top.
                webview.scrollTo(0, 0);
                rlDescription.setVisibility(View.GONE);
                rlwrite.setVisibility(View.VISIBLE);
                break;
        }
    }

    private boolean Validation() {
        // Checks run in order, so a bad email is reported before an empty message; for example, a
        // valid email with a blank message shows alertMessage.
        if (cetEmail.getText().toString().trim().isEmpty() || !Validate.validEmail(cetEmail)) {
            animRedMessage(getString(R.string.please_enter_your_valid_email_address));
            return false;
        } else if (etvMessage.getText().toString().trim().isEmpty()) {
            animRedMessage(alertMessage);
            return false;
        }
        return true;
    }

    private void sendMail() {

        // Left is Yes and triggers APICALL(0); Right is No and does nothing, leaving the form as
        // typed.
        new AlertDialog(getActivity()).setBtnStringLeft(getActivity().getString(R.string.yes)).setBtnStringRight(getActivity().getString(R.string.no)).setTvStringMessage(getActivity().getString(R.string.petition_sendMail_Alert)).setClickListener(new AlertDialog.OnClickListener() {
            @Override
            public void onClickLeft() {
                APICALL(0);
            }

            @Override
            public void onClickRight() {

            }
        });
    }

    private void petitionsAndThanksgivingList() {
        if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
            if (progress) {
                RestClient.showProgress(getActivity());
            }
            // The first argument is one of two fixed values chosen by pos; the other two arguments
            // are constant.
            Call<List<PetitionsAndThanksgivingModel>> call = RestClient.getOtherClient().getPetitionsAndThanksgiving(pos == 0 ? "339" : "340", "5", "desc");

            call.enqueue(new Callback<List<PetitionsAndThanksgivingModel>>() {
                @Override
                public void onResponse(Call<List<PetitionsAndThanksgivingModel>> call, Response<List<PetitionsAndThanksgivingModel>> response) {
                    // A null body, such as on an error response, leaves the cached table and list
                    // unchanged.
                    if (response.body() != null) {
                        insertInDatabase(response.body());
                    }
                    RestClient.hideProgress();
                }

                @Override
                public void onFailure(Call<List<PetitionsAndThanksgivingModel>> call, Throwable t) {
                    // On failure only the progress dialog is hidden, and whatever list is already
                    // on screen stays.
                    RestClient.hideProgress();
                }
            });
        } else {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.noInternetConnection));
        }
    }

    private void insertInDatabase(List<PetitionsAndThanksgivingModel> tempList) {
        // The database is reopened here, and the handle is fetched again so the statement is
        // compiled on the current connection.
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getPetitionsAndThanksgListInsertQuery());
        try {
            // The delete and all inserts share one transaction, so the old rows of this type are
            // replaced as a whole or, on an exception, kept.
            sqLiteDatabase.beginTransaction();
            mdb.deletePetitionsAndThanksList(String.valueOf(pos));
            for (PetitionsAndThanksgivingModel tempItem : tempList) {
                // Clears the previous row's values before binding the next one.
                sqLiteStatement.clearBindings();// clear binds
                sqLiteStatement.bindString(1, tempItem.getTitle().rendered);
                sqLiteStatement.bindString(2, tempItem.getContent().rendered);
                sqLiteStatement.bindString(3, String.valueOf(pos));
                sqLiteStatement.executeInsert();
            }
            // The sync date is stored under a key chosen by pos, so each letter type keeps its own
            // freshness check.
            sharedPreferencesKey.editor.putString(pos == 0 ? "last_petitions_date" : "last_thanksgiven_date", LastSyncDateManger.getCurentDate()).commit();
            getOfflineDataList();
            // Marked successful only after every insert and the list reload; an exception jumps
            // past this, so endTransaction rolls the changes back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }

    private void getOfflineDataList() {
        // Cleared first so reloading never duplicates rows.
        letterList.clear();
        mdb.open();
        Cursor cursorList = mdb.getPetitionsAndThanksgList(String.valueOf(pos));
        if (cursorList != null) {
            while (cursorList.moveToNext()) {

                // Reads only the title and content columns, in the order the cursor returns them.
                letterList.add(new PetitionsAndThanksgivingAdapterModel(cursorList.getString(cursorList.getColumnIndex("title")), cursorList.getString(cursorList.getColumnIndex("content"))));
            }
            cursorList.close();
        }
        // A new adapter is created on every reload. Its click listener reads the row index from
        // the clicked view's tag and fetches that item from the adapter.
        petitionsAndThanksgivingAdapter = new PetitionsAndThanksgivingAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlwrite.setVisibility(View.GONE);
                tvTitle.setText(Deprecation.fromHtml(petitionsAndThanksgivingAdapter.getTempModel((int) view.getTag()).getTitle()));
                rlDescription.setVisibility(View.VISIBLE);
                // The colour resource string starts with a hash and two alpha digits, so
                // substring(3) keeps just the RGB part; for example "#ff333333" becomes "333333"
                // and then "#333333". WEEK counts down from the list size: with 5 letters, index 0
                // shows WEEK 5 and index 4 shows WEEK 1.
                String html = "<html><head><style type=\"text/css\">@font-face {font-family: GothamHTFBook;src: url(\"file:///android_asset/fonts/GothamHTFBook.ttf\")}" + "@font-face {font-family: GothamBoldRegular;src: url(\"file:///android_asset/fonts/GothamBoldRegular.otf\")}" + "p.week {" + "font-family: GothamBoldRegular;" + "color:#7CCAD5;" + "font-size: 15px;" + "line-height: 0.01px" + "}" + "p.date {" + "font-family: GothamBoldRegular;" + "color:" + "#" + getResources().getString(R.color.txtColor).substring(3) + ";font-size: 15px;" + "}" + "body {" + "color:" + "#" + getResources().getString(R.color.txtColor).substring(3) + ";font-family: GothamHTFBook;" + "font-size: medium;" + "margin-top: 10px;" + "}" + "</style></head>" + "<body>" + "<p class=\"week\">WEEK " + (letterList.size() - (int) view.getTag()) + "</p>" + "<p class=\"date\">" + Deprecation.fromHtml(petitionsAndThanksgivingAdapter.getTempModel((int) view.getTag()).getTitle()) + "</p>" + petitionsAndThanksgivingAdapter.getTempModel((int) view.getTag()).getContent() + "</body></html>";

                webview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
                webview.setHorizontalScrollBarEnabled(false);
                // x persists between events of one gesture, keeping the horizontal position of the
                // first touch.
                webview.setOnTouchListener(new View.OnTouchListener() {
                    float x;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes multi-touch events, so the WebView never sees
                        // pinch gestures.
                        if (event.getPointerCount() > 1) {
                            //Multi touch detected
                            return true;
                        }

                        switch (event.getAction()) {
                            // when user first touches the screen we keep the x coordinate
                            case MotionEvent.ACTION_DOWN: {
                                x = event.getX();
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_MOVE: {
                                // Every later event is moved to the starting x, so the WebView
                                // sees only vertical motion and cannot scroll sideways.
                                event.setLocation(x, event.getY());
                                break;
                            }
                        }

                        // Returning false passes the adjusted event on to the WebView's own
                        // handling.
                        return false;
                    }
                });
            }
        }, letterList);
        recyclerview.setAdapter(petitionsAndThanksgivingAdapter);
    }

    private void getUserEmailId() {
        try {
            // With the accounts permission the device email is filled in. Without it, the
            // permission is requested only for thanksgiving, and the receiver fills the field when
            // the broadcast arrives.
            if (UserEmailFetcher.CheckUserAccounntPermission(getActivity())) {
                cetEmail.setText(UserEmailFetcher.getEmail(getContext()));
            } else {
                if (pos == 1) {
                    UserEmailFetcher.requestGetAccountsPermission(getActivity());
                }
            }
        } catch (Exception e) {
            // Any exception while reading the account leaves the email field empty.
            cetEmail.setText("");
        }
    }

    private void intBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the email again on each broadcast, so the field updates as soon as the
                // permission result is reported.
                cetEmail.setText(UserEmailFetcher.getEmail(getContext()));
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(LBR_UPDATEUSERMERMISSION));
    }

    private void onBackPress() {
        // Hides the keyboard, clears the message and the confidential tick, and returns from the
        // compose form to the list and write button.
        KeyboardUtils.hideSoftInput(getActivity());
        etvMessage.setText("");
        cbConfidential.setChecked(false);
        rlsendMail.setVisibility(View.GONE);
        rlwrite.setVisibility(View.VISIBLE);
        rlList.setVisibility(View.VISIBLE);
    }

    private void setConfidential() {
        // Maps the checkbox onto the controller's two-valued confidential type.
        petitionsAndThanksgivingSendMailController.setconfidential(cbConfidential.isChecked() ? PetitionsAndThanksgivingSendMailController.confidentialType.YES : PetitionsAndThanksgivingSendMailController.confidentialType.NO);
    }

}

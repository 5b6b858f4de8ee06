/*
 * Shows today's daily reflection: a date, a title, an HTML body in a WebView and a banner image,
 * with buttons to share the text or open the bread-for-today page. setListener draws the copy
 * cached in SharedPreferences unless LastSyncDateManger.compateLastData says a refresh is due. In
 * either case it then calls APICALL, which fetches the entry for the local date and writes its
 * fields back to the same preference keys. setData reads only those keys. The setDataCalled flag
 * keeps the screen from being filled twice when both the cache and the response arrive.
 * setListener uses sharedPreferencesKey and the views, so iniControl and initlayouts must have run
 * before it.
 */
package com.dorteto.android.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomDialog.FullScreenImagesDialog;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.CustomViews.ExpandableTextView;
import com.dorteto.android.Models.ModelDailyPrayer;
import com.dorteto.android.R;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.Deprecation;
import com.dorteto.android.Utils.GlideUtils;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.LastSyncDateManger;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.OpenCustomTabsIntent;
import com.dorteto.android.Utils.SharedPreferencesKey;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDailyPrayer extends BaseFragment implements View.OnClickListener, ExpandableTextView.OnExpandListener {
    private SharedPreferencesKey sharedPreferencesKey;

    /**
     * Plain-text copy of the body, stripped of HTML in setData and used by the share buttons; it
     * stays null until setData has run.
     */
    private String bodyDescription;
    /**
     * Local category drawable last put on the banner, kept so the full-screen dialog can show it
     * when no image URL is stored.
     */
    private Drawable mIcon;
    private FloatingActionMenu mFloatingShareMenu;
    private FloatingActionButton mFabWhatsapp;
    private FloatingActionButton mFabFacebook;
    private FloatingActionButton mFabEmail;
    private FloatingActionButton mFabMore;

    private final String daily_reflection_url = "http://r.prayer-site.example/DNERCP";
    private final String bread4today_url = "https://www.order-site.example/bread4today/";

    //layouts
    private CustomTextView tvDate;
    private CustomTextView tvTitle;
    private ImageView ivBanner;
    private ImageView ivBackground;
    private ImageView ivBread;
    private ImageView ivArrow;
    private ScrollView scrollview;
    private WebView wvBody;
    private PageFontSizeControler pageFontSizeControler;

    /**
     * Decides whether APICALL shows a progress dialog; it is true only when no cached content is
     * on screen yet.
     */
    private boolean progress = true;
    /**
     * Set once cached data has been drawn, so the network response does not redraw it.
     */
    private boolean setDataCalled;

    private WebSettings webSettings;

    @Override
    public int setLayout() {
        return R.layout.fragment_daily_prayer;
    }

    @Override
    public void setCustomTitleBar(String message, View view) {
    }

    @Override
    public void setListener() {
        mFabWhatsapp.setOnClickListener(this);
        mFabFacebook.setOnClickListener(this);
        mFabEmail.setOnClickListener(this);
        mFabMore.setOnClickListener(this);
        ivBread.setOnClickListener(this);

        // The true branch leaves the screen empty and waits for the request below. The false
        // branch draws the stored reflection right away, and the later response then only
        // refreshes the cache.
        if (LastSyncDateManger.compateLastData(sharedPreferencesKey.getString("lastsyncdate"))) {
            progress = true;
        } else {
            progress = false;
            setData();
            setDataCalled = true;
        }

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenImagesDialog fullScreenImagesDialog;
                // A stored, non-empty image URL opens the dialog on that URL; otherwise it gets
                // mIcon, which is set only when a category banner was drawn.
                if (sharedPreferencesKey.getString("url") != null && !sharedPreferencesKey.getString("url").equalsIgnoreCase("")) {
                    fullScreenImagesDialog = new FullScreenImagesDialog(getActivity()).setUrl(sharedPreferencesKey.getString("url"));
                } else {
                    fullScreenImagesDialog = new FullScreenImagesDialog(getActivity()).setDrawable(mIcon);
                }
                fullScreenImagesDialog.show();
            }
        });

        // Runs on both branches, so the cache is refreshed even when cached content is already
        // shown.
        APICALL(0);
    }

    @Override
    public void iniControl() {
        sharedPreferencesKey = new SharedPreferencesKey(getActivity());
        pageFontSizeControler = new PageFontSizeControler(getActivity());
    }

    @Override
    public void initlayouts(View rootView) {

        ivArrow = rootView.findViewById(R.id.ivArrow);
        ivBread = rootView.findViewById(R.id.ivBread);
        ivBackground = rootView.findViewById(R.id.ivBackground);
        tvDate = rootView.findViewById(R.id.tvDate);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivBanner = rootView.findViewById(R.id.ivBanner);
        scrollview = rootView.findViewById(R.id.scrollview);
        wvBody = rootView.findViewById(R.id.webview_body);

        mFloatingShareMenu = rootView.findViewById(R.id.fab_menu_share);
        mFabWhatsapp = rootView.findViewById(R.id.fab_whatsapp);
        mFabFacebook = rootView.findViewById(R.id.fab_facebook);
        mFabEmail = rootView.findViewById(R.id.fab_email);
        mFabMore = rootView.findViewById(R.id.fab_more);

        mFloatingShareMenu.setIconAnimated(false);
        // The content stays hidden until setData fills it. If the request fails and nothing was
        // cached, it stays hidden.
        scrollview.setVisibility(View.GONE);

        // A dark theme gets a flat cell color, and a light theme gets the background image.
        if (MyApplication.isThemeDark()) {
            ivBackground.setBackgroundColor(getResources().getColor(R.color.cellColor));
        } else {
            ivBackground.setImageResource(R.drawable.bg);
        }

        // The controller's size is applied in pixels, the same value for title and date.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());

        setFloatingMenuChangeImage();

        // The settings object is kept in a field so setData can later set its text zoom.
        webSettings = wvBody.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void APICALL(int flag) {
        if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {

            // A progress dialog appears only when the screen has nothing to show yet; hideProgress
            // is called on every response either way.
            if (progress)
                RestClient.showProgress(getActivity());

            Calendar calendarCurrent = Calendar.getInstance();
            // The date is formatted as yyyy-MM-dd in the device's default zone, so the request
            // asks for the user's local calendar day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getDefault());
            System.out.println(dateFormat.format(calendarCurrent.getTime()));

            Call<List<ModelDailyPrayer>> dailyPrayer = RestClient.getDailyPrayer().getPrayers("getReflectionByID",
                    dateFormat.format(calendarCurrent.getTime()));

            dailyPrayer.enqueue(new Callback<List<ModelDailyPrayer>>() {
                @Override
                public void onResponse(Call<List<ModelDailyPrayer>> call, Response<List<ModelDailyPrayer>> response) {
                    RestClient.hideProgress();
                    // An HTTP error has no body, and a day without a reflection an empty list.
                    if (response.body() != null && !response.body().isEmpty() && response.body().get(0) != null) {
                        // Only the first entry of the list is used.
                        ModelDailyPrayer modelDailyPrayer = response.body().get(0);
                        SharedPreferences.Editor editor = sharedPreferencesKey.editor;
                        // The regex \n turns each newline into an HTML break, because the body is
                        // shown as HTML; "a\nb" becomes "a <br />b".
                        editor.putString("body", String.valueOf(modelDailyPrayer.getBody().replaceAll("\\n", " <br />")));
                        // String.valueOf turns a missing field into the text "null". For category,
                        // that text matches no case in showImageFromLocal, so the banner is
                        // hidden.
                        editor.putString("sortdate", String.valueOf(modelDailyPrayer.getSortdate()));
                        editor.putString("title", String.valueOf(modelDailyPrayer.getTitle()));
                        editor.putString("category", String.valueOf(modelDailyPrayer.getCategory()));
                        // A reflection without an image removes the key, so its category banner shows.
                        editor.putString("url", modelDailyPrayer.getImageurl());
                        // Storing today's sync date feeds the compateLastData check in setListener
                        // the next time the screen opens.
                        editor.putString("lastsyncdate", LastSyncDateManger.getCurentDate());
                        // commit writes the values synchronously, before setData below reads the
                        // same keys.
                        editor.commit();
                    }
                    // A screen the user has left is not filled.
                    if (!setDataCalled && isAdded())
                        setData();
                }

                @Override
                public void onFailure(Call<List<ModelDailyPrayer>> call, Throwable t) {
                    // A failed call leaves the cache unchanged and draws nothing.
                    LogShowHide.LogShowHideMethod(null, " === " + call.toString());
                    RestClient.hideProgress();
                }
            });
        } else {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.noInternetConnection));
        }
    }

    private void ExpanText() {
    }

    private void setData() {
        tvDate.setText(sharedPreferencesKey.getString("sortdate"));
        tvTitle.setText(sharedPreferencesKey.getString("title"));
        // Html.fromHtml strips the markup, so share texts carry plain words instead of tags.
        bodyDescription = Html.fromHtml(sharedPreferencesKey.getString("body")).toString();
        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.setBackgroundColor(Color.TRANSPARENT);
        // substring(3) drops the # and the two alpha digits of an #AARRGGBB color string;
        // #ff333333 becomes #333333, a six-digit value for the CSS below.
        String txtColor = "#" + getResources().getString(R.color.txtColor).substring(3);

        // The page embeds a font from the app's assets and colors the text with the theme color;
        // the body is inserted as stored, with its <br /> breaks.
        String myHtml = "<html><head><style type=\"text/css\">@font-face{font-family: MyFont;src: url(\"file:///android_asset/fonts/GothamHTFBook.ttf\")}" +
                "body {color:" + txtColor + ";font-family: MyFont;font-size: large;}</style></head><body>"
                + sharedPreferencesKey.getString("body") + "</body></html>";
        wvBody.loadDataWithBaseURL("file:///android_asset/fonts", myHtml, "text/html", "UTF-8", "");

        if (wvBody != null) {
            // Text zoom is a percentage, so the controller's value scales the body like the other
            // text sizes.
            webSettings.setTextZoom(pageFontSizeControler.getWebviewTextSize());
        }

        // A non-empty image URL is loaded through Glide with a placeholder, and only while the
        // activity is alive. Otherwise the banner comes from the stored category.
        if (sharedPreferencesKey.getString("url") != null && !sharedPreferencesKey.getString("url").equalsIgnoreCase("")) {
            if (getActivity() != null && !getActivity().isFinishing())
                GlideUtils.loadImage(getContext(), sharedPreferencesKey.getString("url"), R.drawable.please_holder, ivBanner);
        } else {
            showImageFromLocal(sharedPreferencesKey.getString("category"));
        }
        scrollview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        Intent emailIntent;

        switch (view.getId()) {
            case R.id.fab_whatsapp:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.setPackage("com.whatsapp");
                // The title is wrapped in asterisks, which WhatsApp renders as bold, then a blank
                // line, the plain body and the download-link string.
                share.putExtra(Intent.EXTRA_TEXT, "*" + tvTitle.getText() + "*" + "\n\n" + bodyDescription + getString(R.string.read_url_and_download_link));
                try {
                    // Targeting the WhatsApp package raises ActivityNotFoundException when it is
                    // absent, which the toast reports.
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_whatsapp_not_install));
                }
                break;
            case R.id.fab_facebook:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The full app package is used when installed, and the lite package otherwise. If
                // neither is installed, startActivity throws and the toast shows. Only the
                // order-site URL is shared, not the text.
                intent.setPackage(isFacebookAppInstalled() ? "com.facebook.katana" : "com.facebook.lite");
                intent.putExtra(Intent.EXTRA_TEXT, bread4today_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_facebook_not_install));
                }
                break;
            case R.id.fab_email:

                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
                emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, tvTitle.getText());
                emailIntent.putExtra(Intent.EXTRA_TEXT, tvTitle.getText()
                        + "\n" + "\n" + bodyDescription + getString(R.string.read_url_and_download_link));
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send email using"));
                } catch (ActivityNotFoundException ex) {
                    CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.error_msg_email_client_not_install));
                }
                break;

            case R.id.fab_more:

                // A plain ACTION_SEND with no package lets the user pick any app that accepts
                // text.
                emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_TEXT, tvTitle.getText()
                        + "\n" + "\n" + bodyDescription + getString(R.string.read_url_and_download_link));
                startActivity(emailIntent);
                break;
            case R.id.ivBread:
                OpenCustomTabsIntent.openCustomTabsIntent(getActivity(), getString(R.string.breadfortoday_url));
                break;
        }
    }

    private void setBannerFromLocal(int drawableRes) {
        // The drawable is set only while the fragment is attached, since loading it needs the
        // activity.
        if (getActivity() != null) {
            mIcon = Deprecation.getDrawable(getActivity(), drawableRes);
            ivBanner.setImageDrawable(mIcon);
        }
    }

    private void setFloatingMenuChangeImage() {
        // The menu icon switches between close and share as the menu opens and closes, because the
        // library's own icon animation is turned off in initlayouts.
        mFloatingShareMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean isOpen) {
                if (isOpen) {
                    mFloatingShareMenu.getMenuIconView().setImageResource(R.drawable.ic_floating_close);
                } else {
                    mFloatingShareMenu.getMenuIconView().setImageResource(R.drawable.ic_floating_share);
                }
            }
        });
    }

    public boolean isFacebookAppInstalled() {
        boolean app_installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed;
            // that exception is the false result.
            getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void showImageFromLocal(String categoryValue) {
        // The keys are the category strings stored from the response. Any other value, including
        // the text "null", hides the banner instead of leaving an old image.
        switch (categoryValue) {
            case "hardtimes":
                setBannerFromLocal(R.drawable.hard_times);
                break;
            case "relationships":
                setBannerFromLocal(R.drawable.relationships);
                break;
            case "hopepeace":
                setBannerFromLocal(R.drawable.hope_peace);
                break;
            case "godfaith":
                setBannerFromLocal(R.drawable.god_faith);
                break;
            case "courage":
                setBannerFromLocal(R.drawable.courage);
                break;
            case "specialintentions":
                setBannerFromLocal(R.drawable.special_intentions);
                break;
            case "ajustworld":
                setBannerFromLocal(R.drawable.a_just_world);
                break;
            case "forgiveness":
                setBannerFromLocal(R.drawable.forgiveness);
                break;
            default:
                ivBanner.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCollapse(ExpandableTextView textView) {
        // The arrow image follows the ExpandableTextView state: a down arrow when collapsed and an
        // up arrow when expanded.
        ivArrow.setImageDrawable(Deprecation.getDrawable(getContext(), R.drawable.down_arrow));
    }

    @Override
    public void onExpand(ExpandableTextView textView) {
        ivArrow.setImageDrawable(Deprecation.getDrawable(getContext(), R.drawable.up_arrow));
    }
}

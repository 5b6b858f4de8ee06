/*
 * Shows one of several information pages in a WebView, picked by the "type" string from the
 * fragment's arguments or saved state. LoadHTML matches that string against localized titles. It
 * then either loads a bundled HTML asset with a text-color style prepended, or, for the schedule
 * page, shows the cached daily reflection and refreshes it from the network into private
 * preferences. On the location and contact pages a custom WebViewClient sends links to outside
 * apps. LoadHTML needs the color, views and helpers that iniControl and initlayouts set up.
 */
package com.dorteto.android.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorteto.android.API.RestClient;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomDialog.AlertDialog;
import com.dorteto.android.CustomViews.CustomBottomView;
import com.dorteto.android.Models.DailyReflection.DailyReflectionModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.OpenCustomTabsIntent;
import com.dorteto.android.Utils.SharedPreferencesKey;

import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTempWeb extends BaseFragment {
    /**
     * These are defaults only: initlayouts overwrites all five with localized strings, and
     * LoadHTML compares type against them, so callers must pass the localized title. Being static,
     * the new values are shared by every instance.
     */
    public static String ABOUT_US = "About us", LOCATION_AND_TRANSPORTATOPM = "Getting here",
            SCHEDULES = "Schedule", CONFESSION = "Confession", CONTACT_US = "Contact us";
    /**
     * Text color as #RRGGBB for CSS, set in iniControl and injected into every page this fragment
     * loads.
     */
    String textColorHex = "";
    /**
     * Created on the first successful reflection response and reused after that.
     */
    SharedPreferences.Editor editor;
    public String type;
    private WebView webview;
    private ImageView ivBackground;
    private CustomBottomView cbBottom;
    private RelativeLayout rlMain;
    private WebSettings webSettings;
    private RestClient restClient = new RestClient();
    private PageFontSizeControler pageFontSizeControler;
    private SharedPreferencesKey sharedPreferencesKey;
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over arguments, so a recreated fragment keeps its page;
        // onSaveInstanceState writes the same key.
        type = (savedInstanceState == null ? getArguments() : savedInstanceState).getString("type");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_temp_web;
    }

    @Override
    public void iniControl() {
        activity = getActivity();
        sharedPreferencesKey = new SharedPreferencesKey(getActivity());
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        // The color string has the form #AARRGGBB, so dropping three characters removes # and the
        // alpha byte: #FF333333 becomes #333333.
        textColorHex = "#" + getResources().getString(R.color.txtColor).substring(3);
    }

    @Override
    public void APICALL(int requestCode) {

    }

    @Override
    public void initlayouts(View view) {
        CONTACT_US = getString(R.string.contact_us);
        ABOUT_US = getString(R.string.about_us);
        LOCATION_AND_TRANSPORTATOPM = getString(R.string.location_and_transportation);
        SCHEDULES = getString(R.string.schedules_title);
        CONFESSION = getString(R.string.confession);
        webview = view.findViewById(R.id.webview);
        ivBackground=view.findViewById(R.id.ivBackground);
        rlMain=view.findViewById(R.id.rlMain);
        cbBottom = view.findViewById(R.id.cbBottom);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        // A transparent page lets ivBackground, set just below, show through.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (MyApplication.isThemeDark())
            ivBackground.setBackgroundColor(getResources().getColor(R.color.cellColor));
        else
            ivBackground.setImageResource(R.drawable.bg);
    }

    @Override
    public void setListener() {
        LoadHTML();
    }


    /**
     * A type matching none of the five titles loads nothing, but the bottom view is still shown
     * and the text zoom still applied.
     */
    public void LoadHTML() {
        cbBottom.setVisibility(View.VISIBLE);
        if (ABOUT_US.equals(type))
            getHtmlFile("about_us");
        else if (CONFESSION.equals(type))
            getHtmlFile("confession");
        else if (LOCATION_AND_TRANSPORTATOPM.equals(type)) {
            getHtmlFile("location_and_transportatopm");
            // Only the location and contact pages get CustomWebViewClient; the other pages keep
            // the WebView's default link handling.
            webview.setWebViewClient(new CustomWebViewClient());
        } else if (CONTACT_US.equals(type)) {
            getHtmlFile("contact_us");
            webview.setWebViewClient(new CustomWebViewClient());
        } else if (SCHEDULES.equals(type)) {
            // The schedule page hides the bottom view and adds 10sdp to the top padding the layout
            // already has.
            cbBottom.setVisibility(View.GONE);
            rlMain.setPadding(rlMain.getPaddingLeft(),
                    (int) (rlMain.getPaddingTop() + activity.getResources().getDimension(R.dimen._10sdp)),
                    rlMain.getPaddingRight(),
                    rlMain.getPaddingBottom());
            // With a cached reflection, it is shown at once and refreshed without a progress
            // indicator. With none, the page would be empty, so the fetch shows progress.
            if (!sharedPreferencesKey.getprefsPrivate().getString("last_daily_reflection", "").equalsIgnoreCase("")) {
                loadStringInHtml(sharedPreferencesKey.getString("last_daily_reflection"));
                apicallDailyReflection(false);
            } else {
                apicallDailyReflection(true);
            }
        }


        // Applies the user's stored size as a percentage text zoom to the page just loaded.
        if (webview != null)
            webSettings.setTextZoom(pageFontSizeControler.getWebviewTextSize());
    }

    @Override
    public void setCustomTitleBar(String title, View view) {

    }

    /**
     * Offline, this only shows a red toast, and any cached copy stays on screen. progress decides
     * whether the blocking indicator appears; both callbacks hide it.
     */
    private void apicallDailyReflection(boolean progress) {
        if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
            if (progress)
                RestClient.showProgress(getActivity());
            RestClient.getOtherClient().getDailyReflection().enqueue(new Callback<DailyReflectionModel>() {
                @Override
                public void onResponse(Call<DailyReflectionModel> call, Response<DailyReflectionModel> response) {
                    RestClient.hideProgress();
                    // An HTTP error has no body; the stored copy, if any, stays shown.
                    if (response.body() == null)
                        return;
                    // The rendered HTML is displayed and then stored under last_daily_reflection,
                    // the key LoadHTML checks on the next visit.
                    loadStringInHtml(response.body().getContent().getRendered());
                    if (editor == null)
                        editor = sharedPreferencesKey.getprefsPrivate().edit();
                    editor.putString("last_daily_reflection", response.body().getContent().getRendered());
                    editor.commit();
                }

                @Override
                public void onFailure(Call<DailyReflectionModel> call, Throwable t) {
                    // On a network failure the indicator is hidden and the page keeps what it
                    // showed.
                    RestClient.hideProgress();
                }
            });
        } else {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.noInternetConnection));
        }
    }

    /**
     * Wraps an HTML fragment in a full document with a stylesheet and a font from assets,
     * textColorHex as the text color, and 1.5 line height for divs. The relative paths resolve
     * because the base URL is the asset folder.
     */
    private void loadStringInHtml(String content) {
        String newDoc = "<html><head><link rel='stylesheet' type='text/css' charset='utf-8' href='css/webview.css'>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/GothamHTFBook.ttf\")}" +
                "body, p, td, em {" +
                "color: " + textColorHex + ";" +
                "}" +
                "body {" +
                "font-family: MyFont;" +
                "font-size: medium;" +
                "}" +
                "div{line-height: 1.5;}" +
                "</style></head><body>" + content + "</body></html>";
        webview.loadDataWithBaseURL("file:///android_asset/", newDoc, "text/html", "UTF-8", "");
    }

    /**
     * Opens the store page for a package through the market: scheme, and if no app handles that,
     * through the web store URL.
     */
    public void method_open_playStore_or_browser(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // These flags open the store in a separate task that is kept out of the history stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en")));
        }
    }

    /**
     * If the maps app is installed, it opens driving directions pinned to that app. If no activity
     * takes that intent, the app is simply launched. If the app is missing, the user gets a toast
     * and the store page.
     */
    public void method_GoogleMap(String place) {
        if (appInstalledOrNot("com.google.android.apps.maps")) {
            try {
                Uri mapUrl = Uri.parse("http://maps.google.com/maps?saddr=&daddr=Church+of+St+Alphonsus&directionsmode=driving");
                Intent intent = new Intent(Intent.ACTION_VIEW, mapUrl);
                intent.setPackage("com.google.android.apps.maps");
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                method_App_Open("com.google.android.apps.maps");
            }
        } else {
            Toast.makeText(getActivity(), "Google Map App not Installed", Toast.LENGTH_SHORT).show();
            method_open_playStore_or_browser("com.google.android.apps.maps");
        }
    }

    public void method_App_Open(String appPackageName) {
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
        getActivity().startActivity(launchIntent);
    }

    /**
     * Reads assets/<type>.html and prepends a style that colors body, paragraph, cell, emphasis
     * and link text. If opening or reading fails, the exception is printed and only the style
     * block is loaded, which gives an empty page.
     */
    public void getHtmlFile(String type) {
        String strContents = "";
        InputStream stream = null;
        try {
            stream = getResources().getAssets().open(type + ".html");
            // The buffer is sized from available() and filled by one read call.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            strContents = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = "<style type=\"text/css\">body, p, td, em, a {color: " + textColorHex + ";}</style>" + strContents;
        // The asset folder as base URL lets relative links and images in the file resolve to other
        // assets.
        webview.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is how false is
     * reached.
     */
    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Both overloads return true, so the WebView never navigates away from the loaded page itself.
     */
    private class CustomWebViewClient extends WebViewClient {
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith("map:")) {
                openMapInGoogleMap();
            } else if (url.startsWith("mailto:")) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, url.split("mailto:"));
                activity.startActivity(emailIntent);
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
            } else {
                OpenCustomTabsIntent.openCustomTabsIntent(getActivity(), url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("map:")) {
                openMapInGoogleMap();
            } else {
                try {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
            return true;
        }
    }

    /**
     * Builds a yes/no dialog: yes opens directions through method_GoogleMap, and no does nothing.
     */
    private void openMapInGoogleMap() {
        new AlertDialog(getActivity())
                .setBtnStringLeft(getActivity().getString(R.string.yes))
                .setBtnStringRight(getActivity().getString(R.string.no))
                .setTvStringMessage(getActivity().getString(R.string.map_church_message))
                .setClickListener(new AlertDialog.OnClickListener() {
                    @Override
                    public void onClickLeft() {
                        method_GoogleMap("Novena Church, Singapore");
                    }

                    @Override
                    public void onClickRight() {

                    }
                });
    }
}

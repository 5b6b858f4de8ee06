/*
 * Shows one bundled HTML page in a WebView and keeps its text zoom in step with the app's
 * font-size setting. onCreate reads the page name from the fragment arguments, and loadHTML reads
 * the asset file with that name. It puts a style block in front of the page that sets body text
 * and background colours from the theme, then loads the result. Nothing is loaded until
 * initlayouts has found the WebView. A local broadcast receiver, registered in
 * iniBroadcastReceiver and unregistered in onDestroy, reapplies the zoom from
 * PageFontSizeControler whenever the size changes.
 */
package com.dorteto.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.R;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.ui.Handler.FragmentDetailWebviewHandler;

import java.io.IOException;
import java.io.InputStream;

public class FragmentDetailWebview extends BaseFragment implements FragmentDetailWebviewHandler {

    private WebView webview;
    private WebSettings webSettings;
    private SharedPreferencesKey preferences;
    private PageFontSizeControler pageFontSizeControler;
    /**
     * Asset base name without extension; ".html" is appended when the file is opened.
     */
    public String htmlPageName;
    /**
     * Local broadcast action this fragment listens on to reapply the WebView text zoom.
     */
    public static final String LBR_UPDATE_TEXT_SIZE = "lbr_update_text_size";
        /**
         * Argument key under which the asset page name is passed to this fragment.
         */
        public static final String HTMLPAGENAME = "htmlpagename";
    private BroadcastReceiver receiver;

    @Override
    public void APICALL(int call) {

    }

    @Override
    public void iniControl() {
        preferences = new SharedPreferencesKey(getActivity());
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        iniBroadcastReceiver();
    }

    @Override
    public void setCustomTitleBar(String pageTitle, View actionBar) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, otherwise getArguments() is null
        // here. A missing key just leaves the name null, and loadHTML then shows nothing.
        htmlPageName = getArguments().getString(HTMLPAGENAME);
    }

    @Override
    public void initlayouts(View rootView) {
        webview = rootView.findViewById(R.id.webview);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        // Network images are blocked, while automatic image loading stays on so images referenced
        // from the local assets can still display.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);
        // Applies the stored zoom as soon as the WebView exists, so the first render already uses
        // the user's size.
        updateTextSize();
    }


    /**
     * Reloads right away. If called before initlayouts, the WebView is still null and loadHTML
     * returns without loading, so the name is used on the later load in setListener.
     */
    public void setHtmlPageName(String htmlPageName) {
        this.htmlPageName = htmlPageName;
        loadHTML();
    }


    private void loadHTML() {
        if (webview != null) {
            // A null or empty name leaves the WebView untouched.
            if (htmlPageName != null && !htmlPageName.equalsIgnoreCase("")) {
                String htmlcontent = "";
                InputStream input;
                try {
                    // Opens "<name>.html" from the assets. On IOException htmlcontent stays empty
                    // and only the style block is loaded.
                    input = getResources().getAssets().open(htmlPageName + ".html");
                    int size = input.available();
                    byte[] buffer = new byte[size];
                    input.read(buffer);
                    input.close();
                    htmlcontent = new String(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

               // substring(3) drops the first three characters of the colour string, so a value
               // like #ff112233 becomes 112233 and is turned back into the CSS colour #112233.
               String textColor = "#"+ getResources().getString(R.color.txtColor).substring(3);
                String bodyBackgroundColor = "#"+ getResources().getString(R.color.cellColor).substring(3);
                String customCss = "<style type=\"text/css\">body, p, td, em {color: " + textColor + "; background-color: " + bodyBackgroundColor + ";}</style>" ;
                // Using the asset folder as base URL lets relative links and images inside the
                // page resolve to other bundled assets.
                webview.loadDataWithBaseURL("file:///android_asset/", customCss + htmlcontent, "text/html", "utf-8", null);
            }
        }

    }

    @Override
    public void setListener() {
        try {
            loadHTML();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_detail_webview;
    }

    @Override
    public void iniBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents carrying a "text_size" extra trigger an update; the extra's value
                // is not read, as the zoom is fetched again from the controller.
                if (intent.hasExtra("text_size")) {
                    updateTextSize();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter(LBR_UPDATE_TEXT_SIZE)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in iniBroadcastReceiver so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void updateTextSize() {
        // Broadcasts can arrive before initlayouts has set the WebView and its settings; the null
        // check skips them until then.
        if (webview != null) {
            webSettings.setTextZoom(pageFontSizeControler.getWebviewTextSize());
        }
    }

}

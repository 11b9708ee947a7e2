/*
 * Shows the privacy policy page inside a WebView, with an up arrow in the action bar that closes
 * the screen. The WebView is set up for wide viewport, overview zoom and JavaScript before the
 * fixed page is loaded. The attached client only passes page start and finish events on to the
 * default handling.
 */
package com.ralsavel.wallixwallpapers.Home.navigationdrawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsavel.wallixwallpapers.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    WebView webViewPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // getSupportActionBar() returns a bar only when the activity theme provides one, and both
        // the up arrow and the title depend on it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.label_privacy_policy));

        webViewPrivacyPolicy = (WebView)findViewById(R.id.webview_privacypolicy);

        // Wide viewport with overview mode lays the page out at its own width and then zooms out
        // so it fits the screen.
        webViewPrivacyPolicy.getSettings().setUseWideViewPort(true);
        webViewPrivacyPolicy.getSettings().setLoadWithOverviewMode(true);
        webViewPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        webViewPrivacyPolicy.loadUrl("http://app.example/en/page/privacy-policy");
        webViewPrivacyPolicy.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {

        // The activity finishes before the default up handling runs, so the up arrow closes this
        // screen.
        finish();
        return super.onSupportNavigateUp();
    }

}

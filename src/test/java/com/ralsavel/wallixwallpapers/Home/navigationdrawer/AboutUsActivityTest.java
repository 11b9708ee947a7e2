/*
 * Opens AboutUsActivity, checks the version text it shows, then follows the privacy-policy link.
 * The click must start PrivacyPolicyActivity, and that activity, built from the same intent, must
 * load the policy page into its WebView.
 */
package com.ralsavel.wallixwallpapers.Home.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsavel.wallixwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyPolicyPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.4.0", ((TextView) about.findViewById(R.id.text_app_version)).getText().toString());

        about.findViewById(R.id.text_privacy_policy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The captured intent is handed back in, so PrivacyPolicyActivity gets whatever extras
        // AboutUsActivity put on it. The URL is read from the WebView shadow's record of its last
        // load.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("http://app.example/en/page/privacy-policy",
                shadowOf((WebView) page.findViewById(R.id.webview_privacypolicy)).getLastLoadedUrl());
    }
}

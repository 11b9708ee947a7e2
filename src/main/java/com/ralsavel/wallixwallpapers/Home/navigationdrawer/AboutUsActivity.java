/*
 * An about screen with no state of its own. It reads its text from resources and BuildConfig. The
 * privacy row starts another activity on top, and the up arrow closes the screen.
 */
package com.ralsavel.wallixwallpapers.Home.navigationdrawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsavel.wallixwallpapers.BuildConfig;
import com.ralsavel.wallixwallpapers.R;

/**
 * Shows the app name and version under an action bar with an up arrow. Its privacy policy row
 * opens PrivacyPolicyActivity.
 */
public class AboutUsActivity extends AppCompatActivity {

    TextView textAppVersion, textPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The up arrow shown here is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.label_about));

        textAppVersion = (TextView) findViewById(R.id.text_app_version);
        textPrivacyPolicy = (TextView) findViewById(R.id.text_privacy_policy);

        // label_version is a format string, and VERSION_NAME fills its placeholder. For "1.2", the
        // text becomes that label with 1.2 in place.
        textAppVersion.setText(getResources().getString(R.string.label_version, BuildConfig.VERSION_NAME));
        textPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished first, so the up arrow closes it whatever the superclass call
        // does or returns.
        finish();
        return super.onSupportNavigateUp();
    }
}

/*
 * Shows the privacy policy page at AppUtils.privacyPolicyUrl in a WebView with JavaScript enabled.
 * Web links load inside the view, while any other scheme is handed to the system, and a toast
 * appears if no app can open it. Back and the up arrow both close the screen.
 */
package com.lorvaria.videostatusandsms.Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.AppUtils;
import com.BaseActivity;
import com.lorvaria.videostatusandsms.R;

public class WebActivity extends BaseActivity {

    private WebView privacyWebView;

    @Override
    public void onBackPressed() {
        // Closes at once, without stepping back through the WebView's page history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        privacyWebView = (WebView) findViewById(R.id.ddPrivacyPolicy);

        WebSettings settings = privacyWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        actionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar().setCustomView(R.layout.custom_action_bar_layout);

        actionBar().setDisplayHomeAsUpEnabled(true);

        privacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are shown as a toast with the WebView's own description.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load http and https pages itself.
                    return false;
                }

                // Otherwise allow the OS to handle it; a link no installed app opens stays here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                // Returning true in both outcomes keeps the WebView from trying to load a non-web
                // scheme.
                return true;
            }
        });
        privacyWebView.loadUrl(AppUtils.privacyPolicyUrl);
    }




    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                break;
        }
        return true;
    }


}

/*
 * Shows the sign-in page in a WebView. The URL comes from the TIGO_URL intent extra, and the back
 * key steps through page history first. When the page navigates to the app's sign-in return link,
 * that URL is handed to AppLinkActivity and this screen closes. The progress bar hides once a page
 * finishes loading.
 */
package com.milalor.tigopostpaid.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.BaseActivity;

import hn.com.tigo.tigoapp.R;

public class TigoIdWebViewActivity extends BaseActivity {

    private ProgressBar loadingBar;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_id_web_view);

        loadingBar = (ProgressBar) findViewById(R.id.webview_loading_bar);
        webView = (WebView) findViewById(R.id.webview);
        TigoWebViewClient webViewClient = new TigoWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.tigo_blue));
        webView.loadUrl(getIntent().getExtras().getString("TIGO_URL"));
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed only while there is history left. Otherwise the activity
        // handles back as usual and closes.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class TigoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the return link itself. Every other
            // URL, including null, loads in place.
            if(url != null && url.contains("links.example/postpaid-app?loginid")) {
                Intent launchAppIntent = new Intent(TigoIdWebViewActivity.this, AppLinkActivity.class);
                launchAppIntent.setData(Uri.parse(url));
                startActivity(launchAppIntent);
                finish();
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing shows the bar again, so it stays hidden after the first page finishes.
            TigoIdWebViewActivity.this.loadingBar.setVisibility(View.GONE);
        }
    }
}

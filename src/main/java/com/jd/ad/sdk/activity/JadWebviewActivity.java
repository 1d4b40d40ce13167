package com.jd.ad.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.ad.sdk.R;

import app.common.util.AdIntentLauncher;
import app.webview.listener.WebCloseListener;
import app.webview.listener.WebDownloadListener;

/**
 * The landing page of an ad: the "url" extra in a web view, with a close control.
 */
public class JadWebviewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jad_webview);
        findViewById(R.id.img_close).setOnClickListener(new WebCloseListener(this));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.loadUrl(getIntent().getStringExtra(AdIntentLauncher.EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

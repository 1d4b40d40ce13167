package evvitra.cn.ad.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import evvitra.cn.ad.R;
import evvitra.cn.base.utils.DensityUtil;

/**
 * 落地页: opens the ad's landing page (extra "ldp", a URL) or its end page (extra "html") in a web view
 * below a back button. "adOrientation" 0 shows it in landscape, as the video before it.
 */
public class EvviTraWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getIntExtra("adOrientation", -1) == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        int barSize = DensityUtil.dip2px(this, 44);
        int padding = DensityUtil.dip2px(this, 10);
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.evvitra_back);
        backView.setPadding(padding, padding, padding, padding);
        backView.setContentDescription("返回");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootLayout.addView(backView, new LinearLayout.LayoutParams(barSize, barSize));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Links of the page open in this view too.
        webView.setWebViewClient(new WebViewClient());
        rootLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootLayout);
        String ldp = intent.getStringExtra("ldp");
        if (ldp != null) {
            webView.loadUrl(ldp);
        } else if (intent.getStringExtra("html") != null) {
            webView.loadDataWithBaseURL(null, intent.getStringExtra("html"), "text/html", "UTF-8", null);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

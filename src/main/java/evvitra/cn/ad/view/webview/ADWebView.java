/*
 * Shows an HTML ad in a WebView and turns each link the user taps into an action: firing click
 * trackers, launching a deep link, opening a landing-page activity, starting a download or
 * starting an intent. The view is built with a WebViewData that describes the ad, and
 * initWebViewClient and initDownloadListener install the handlers. The client reads webViewData
 * without a check, so it needs one of the WebViewData constructors. Touches pass through
 * dispatchTouchEvent into monitorEvent, whose state is later applied to the click tracker URLs,
 * and the same client fires the page-load trackers.
 */
package evvitra.cn.ad.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Random;

import evvitra.cn.ad.download.ActionLauncher;
import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MonitorEvent;

public class ADWebView extends WebView implements EvvitraBaseView {
    private static final String TAG = ADWebView.class.getSimpleName();
    /**
     * Gathers touch events from dispatchTouchEvent; shouldOverrideUrlLoading later passes each
     * click tracker URL through it.
     */
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * defaultWidth and defaultHeight stay 0 until setDefaultSize is called, and they are used only
     * when a measure spec is UNSPECIFIED.
     */
    private int measuredWidth, measuredHeight, defaultWidth, defaultHeight;
    private int styleType;
    private Context context;
    private WebViewData webViewData;
    private int videoScaleMode = 4097;
    private WebListener webListener;
    /**
     * Copied into the ClickInfo built for openType 1 downloads; it stays null unless the
     * three-argument constructor or setApkName sets it.
     */
    private String apkName;

    public ADWebView(Context context, WebViewData webViewData) {
        this(context, null, 0, webViewData);
    }

    public ADWebView(Context context, WebViewData webViewData, String apkName) {
        this(context, null, 0, webViewData);
        this.apkName = apkName;
    }

    public ADWebView(Context context, AttributeSet attributeSet, int styleType) {
        this(context, attributeSet, 0, styleType);
    }

    /**
     * Leaves webViewData null, so ADWebViewClient, which dereferences it on every non-null URL and
     * on page finish, cannot be used with views built this way.
     */
    public ADWebView(Context context, AttributeSet attrs, int defStyleAttr, int styleType) {
        super(context, attrs, defStyleAttr);
        this.styleType = styleType;
        this.context = context;
        initView();
    }

    public ADWebView(Context context, AttributeSet attrs, int defStyleAttr, WebViewData webViewData) {
        super(context, attrs, defStyleAttr);
        this.webViewData = webViewData;
        this.context = context;
        initView();
    }

    private void initView() {
        // A transparent background lets the host layout show through wherever the HTML paints
        // nothing.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * 加载自定义html广告
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        final HtmlData htmlData = new HtmlData();
        htmlData.data = data;
        htmlData.mimeType = mimeType;
        htmlData.encoding = encoding;
        // The hardware layer is set before loading. loadHtml passes a null base URL, so relative
        // links in the HTML have no base to resolve against.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        loadHtml(htmlData.data, htmlData.mimeType, htmlData.encoding);
        // Resumes right after loading, so a view that was paused earlier still renders and runs
        // its scripts.
        onResume();
    }

    public void loadHtml(String data, String mimeType, String encoding) {
        super.loadDataWithBaseURL(null, data, mimeType, encoding, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSize(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setDefaultSize(int defaultWidth, int defaultHeight) {
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is recorded before normal dispatch, so the tap that triggers a link is
        // already in monitorEvent when the click trackers are transformed.
        monitorEvent.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setVideoScaleMode(int videoScaleMode) {
        this.videoScaleMode = videoScaleMode;
    }

    private void measureSize(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        // getDefaultSize returns the default only for an UNSPECIFIED spec and otherwise the spec
        // size. For example, after setDefaultSize(320, 50), an EXACTLY 720 width and an
        // UNSPECIFIED height measure as 720 x 50.
        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        int height = getDefaultSize(defaultHeight, heightMeasureSpec);
        measuredWidth = width;
        measuredHeight = height;
    }

    /**
     * Holds the three loadData arguments only long enough to pass them on to loadHtml.
     */
    private class HtmlData {
        private String data;
        private String mimeType;
        private String encoding;
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    public void initWebViewClient() {
        setWebViewClient(new ADWebViewClient());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // resumeTimers acts on every WebView in the process, not only this one.
        resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // An exception at any step silently skips the steps after it.
        try {
            if (webListener != null) {
                webListener = null;
            }
            clearHistory();
            // Passing true also deletes the cache files on disk.
            clearCache(true);
            // The view is detached from its parent before destroy, because a WebView has to be out
            // of the view hierarchy when it is destroyed.
            final ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            destroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    public void initDownloadListener() {
        // Any download the page starts goes to ActionLauncher with empty install and complete
        // trackers and no start tracker.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (url != null) {
                ClickInfo clickInfo = new ClickInfo();
                clickInfo.setUrl(url);
                clickInfo.setCompleteTrackUrl("");
                clickInfo.setInstallTrackUrl("");
                // The apk name is the current time in milliseconds followed by a random number
                // from 0 to 9999, with no padding. For example, time 1234 and random 56 give
                // "123456".
                StringBuffer appName = new StringBuffer();
                appName.append(System.currentTimeMillis());
                appName.append(new Random().nextInt(10000));
                clickInfo.setApkName(appName.toString());
                ActionLauncher.download(context, clickInfo);
            }
        });
    }

    public class ADWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each non-null URL is consumed by returning true, so the WebView never navigates by
            // itself; only a null URL returns false and loads normally.
            boolean isOverride = false;
            if (url != null) {
                if (webListener != null) {
                    // The listener hears of the tap before any tracker fires or anything is
                    // launched.
                    webListener.onUrlLoading();
                }
                if (webViewData.getClkTracking() != null && webViewData.getClkTracking().size() > 0) {
                    for (int i = 0; i < webViewData.getClkTracking().size(); i++) {
                        if (EvvitraBaseADManager.isSDKDebug()) {
                            Log.e(TAG, "webViewData.getClk_tracking(): " + webViewData.getClkTracking().get(i));
                        }
                        // Click trackers fire on every tapped link, before the choice between deep
                        // link and handleUrl.
                        EvvitraHttpUtil.submitBehavior(monitorEvent.transform(webViewData.getClkTracking().get(i)));
                    }
                }
                //如果有url代表着Webview广告是dplink了
                if (webViewData.getUrl() != null) {
                    // The check resolves webViewData's url, and the intent that is launched is
                    // parsed from that same url. Deep-link trackers are sent raw, before the
                    // launch.
                    if (canResolveIntent(context, webViewData.getUrl())) {
                        if (webViewData.getDpTracking() != null && webViewData.getDpTracking().size() > 0) {
                            for (int i = 0; i < webViewData.getDpTracking().size(); i++) {
                                if (EvvitraBaseADManager.isSDKDebug()) {
                                    Log.d(TAG, "webViewData.getDp_tracking(): " + webViewData.getDpTracking().get(i));
                                }
                                EvvitraHttpUtil.submitBehavior(webViewData.getDpTracking().get(i));
                            }
                        }
                        isOverride = true;
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(webViewData.getUrl(), Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            Log.d(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                        }
                        if (intent != null) {
                            // BROWSABLE is added and the component and selector are cleared, so an
                            // intent built from the URI can reach only activities that accept
                            // browsable links, never a component it names.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.d(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                            }
                        }
                        // Returns true even if parsing or launching failed, and the tapped URL
                        // itself is never loaded.
                        return isOverride;
                    } else {
                        // When no app can handle the deep link, the tapped URL goes to handleUrl,
                        // just as for an ad without a deep link.
                        return handleUrl(url, webViewData.openType);
                    }
                } else {
                    return handleUrl(url, webViewData.openType);
                }
            } else {
                return isOverride;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (EvvitraBaseADManager.isSDKDebug()) {
                Log.e(TAG, "onPageFinished: " + view.getContentHeight());
            }
            // 页面加载完成上报
            if (webViewData.getPageTracking() != null) {
                // Page trackers fire every time onPageFinished runs, so a page that finishes more
                // than once reports more than once.
                for (int i = 0; i < webViewData.getPageTracking().size(); i++) {
                    EvvitraHttpUtil.submitBehavior(webViewData.getPageTracking().get(i));
                }
            }
        }
    }

    /**
     * 打开落地页
     */
    private void openLandingPage(String ldp) {
        Intent landingPageIntent = new Intent(context, EvviTraWebViewActivity.class);
        // The URL travels under the extra key "ldp" for EvviTraWebViewActivity to read.
        landingPageIntent.putExtra("ldp", ldp);
        context.startActivity(landingPageIntent);
    }

    private boolean handleUrl(String url, int openType) {
        // URLs with an http or ftp prefix follow openType; anything else is treated as an intent
        // URI.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            // openType values other than 0 and 1 do nothing here but still return true, so the tap
            // is swallowed.
            if (openType == 0) {
                openLandingPage(url);
            } else if (openType == 1) {
                ActionLauncher.download(context, buildClickData(url, webViewData));
            }
            return true;
        } else {
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME turns an intent: URI into the full intent it encodes, and any
                // other scheme into an ACTION_VIEW of that URI.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
            }
            // Uses the same browsable-only restriction as the deep-link branch; failures are
            // logged and the tap is still consumed.
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            }
            return true;
        }
    }

    /**
     * 判断多个应用的;隐士意图,找到能够匹配成功的应用
     */
    public boolean canResolveIntent(Context context, String dp) {
        // Checks with a plain ACTION_VIEW of the parsed URI and no query flags, and returns true
        // when at least one activity matches.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dp));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfo.isEmpty();
    }

    private ClickInfo buildClickData(String url, WebViewData item) {
        // Starts from the tapped URL and the view's apkName. Each download entry of type 6, 7 or 5
        // fills the install, complete or start tracker, and a later entry of the same type
        // overwrites an earlier one; a null list leaves all three unset.
        ClickInfo clickData = new ClickInfo();
        clickData.setUrl(url);
        clickData.setApkName(apkName);
        if (item.getDownloadAdList() != null) {
            for (int i = 0; i < item.getDownloadAdList().size(); i++) {
                if (item.getDownloadAdList().get(i).getTrack_type() == 6) {
                    clickData.setInstallTrackUrl(item.getDownloadAdList().get(i).getUrl());
                }
                if (item.getDownloadAdList().get(i).getTrack_type() == 7) {
                    clickData.setCompleteTrackUrl(item.getDownloadAdList().get(i).getUrl());
                }
                if (item.getDownloadAdList().get(i).getTrack_type() == 5) {
                    clickData.setStartTrackUrl(item.getDownloadAdList().get(i).getUrl());
                }
            }
        }
        return clickData;
    }
}

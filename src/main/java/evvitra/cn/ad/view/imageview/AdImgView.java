/*
 * An ImageView that shows one ad from BaseData, fires its tracking requests and handles clicks.
 * setData stores the ad and loads its image with Glide. A successful load applies the scale mode
 * and reports impressions; a failure shows the fallback drawable and notifies the listener. Every
 * touch passes through MonitorEvent first, and its transform rewrites the click tracking URLs and
 * the landing URL. A click opens the deeplink if some activity resolves it. Otherwise, depending
 * on interact_type, it opens the landing URL in the in-app web view or as an intent URI, or starts
 * an APK download.
 */
package evvitra.cn.ad.view.imageview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URISyntaxException;

import evvitra.cn.ad.download.ActionLauncher;
import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MonitorEvent;

public class AdImgView extends ImageView implements EvvitraBaseView {
    /**
     * Fed by dispatchTouchEvent; its transform is applied to click tracking URLs and to the
     * landing page.
     */
    private final MonitorEvent monitorEvent = new MonitorEvent();
    private ImageAdListener adImgListener;
    private Context context;
    private String apkName;
    private BaseData<Object> adData;
    /**
     * 4098 selects CENTER_CROP; any other value, including the default 4097, gives FIT_XY.
     */
    private int scaleMode = 4097;

    /**
     * 0 means there is no fallback image.
     */
    private int fallbackImageRes;



    public AdImgView(Context context) {
        super(context);
        this.context = context;
    }

    public AdImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * apkName becomes the downloaded file's base name, so it must be set before a download click,
     * because ActionLauncher builds the file path from it.
     */
    public AdImgView(Context context,int fallbackImageRes,String apkName) {
        this(context);
        this.context = context;
        this.fallbackImageRes = fallbackImageRes;
        this.apkName = apkName;
    }

    public AdImgView(Context context,int fallbackImageRes) {
        this(context);
        this.context = context;
        this.fallbackImageRes = fallbackImageRes;
    }

    /**
     * The image loads immediately; bData must be non-null, since loadImage and the click handler
     * read adData without a check.
     */
    public void setData(BaseData bData) {
        adData = bData;
        loadImage();
    }


    public void setAdImgListener(ImageAdListener adImgListener) {
        this.adImgListener = adImgListener;
    }

    /**
     * 图片缩放模式，默认"填充屏幕"
     */
    public void setImgScaleMode(int scaleMode){
        this.scaleMode = scaleMode;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Detaching the click handler means taps after destroy trigger no tracking or navigation.
        setOnClickListener(null);
        if (adImgListener != null) {
            adImgListener = null;
        }
    }

    /**
     * 加载图片
     */
    public void loadImage() {
        if (context == null){
            return;
        }
        // Glide.with(this) ties the request to this view's lifecycle. The click listener is bound
        // right after, whatever the load result, so the view stays clickable even if the image
        // fails.
        Glide.with(this).asBitmap().load(adData.getImgurl()).into(new SimpleTarget(){

            @Override
            public void onResourceReady(Object resource, Transition transition) {
               applyBitmap((Bitmap) resource, transition);
            }

            public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                if (scaleMode == 4098){
                    setScaleType(ScaleType.CENTER_CROP);
                }else{
                    setScaleType(ScaleType.FIT_XY);
                }
                setImageBitmap(resource);
                // Impressions are reported only after the bitmap is actually set, once per
                // successful load.
                if (adData.getImp_tracking() != null && adData.getImp_tracking().size() > 0) {
                    for (int i = 0; i < adData.getImp_tracking().size(); i++) {
                        EvvitraHttpUtil.submitBehavior(adData.getImp_tracking().get(i));
                    }
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (adImgListener != null) {
                    // The fallback image and the failure callback both happen only when a listener
                    // has been set.
                    if (fallbackImageRes != 0 && context != null) {
                        setImageDrawable(context.getResources().getDrawable(fallbackImageRes));
                    }
                    adImgListener.onAdLoadFailed();
                }
            }
        });
        bindClickListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches MonitorEvent before normal handling, so it has already seen the
        // gesture when the click fires.
        monitorEvent.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击事件
     */
    private void bindClickListener() {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adImgListener != null) {
                    adImgListener.onAdClick();
                }
                if (adData.getClk_tracking() != null && adData.getClk_tracking().size() > 0) {
                    for (int i = 0; i < adData.getClk_tracking().size(); i++) {
                        EvvitraHttpUtil.submitBehavior(monitorEvent.transform(adData.getClk_tracking().get(i)));
                    }
                }
                // The landing URL is transformed before the deeplink decision but is used only
                // when the deeplink path is not taken.
                String ldpurl = monitorEvent.transform(adData.getLdp());
                if (adData != null && adData.getDeeplink() != null && canResolveIntent(context, adData.getDeeplink())) {
                    // Deeplink tracking is reported as soon as the link resolves, before it is
                    // parsed; if parsing then fails, nothing is opened.
                    if (adData.getDp_tracking() != null && adData.getDp_tracking().size() > 0) {
                        for (int i = 0; i < adData.getDp_tracking().size(); i++) {
                            EvvitraHttpUtil.submitBehavior(adData.getDp_tracking().get(i));
                        }
                    }
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(adData.getDeeplink(), Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        Log.e("AdImgView", "URISyntaxException: " + e.getLocalizedMessage());
                    }
                    if (intent == null) {
                        return;
                    }
                    // This strips the explicit target and grant flags, so an ad-supplied URI
                    // reaches an activity only through normal resolution.
                    sanitizeIntent(intent);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("AdImgView", "ActivityNotFoundException: " + e.getLocalizedMessage());
                    }
                } else {
                    openLink(ldpurl);
                }
            }
        });
    }
    /**
     * 打开某个url，分为下载和打开浏览器
     */
    private void openLink(String url) {
        // interact_type 0 opens the link and 1 downloads it; any other value makes the click do
        // nothing beyond tracking.
        if (adData.getInteract_type() == 0) {//打开浏览器
            // The "http" prefix also covers "https". Matching URLs go to EvviTraWebViewActivity in
            // the "ldp" extra; every other scheme is parsed as an intent URI.
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")){
                context.startActivity(new Intent(context, EvviTraWebViewActivity.class).putExtra("ldp", url));
            }else{
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e("AdImgView", "URISyntaxException: " + e.getLocalizedMessage());
                }
                if (intent == null) {
                    return;
                }
                sanitizeIntent(intent);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("AdImgView", "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            }
        } else if (adData.getInteract_type() == 1) {//下载
            // The transformed landing URL becomes the download source.
            ActionLauncher.download(context,buildDownloadInfo(url,adData));
        }
    }

    /**
     * 组装下载所需要的参数
     */
    private ClickInfo buildDownloadInfo(String ldpurl, BaseData<Object> adData) {
        // In conv_tracking, types 5, 6 and 7 map to the start, install and complete URLs; if a
        // type appears more than once, the last entry wins.
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.setUrl(ldpurl);
        clickInfo.setApkName(apkName);
        if (adData.getConv_tracking() != null) {
            for (int i = 0; i < adData.getConv_tracking().size(); i++) {
                if (adData.getConv_tracking().get(i).getTrack_type() == 6) { //安装成功
                    clickInfo.setInstallTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
                if (adData.getConv_tracking().get(i).getTrack_type() == 7) { //下载成功
                    clickInfo.setCompleteTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
                if (adData.getConv_tracking().get(i).getTrack_type() == 5) {//开始下载
                    clickInfo.setStartTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return clickInfo;
    }

    /**
     * This clears the component and selector and removes URI grant flags, so a parsed intent
     * cannot name a specific target or pass this app's URI permissions.
     */
    private static void sanitizeIntent(Intent intent) {
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * 判断是否有解析intent的activity
     */
    public boolean canResolveIntent(Context context, String link) {
        // This only answers whether a plain ACTION_VIEW of the raw link has a handler; setting the
        // flag does not change the query result.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}

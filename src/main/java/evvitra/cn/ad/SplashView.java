package evvitra.cn.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import evvitra.cn.ad.view.imageview.AdImgView;
import evvitra.cn.ad.view.imageview.ImageAdListener;
import evvitra.cn.ad.view.other.CircleProgressView;
import evvitra.cn.ad.view.video.AdVideoView;
import evvitra.cn.ad.view.video.VideoAdListener;
import evvitra.cn.ad.view.webview.ADWebView;
import evvitra.cn.ad.view.webview.WebListener;
import evvitra.cn.ad.view.webview.WebViewData;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.banner.EvvitraBaseView;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

/**
 * 开屏广告样式入口
 */
public class SplashView extends RelativeLayout implements View.OnClickListener, EvvitraBaseView {

  /**
   * 根布局父容器
   */
  private ViewGroup layoutContainer;
  /**
   * 广告类型标识
   */
  private final int
          typeImage = 0x1001,  //代表图片广告
          typeWeb = 0x1002,  //代表web广告
          typeVideo = 0x1003;  //视频类广告

  /**
   * 广告请求标签
   */
  private String adTag;
  /**
   * 倒计时标签
   */
  private final int
          countdownTag = 0x2001,
          skipTag = 0x2003;
  /**
   * 监听器
   */
  private EvvitraSplashViewListener splashListener;
  /**
   * 广告样式
   */
  private int adStyle;
  /**
   * 广告对象
   */
  private BaseData adData;
  /**
   * 广告对应的视图
   */
  private View adView;
  /**
   * 跳转标识
   */
  private Class<?> targetClass;
  /**
   * 展示失败时是否自动跳转
   */
  private boolean autoJumpWhenFailed;
  /**
   * 视频广告文件名
   */
  private String videoName;
  /**
   * 跳过
   */
  private TextView skipButton;
  /**
   * 倒计时
   */
  private TextView countdownText;
  /**
   * 进度条
   */
  private CircleProgressView progressView;
  /**
   * 倒计时
   */
  private final int countdownMillis = 4000;
  /**
   * 倒计数变量
   */
  private int countdownSeconds = countdownMillis / 1000;
  /**
   * 页面的生命周期
   */
  private boolean paused = false;
  /**
   * 标识当前view对应的页面是否已经destroyed
   */
  private boolean destroyed = false;

  private boolean videoStarted = false;

  /**
   * Four seconds ticking once a second. With countdownSeconds starting at 4000 / 1000 = 4, the
   * overlay shows 4, 3, 2, 1, 0 while the ring fills from 0 to 4.
   */
  private SkipCountdown timer = new SkipCountdown(countdownMillis, 1000);

  private int scalingType;
  public boolean closeEnabled = true;

  /**
   * Holds the view only through a weak reference. bindView must run before start(), because onTick
   * and onFinish read viewRef straight away.
   */
  public class SkipCountdown extends CountDownTimer {

    WeakReference<SplashView> viewRef;
    private boolean finished = false;

    public SkipCountdown(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    public void bindView(SplashView view) {
      this.viewRef = new WeakReference<SplashView>(view);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      SplashView cr = viewRef.get();

      if (viewRef == null || cr == null) {
        cancel();
        return;
      }

      // The countdown runs only while both overlay views exist. If either is gone, the timer
      // cancels itself instead of ticking on.
      if (cr.progressView != null) {
        // Progress is the number of seconds already used. For example, countdownSeconds 4 gives 0
        // and countdownSeconds 1 gives 3. Negative values are clamped, so the ring stays at its
        // maximum of 4.
        cr.progressView.setProgress(
            countdownMillis / 1000 - (cr.countdownSeconds >= 0 ? cr.countdownSeconds : 0));
        if (cr.countdownText != null)
          cr.countdownText.setText(
              (cr.countdownSeconds >= 0 ? (cr.countdownSeconds--) + "" : "0"));
        else
          cancel();
      } else {
        cancel();
      }
    }

    @Override
    public void onFinish() {
      // Set first, so that onResume can tell the countdown ran out even when the close below was
      // held back by a pause.
      finished = true;

      SplashView cr = viewRef.get();

      if (viewRef == null || cr == null) {
        cancel();
        return;
      }

      if (cr.progressView != null) {
        cr.progressView.setProgress(
            countdownMillis / 1000 - (cr.countdownSeconds >= 0 ? cr.countdownSeconds : 0));
        if (cr.countdownText != null)
          cr.countdownText.setText(
              (cr.countdownSeconds >= 0 ? (cr.countdownSeconds--) + "" : "0"));
        else
          cancel();
        // jumpToTarget itself does nothing while closeEnabled is false.
        cr.jumpToTarget();

        // While the page is paused, closeEnabled is false and the close is not reported here.
        // onResume reports it later, using isFinished().
        if (cr.splashListener != null && cr.closeEnabled) {
          cr.splashListener.onSplashClosed(adTag);
        } else {
          cancel();
        }
      } else {
        cancel();
      }
    }

    public boolean isFinished() {
      return finished;
    }
  }

  /**
   * Shows the current second, then decrements it. Calling this once at overlay setup puts the
   * first number on screen before the timer's first tick.
   */
  private void updateCountdown() {
    if (progressView != null) {
      progressView.setProgress(
          countdownMillis / 1000 - (countdownSeconds >= 0 ? countdownSeconds : 0));
    }
    if (countdownText != null) {
      countdownText.setText((countdownSeconds >= 0 ? (countdownSeconds--) + "" : "0"));
    }
  }

  public SplashView(Context context) {
    this(context, null);
  }

  public SplashView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private VideoAdListener videoListener = new VideoAdListener() {
    @Override
    public void onError(int mode, String errorMessage) {
      jumpToTarget();
      if (splashListener != null) {
        splashListener.onSplashShowFailed(adTag, 9, "视频类广告播放异常");
      }
    }

    @Override
    public void onPrepared(int mode) {
      if (splashListener != null) {
        splashListener.onSplashShowSuccess(adTag);
      }
    }

    @Override
    public void onComplete(int mode) {
      jumpToTarget();
      if (splashListener != null && closeEnabled) {
        splashListener.onSplashClosed(adTag);
      }
    }

    @Override
    public void onProgress(int mode) {
    }

    @Override
    public void onViewClick(int mode) {
      jumpToTarget();
      if (splashListener != null) {
        splashListener.onSplashClicked(adTag);
      }
    }

    // Unlike onComplete, a skip also clears every child view after the close is reported.
    @Override
    public void onSkip(int mode) {
      jumpToTarget();
      if (splashListener != null && closeEnabled) {
        splashListener.onSplashClosed(adTag);
      }
      removeAllViews();
    }

    @Override
    public void onMute() {

    }

    @Override
    public void onUnmute() {

    }
  };

  private WebListener webListener = new WebListener() {
    @Override
    public void onUrlLoading() {
      jumpToTarget();
      if (splashListener != null) {
        splashListener.onSplashClicked(adTag);
      }
    }
  };

  private ImageAdListener imageListener = new ImageAdListener() {
    @Override
    public void onAdLoadFailed() {
      if (splashListener != null) {
        splashListener.onSplashShowFailed(adTag, 2, "图片资源加载失败");
      }
    }

    @Override
    public void onAdClick() {
      jumpToTarget();
      if (splashListener != null) {
        splashListener.onSplashClicked(adTag);
      }
    }
  };

  /**
   * Current millis followed by a random 0..9999 with no zero padding, so the length of the name
   * varies. Two names collide only when both the millisecond and the random part match.
   */
  private String getVideoName() {
    StringBuilder builder = new StringBuilder();
    builder.append(String.valueOf(System.currentTimeMillis()));
    Random random = new Random();
    builder.append(random.nextInt(10000) + "");
    return builder.toString();
  }

  public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Kept because jumpToTarget casts it to Activity to finish it. With any other kind of context,
    // the jump fails and is reported through reportError.
    this.context = context;
    videoName = getVideoName();
  }

  private Context context;

  private String getApkName() {
    StringBuilder builder = new StringBuilder();
    builder.append(String.valueOf(System.currentTimeMillis()));
    Random random = new Random();
    builder.append(random.nextInt(10000) + "");
    return builder.toString();
  }

  /**
   * 视图加载
   */
  public void showAd(BaseData adData, View skip) {
    // adTag becomes "V_" followed by the tag id. ctype 1 is web and 2 is image. 3 and every other
    // value are reported as unsupported with code 5.
    adView = null;
    adTag = "V_" + (adData != null ? adData.getTagid() : "");
    this.adData = adData;
    switch (adData.getCtype()) {
      case 1:
        adStyle = typeWeb;
        addWebView();
        // A caller-supplied skip view must be a TextView, because setupOverlayOnView casts it.
        if (skip != null)
          setupOverlayOnView(context, skip);
        else
          addSkipOverlay(getContext());
        // Started only after the overlay has called timer.bindView, which the first tick depends
        // on. Only web and image ads start the timer.
        timer.start();
        break;
      case 2:
        adStyle = typeImage;
        addImageView();
        if (skip != null)
          setupOverlayOnView(context, skip);
        else
          addSkipOverlay(getContext());
        timer.start();
        break;
      case 3:
        adStyle = typeVideo;
        jumpToTarget();
        if (splashListener != null) {
          splashListener.onSplashShowFailed(adTag, 5, "SDK暂不支持此类型广告");
        }
        break;
      default:
        //sdk暂时不支持此类型
        jumpToTarget();
        if (splashListener != null) {
          splashListener.onSplashShowFailed(adTag, 5, "SDK暂不支持此类型广告");
        }
        break;
    }

  }

  /***
   * 跳过倒计时设置
   */
  public void setupOverlayOnView(Context context, View skip) {
    int cornerOffset = DensityUtil.dip2px(context, 5);

    int gapOffset = DensityUtil.dip2px(context, 8);

    int verticalOffests = DensityUtil.dip2px(context, 3);

    int cdHeight = DensityUtil.dip2px(context, 30);

    skip.setVisibility(VISIBLE);
    // The tag decides what onClick does, so skipTag makes this view act as the skip button. Its
    // text is left as the caller set it.
    skip.setTag(skipTag);
    skip.setOnClickListener(this);
    TextView textView = (TextView) skip;
    textView.setTextColor(Color.WHITE);
    textView.setBackgroundResource(R.drawable.evvitra_bg_jump);
    textView.setTextSize(12);
    textView.setGravity(Gravity.CENTER);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setPadding(cornerOffset, cornerOffset, 0, 0);
    linearLayout.setGravity(Gravity.CENTER);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cdHeight);
    linearLayout.setLayoutParams(layoutParams);

    LayoutParams countdownParams = new LayoutParams(cdHeight, cdHeight);

    countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    countdownParams.setMargins(cornerOffset, cornerOffset, cornerOffset, cornerOffset);

    countdownText = new TextView(context);

    // onClick has no case for countdownTag, so a tap on the countdown does nothing.
    countdownText.setTag(countdownTag);

    countdownText.setLayoutParams(countdownParams);

    countdownText.setOnClickListener(this);
    countdownText.setTextColor(Color.WHITE);

    countdownText.setTextSize(12);

    countdownText.setGravity(Gravity.CENTER);

    // Same size, margins and alignment as the text. The ring and the number therefore overlap, and
    // adding the text last draws it on top of the ring.
    LayoutParams progressParams = new LayoutParams(cdHeight, cdHeight);

    progressParams.setMargins(cornerOffset, cornerOffset, cornerOffset, cornerOffset);

    progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    progressView = new CircleProgressView(context);

    progressView.setLayoutParams(progressParams);

    progressView.setMaxProgress(countdownMillis / 1000);

    timer.bindView(this);

    updateCountdown();

    addView(progressView);
    addView(countdownText);
  }

  /**
   * Same overlay as setupOverlayOnView, except that it builds its own "跳过广告" button at the top
   * left.
   */
  public void addSkipOverlay(Context mContext) {

    int cornerOffset = DensityUtil.dip2px(mContext, 5);

    int gapOffset = DensityUtil.dip2px(mContext, 8);

    int verticalOffests = DensityUtil.dip2px(mContext, 3);

    int cdHeight = DensityUtil.dip2px(mContext, 30);

    {
      LinearLayout linearLayout = new LinearLayout(mContext);
      linearLayout.setPadding(cornerOffset, cornerOffset, 0, 0);
      linearLayout.setGravity(Gravity.CENTER);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, cdHeight);
      linearLayout.setLayoutParams(layoutParams);

      LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);

      skipParams.setMargins(cornerOffset, 0, 0, 0);
      skipButton = new TextView(mContext);
      skipButton.setTag(skipTag);
      skipButton.setLayoutParams(skipParams);
      skipButton.setOnClickListener(this);
      skipButton.setTextColor(Color.WHITE);
      skipButton.setBackgroundResource(R.drawable.evvitra_bg_jump);
      skipButton.setText("跳过广告");
      skipButton.setTextSize(12);
      skipButton.setGravity(Gravity.CENTER);
      skipButton.setPadding(gapOffset, verticalOffests, gapOffset, verticalOffests);
      linearLayout.addView(skipButton);
      addView(linearLayout);
    }

    LayoutParams countdownParams = new LayoutParams(cdHeight, cdHeight);

    countdownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    countdownParams.setMargins(cornerOffset, cornerOffset, cornerOffset, cornerOffset);

    countdownText = new TextView(mContext);

    countdownText.setTag(countdownTag);

    countdownText.setLayoutParams(countdownParams);

    countdownText.setOnClickListener(this);
    countdownText.setTextColor(Color.WHITE);

    countdownText.setTextSize(12);

    countdownText.setGravity(Gravity.CENTER);

    LayoutParams progressParams = new LayoutParams(cdHeight, cdHeight);

    progressParams.setMargins(cornerOffset, cornerOffset, cornerOffset, cornerOffset);

    progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    progressView = new CircleProgressView(mContext);

    progressView.setLayoutParams(progressParams);

    progressView.setMaxProgress(countdownMillis / 1000);

    timer.bindView(this);

    updateCountdown();

    addView(progressView);
    addView(countdownText);
  }

  /**
   * Detaches the view from whatever parent actually holds it, which need not be this layout. A
   * view without a parent is ignored.
   */
  @Override
  public void removeView(View view) {
    ViewParent viewParent = view.getParent();
    if (viewParent != null && viewParent instanceof ViewGroup) {
      ((ViewGroup) viewParent).removeView(view);
    }
  }

  /******************************SplashView自身行为方法******************************/

  public void setSplashListener(EvvitraSplashViewListener splashListener) {
    this.splashListener = splashListener;
  }

  public void setTargetClass(Class<?> targetClass) {
    this.targetClass = targetClass;
  }

  public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
    autoJumpWhenFailed = autoJump;
  }

  public void setLayoutContainer(ViewGroup container) {
    layoutContainer = container;
  }

  public void setAdScalingType(int type) {
    scalingType = type;
  }

  public int getAdScalingType() {
    return scalingType;
  }

  private int imageErrorId;

  public void setImageErrorId(int imageErrorId) {
    this.imageErrorId = imageErrorId;
  }

  /**
   * 视频广告
   */
  private void addVideoView() {
    LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    AdVideoView videoView = new AdVideoView(getContext());
    videoView.setAdVideoListener(videoListener);
    videoView.setAdType(12289);
    videoView.setViewState(paused);
    videoView.setVideoScalingModel(scalingType);
    videoView.setDataSource(
        FileUtil.getExternalStorageDirctory(getContext(), "evvitra") + videoName.concat(".mp4"));
    addView(videoView, viewParams);
    adView = videoView;
  }

  /**
   * 图片广告
   */
  private void addImageView() {
    LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // setData runs before the listener is attached.
    AdImgView imgView = new AdImgView(context, imageErrorId, getApkName());
    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
    imgView.setData(adData);
    imgView.setAdImgListener(imageListener);
    imgView.setImgScaleMode(scalingType);
    // The interaction web view is added before the image. Views added later draw on top, so the
    // image covers it.
    if (adData.getDtask() != null && adData.getDtask().getDetail().getData() != null) {
      addInteractWebView(adData, viewParams);
    }
    addView(imgView, viewParams);
    adView = imgView;
    // Success is reported as soon as the view is attached, so an onAdLoadFailed from the image can
    // still follow it.
    if (splashListener != null) {
      splashListener.onSplashShowSuccess(adTag);
    }
  }

  /**
   * Only one interaction web view is ever created. Later calls reuse it and just reload the dtask
   * HTML. It is kept at 0 x 0, so it is never visible.
   */
  private void addInteractWebView(BaseData data, LayoutParams viewInReal) {
    if (webView == null) {
      RelativeLayout relativeLayout = new RelativeLayout(getContext());
      WebViewData webViewData = new WebViewData();
      webViewData.setOpenType(data.getInteract_type());
      webViewData.setPageTracking(data.getImp_tracking());
      webViewData.setClkTracking(data.getClk_tracking());
      LayoutParams layoutParams = new LayoutParams(0, 0);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      webView = new ADWebView(getContext(), webViewData, getApkName());
      webView.setLayoutParams(layoutParams);
      webView.initWebViewClient();
      webView.setWebListener(webListener);
      webView.setVideoScaleMode(scalingType);
      webView.initDownloadListener();
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDefaultTextEncodingName("UTF-8");
      relativeLayout.addView(webView);
      addView(relativeLayout, viewInReal);
    }
    webView.setDefaultSize(0, 0);
    webView.loadData(adData.getDtask().getDetail().getData(), "text/html", "charset=UTF-8");
  }

  ADWebView webView;

  /**
   * 添加创意数据
   */
  private void addWebView() {
    LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    RelativeLayout relativeLayout = new RelativeLayout(getContext());
    WebViewData webViewData = new WebViewData();
    webViewData.setPageTracking(adData.getImp_tracking());
    webViewData.setOpenType(adData.getInteract_type());
    webViewData.setClkTracking(adData.getClk_tracking());
    // This local shadows the webView field. The field holds the interaction view, while this
    // creative view is the one in adView and receives the lifecycle calls.
    ADWebView webView = new ADWebView(getContext(), webViewData, getApkName());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    webView.setLayoutParams(layoutParams);
    webView.initWebViewClient();
    webView.setWebListener(webListener);
    webView.setVideoScaleMode(scalingType);
    // Only the creative view gets the ad's width and height. The interaction view is forced to 0 x
    // 0.
    webView.setDefaultSize(adData.getW(), adData.getH());
    webView.initDownloadListener();
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDefaultTextEncodingName("UTF-8");
    relativeLayout.addView(webView);
    addView(relativeLayout, viewParams);
    if (adData.getDtask() != null && adData.getDtask().getDetail().getData() != null) {
      addInteractWebView(adData, viewParams);
    }
    adView = webView;
    // The creative markup in adm is loaded after any interaction view is in place. Success is then
    // reported without waiting for the page to load.
    webView.loadData(adData.getAdm(), "text/html", "charset=UTF-8");
    if (splashListener != null) {
      splashListener.onSplashShowSuccess(adTag);
    }
  }

  /******************************感知Activity生命周期******************************/

  @Override
  public void onResume() {
    paused = false;
    switch (adStyle) {
      case typeImage:
        break;
      case typeWeb:
        if (adView != null) {
          ((ADWebView) adView).onResume();
        }
        break;
      case typeVideo:
        if (videoStarted) {
          if (adView != null) {
            ((AdVideoView) adView).onResume();
          } else {
            addVideoView();
          }
        }
        break;
      default:
        break;
    }
    // closeEnabled must be true again before jumpToTarget, which returns early otherwise. A
    // countdown that finished during the pause closes now.
    if (!closeEnabled) {
      closeEnabled = true;
      if (timer.isFinished()) {
        jumpToTarget();
        if (splashListener != null) {
          splashListener.onSplashClosed(adTag);
        }
      }
    }
  }

  @Override
  public void onPause() {
    paused = true;
    // Holds back the jump and every onSplashClosed until onResume.
    closeEnabled = false;
    switch (adStyle) {
      case typeImage:
        break;
      case typeWeb:
        if (adView != null) {
          ((ADWebView) adView).onPause();
        }
        break;
      case typeVideo:
        if (adView != null) {
          ((AdVideoView) adView).onPause();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    destroyed = true;
    switch (adStyle) {
      case typeImage:
        // timer becomes null for image and web ads. Every later use checks for null first.
        if (timer != null) timer.cancel();
        timer = null;
        if (adView != null) {
          ((AdImgView) adView).onDestroy();
        }
        break;
      case typeWeb:
        if (timer != null) timer.cancel();
        timer = null;
        if (adView != null) {
          ((ADWebView) adView).onDestroy();
        }
        break;
      case typeVideo:
        if (adView != null) {
          ((AdVideoView) adView).onDestroy();
        }
        if (apiCall != null) {
          apiCall.cancel();
        }
        break;
      default:
        break;
    }
    if (adView != null) {
      adView = null;
    }
    FileUtil.deleteFile(getContext(), videoName);

    if (skipButton != null) {
      skipButton = null;
    }

    if (countdownText != null) {
      countdownText = null;
    }
    if (progressView != null) {
      progressView = null;
    }

    // With the listeners cleared, callbacks that arrive after destruction reach no caller.
    if (webListener != null) {
      webListener = null;
    }
    if (imageListener != null) {
      imageListener = null;
    }
    if (videoListener != null) {
      videoListener = null;
    }
    if (splashListener != null) {
      splashListener = null;
    }
    //清理垃圾
    removeAllViews();
    // Clears every child of the parent, not just this view.
    ViewGroup viewGroup = (ViewGroup) getParent();
    if (viewGroup != null) {
      viewGroup.removeAllViews();
    }
    System.gc();
  }

  private void jumpToTarget() {
    // A jump needs all three: a target class, autoJumpWhenFailed, and an unpaused page.
    if (targetClass != null && autoJumpWhenFailed && closeEnabled) {
      switch (adStyle) {
        case typeImage:
          if (timer != null) timer.cancel();
          break;
        case typeWeb:
          if (timer != null) timer.cancel();
          break;
        case typeVideo:
          if (apiCall != null) {
            apiCall.cancel();
          }
          break;
        default:
          break;
      }
      try {
        Bundle bundle = new Bundle();
        bundle.putInt("evvitra", 17);
        // The bundle goes in as start options, not as intent extras.
        context.startActivity(new Intent(context, targetClass), bundle);
        ((Activity) context).finish();
      } catch (Exception e) {
        // Any failure to start or finish is reported rather than thrown.
        reportError(e);
      }
    }
  }

  private Call apiCall;

  /**
   * Causes are only logged. The only thing sent is the top-level throwable's toString().
   */
  private void reportError(Throwable throwable) {
    Throwable ss = throwable.getCause();
    while (ss != null) {
      ss = ss.getCause();
      AppUtil.log("while--->updateLog: ", "" + ss);
    }
    AppUtil.log("updateLog: ", "" + ss);

    List<String> stringList = new ArrayList<>();
    stringList.add(throwable.toString());

    String[] allErrorString = new String[stringList.size()];
    for (int j = 0; j < allErrorString.length; j++) {
      allErrorString[j] = stringList.get(j);
    }

    EvvitraHttpUtil.sdkErr(context.getApplicationContext(), allErrorString);
  }

  @Override
  public void onClick(View v) {
    // Every view registered with this listener carries an int tag. An untagged view would fail the
    // unboxing here.
    int tag = (int) v.getTag();
    switch (tag) {
      case skipTag:
        // A skip ends the countdown, so its finish reports no second close.
        if (timer != null) timer.cancel();
        jumpToTarget();
        if (splashListener != null && closeEnabled) {
          splashListener.onSplashClosed(adTag);
        }
        break;
    }
  }
}

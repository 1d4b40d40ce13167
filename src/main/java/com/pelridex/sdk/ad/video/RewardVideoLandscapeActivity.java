/*
 * Plays a cached reward video full-screen in landscape, then replaces it with an end cover that
 * carries a call-to-action. onCreate loads the ad and its host listeners from AdHelper's cache
 * using the "ad_cache_index" extra. It then wires the video view, a PausableCountDownTimer sized
 * to the video duration, the bottom bar and the mute button, and schedules a load timeout on the
 * shared handler; onResume is what actually calls startPlay. Video completion, the timer's
 * onFinish and a confirmed skip each build the cover once, guarded by coverLayout and rewardDone,
 * but only the first two grant the reward. Downloads started from either the bottom bar or the
 * cover write the shared downloadState and downloadProgress fields, which both buttons render.
 */
package com.pelridex.sdk.ad.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridex.sdk.R;
import com.pelridex.sdk.WNAdDownloadListener;
import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.WNRewardVideoAd;
import com.pelridex.sdk.ad.AdHelper;
import com.pelridex.sdk.ad.component.DownloadService;
import com.pelridex.sdk.ad.model.AdCacheEntry;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.tracker.AdTracker;
import com.pelridex.sdk.ad.utils.AppUtils;
import com.pelridex.sdk.ad.utils.HttpUtil;
import com.welnonia.ads.WeakHandler;
import com.pelridex.sdk.ad.widget.ConfirmDialog;
import com.pelridex.sdk.ad.widget.DownloadProgressButton;
import com.pelridex.sdk.ad.widget.PausableCountDownTimer;

import java.io.File;

/**
 * Implementing WeakHandler.MessageCallback routes the handler field's messages to handleMessage on
 * this activity. All ad state lives in fields because dozens of anonymous listeners created in
 * onCreate read and write the same values.
 */
public class RewardVideoLandscapeActivity extends Activity
        implements WeakHandler.MessageCallback {
    /**
     * Single handler for every delayed action: the 1 s spinner runnable, the 201 load timeout sent
     * at the end of onCreate, the 2012 wobble repeat and the skip-control runnables posted from
     * onTick. removeCallbacksAndMessages(null) in onPrepared, in the cover click handlers and in
     * onDestroy clears all of them at once, so any new message added here is dropped at those
     * points too.
     */
    final WeakHandler handler = new WeakHandler(this);
    /**
     * Created in onCreate before playback can begin, started only from onPrepared, and paused or
     * resumed by the lifecycle methods and the skip dialog. onDestroy sets it to null, which is
     * why every use checks for null first.
     */
    PausableCountDownTimer countDownTimer;
    /**
     * Stays null until the end cover is first built. The three cover-building paths (onCompletion,
     * skip confirm, timer onFinish) all test it for null, so the cover's content, animation and
     * click handlers are wired only once.
     */
    RelativeLayout coverLayout;
    /**
     * Handles the two message codes this class sends. 201 arrives loadMaxTime after onCreate
     * unless onPrepared has already removed it, so it only fires when the player never prepared;
     * it records an error, shows a toast and closes, and finish() also reports onAdClose. 2012
     * replays the wobble on the cover button; it is queued 3 s after each wobble ends while
     * downloadState is 0, which keeps the animation repeating.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                AdTracker.trackError(this.adInfo, 60012, "视频加载超时");
                Toast.makeText(this, getString(R.string.ad_video_timeout), Toast.LENGTH_LONG).show();
                this.finish();
                break;
            case 2012:
                // Both cover fields are created lazily when the cover is built, so a 2012 message
                // is ignored if neither exists yet.
                if (this.coverAction != null && this.wobbleAnimation != null)
                    this.coverAction.startAnimation(this.wobbleAnimation);
                break;
        }
    }

    /**
     * Ad data read from the cache in onCreate. Only materials.get(0) is ever used. onDestroy sets
     * it to null, which is why callbacks that can arrive late check isFinishing/isDestroyed before
     * reading it.
     */
    AdInfo adInfo;
    /**
     * Host callbacks taken from the cache entry. onAdShow fires at the end of onCreate and
     * onAdClick on each bottom-bar or cover click. onRewardVerify and onVideoComplete fire when
     * the reward is granted, and onAdClose comes from finish().
     */
    WNRewardVideoAd.InteractionListener interactionListener;
    /**
     * Receives the started, failed and finished events from every DownloadService.Callback in this
     * class. Progress ticks are shown on the buttons but never forwarded here.
     */
    WNAdDownloadListener downloadListener;
    /**
     * Holds the time of the most recent onPause or onResume, not only of resumes. Each of those
     * two methods reports the time since the other through trackStayDuration, then overwrites it.
     * Zero means there is no earlier event, so the first onResume reports nothing. Example:
     * resumed at 10 000 ms and paused at 25 000 ms gives onPause a report of 15 000 ms.
     */
    private long lastResumeTime = 0;

    UniversalVideoView videoView;
    /**
     * Hidden at first. A runnable posted in onCreate shows it after 1 s, and onPrepared removes
     * that runnable, so a video that prepares within a second never shows the spinner. The error
     * listener and onPrepared both hide it again.
     */
    ProgressBar loadingBar;
    TextView countdownText;
    ImageView muteButton;
    /**
     * The whole bottom strip is the click target for the bottom call-to-action. The completion
     * paths and the skip confirm hide it when the cover appears.
     */
    View bottomBar;
    /**
     * Two alternative contents of the bottom bar. The app row is used for interaction types 5 and
     * 9–12, and the info row (title and description) for every other type.
     */
    private View bottomBarApp, bottomBarInfo;
    /**
     * Download button inside the bottom bar. It mirrors progress from downloads started in either
     * place, and it is also the view passed to AdHelper.handleClick by the cover click handlers.
     */
    DownloadProgressButton bottomBarAction;
    /**
     * Image loaded in onCreate from coverImageUrl and made visible when the reward or skip path
     * runs.
     */
    ImageView coverImage;
    /**
     * coverApp, coverInfo and coverAction are looked up when the cover is built and stay null
     * before that. This is why the bottom-bar download callbacks check coverAction for null before
     * drawing on it.
     */
    View coverApp, coverInfo;
    DownloadProgressButton coverAction;
    /**
     * Skip control. It gets a click listener and becomes visible only when the countdown reaches
     * skipTime. The two completion paths hide it again when they show the cover.
     */
    View jumpView;
    /**
     * closeWrapper gets an empty click listener, so taps on its area are consumed there instead of
     * reaching clickable views beneath it. closeButton records a close and finishes the activity.
     */
    View closeWrapper, closeButton;

    /**
     * Loaded once when the cover is built. Its end listener drives the 2012 repeat cycle.
     */
    Animation wobbleAnimation;

    /**
     * prepared: onPrepared has started the timer, so onResume may resume it. rewardDone: the end
     * state was reached by completion, timer end or skip confirm; it blocks a second reward and
     * keeps onPause/onResume away from the player. jumping: the skip dialog is open and playback
     * is already halted. muted: the user's toggle, false at start.
     */
    boolean prepared, rewardDone, jumping, muted;

    /**
     * Written by every download callback, and by onResume when the APK file is found. Read when
     * the cover button is first drawn and by the wobble end listener, which only queues another
     * wobble while the value is 0.
     */
    int downloadState = 0; // 0:未下载, 1:下载中, 2:下载完成
    /**
     * Percentage from 0 to 100 set by onProgress and reset to 0 on failure. It restores the cover
     * button's progress if the cover is built while a download is already running.
     */
    int downloadProgress = 0;

    /**
     * Ensures the bottom-bar component-show event (second argument 0) is sent only once per
     * activity instance.
     */
    private boolean impressionTracked;

    /**
     * Matching guard for the cover component-show event (second argument 1), shared by the three
     * paths that can build the cover.
     */
    boolean coverTracked;

    /**
     * Every exit through the activity's own code goes through here: the close button, the load
     * timeout, a playback error and the missing-ad case in onCreate. This means onAdClose is
     * reported before the activity finishes. Exceptions thrown by the host listener are caught so
     * they cannot stop the close.
     */
    @Override
    public void finish() {
        if (this.interactionListener != null) {
            try {
                this.interactionListener.onAdClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.finish();
        // Zeroing after super.finish() stops the onPause that follows a finish from reporting one
        // more stay duration.
        this.lastResumeTime = 0;
    }

    /**
     * Empty and without a super call, so the back key does nothing. The close button on the end
     * cover is the activity's only user-facing exit.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Sets up the whole screen once: it reads the ad, registers player listeners, builds the timer
     * and the bottom bar, loads the cover image, reports the impression and schedules the load
     * timeout. Playback itself is started later by onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView below, otherwise Android
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Turns the screen on and shows above the lock screen, so the ad is visible even if it is
        // launched while the device is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        this.setContentView(R.layout.ad_activity_land_reward_video);

        // The intent carries only a cache key. The ad and its listeners live in AdHelper's cache,
        // and onDestroy releases the entry unless the activity is being recreated.
        String key = this.getIntent().getStringExtra("ad_cache_index");
        AdCacheEntry cacheModel = AdHelper.getCachedAd(key);
        // A missing entry and an entry whose ad fails AdHelper.isValid are handled the same way:
        // adInfo stays null and the activity closes at once.
        this.adInfo = cacheModel != null && AdHelper.isValid(cacheModel.adInfo) ?
                cacheModel.adInfo : null;
        if (this.adInfo == null) {
            // Calling finish() inside onCreate makes Android go straight to onDestroy without
            // onStart, onResume or onPause. onResume would otherwise dereference the null adInfo.
            // interactionListener has not been assigned yet, so finish() reports no close here.
            this.finish();
            return;
        }
        this.interactionListener = cacheModel.getInteractionListener();
        this.downloadListener = cacheModel.getDownloadListener();

        // loadTimeout is scaled by 1000 into the millisecond delay of message 201. The cast
        // truncates, so 2.5 becomes 2500 ms and 0.0004 becomes 0 ms.
        long loadMaxTime = (long) (1000.0 * this.adInfo.content.materials.get(0).loadTimeout);

        this.videoView = (UniversalVideoView) this.findViewById(R.id.reward_ad_video);
        this.loadingBar = (ProgressBar) this.findViewById(R.id.reward_ad_loading);
        // Shows the spinner only if the player is still not ready after one second. onPrepared's
        // removeCallbacksAndMessages cancels this runnable.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.VISIBLE);
            }
        }, 1000);
        // Timer length in whole seconds, rounded up so the countdown cannot finish before the
        // reported video duration. For example, 14.2 s becomes 15, giving a 15 000 ms timer. The
        // skip point in onTick is measured against this value too.
        final int interval = (int) Math.ceil(this.adInfo.content.materials.get(0).videoDuration);
        // Runs once the player is ready. It first clears every pending handler item, including the
        // spinner runnable and the 201 timeout, so a load that finishes late is not closed
        // afterwards. Then it starts the countdown.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                RewardVideoLandscapeActivity.this.handler.removeCallbacksAndMessages(null);
                if (RewardVideoLandscapeActivity.this.loadingBar.getVisibility() == View.VISIBLE) {
                    RewardVideoLandscapeActivity.this.loadingBar.setVisibility(View.GONE);
                }
                // prepared is set only together with start(), so onResume resumes the timer only
                // after it has really been started.
                if (RewardVideoLandscapeActivity.this.countDownTimer != null) {
                    RewardVideoLandscapeActivity.this.countDownTimer.start();
                    RewardVideoLandscapeActivity.this.prepared = true;
                }
                // Redraws the mute icon from the muted flag once the player is ready.
                RewardVideoLandscapeActivity.this.muteButton.setImageResource(RewardVideoLandscapeActivity.this.muted ? R.mipmap.ad_video_mute_off : R.mipmap.ad_video_mute_on);
            }
        });
        // First of two routes to the reward; the other is the timer's onFinish. rewardDone makes
        // whichever arrives first do the work while the other returns without action. A skip
        // confirmed earlier also sets rewardDone, so a skipped video never reaches onRewardVerify
        // here.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After finish() or destruction the fields may already be null, because onDestroy
                // clears adInfo. Late callbacks therefore stop here. isDestroyed exists only from
                // API 17, so older devices rely on isFinishing alone.
                if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
                    return;

                if (!rewardDone) {
                    rewardDone = true;

                    // The cover image loaded during onCreate is revealed now that playback is
                    // over.
                    if (coverImage != null)
                        coverImage.setVisibility(View.VISIBLE);
                    // The cover's views, content, wobble animation and click handlers are built
                    // here only if no other path has built them yet. The skip confirm and the
                    // timer's onFinish contain the same construction, so any change here has to be
                    // made in all three places to keep the covers identical.
                    if (coverLayout == null) {
                        // Copied into finals so the nested listeners below can read them.
                        // appPackage is only needed for the type-5 installed check.
                        final int adType = adInfo.interactionType;
                        final String appPackage = adInfo.content.appInfo.packageName;

                        coverLayout = (RelativeLayout) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover);
                        coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                        coverInfo = coverLayout.findViewById(R.id.reward_ad_cover_info);
                        coverAction = (DownloadProgressButton) coverLayout.findViewById(R.id.reward_ad_cover_action);

                        // The cover's component-show event is sent once even though three paths
                        // can build the cover.
                        if (!coverTracked) {
                            AdTracker.trackComponentShow(RewardVideoLandscapeActivity.this.adInfo, 1);
                            coverTracked = true;
                        }

                        // interactionType selects the cover content. Type 5 shows the app row plus
                        // a button reflecting install and download state. Types 9–12 show a fixed
                        // icon resource, a label with the account number and the title. Any other
                        // value shows the info panel.
                        switch (adType) {
                            case 5:
                                // The icon is fetched by HttpUtil into the app cache's ad_cache
                                // directory. An empty URL hides the icon view instead of leaving
                                // it blank.
                                ImageView appIconView = (ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String appIconUrl = RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).iconUrl;
                                if (TextUtils.isEmpty(appIconUrl)) {
                                    appIconView.setVisibility(View.GONE);
                                } else {
                                    File cacheDir = new File(RewardVideoLandscapeActivity.this.getApplicationContext().getCacheDir(), "ad_cache");
                                    HttpUtil.loadImage(appIconUrl, cacheDir, appIconView);
                                }

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(RewardVideoLandscapeActivity.this.adInfo.content.appInfo.appName);

                                // Looked up from the whole activity rather than coverLayout. The
                                // rating is truncated to int before AdHelper picks the star
                                // resource, so 4.7 is drawn as 4.
                                ImageView appScoreView = (ImageView) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover_app_score);
                                appScoreView.setImageResource(AdHelper.getRatingResource((int) RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).rating));
                                appScoreView.setVisibility(View.VISIBLE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(String.format(RewardVideoLandscapeActivity.this.getString(R.string.ad_comment_number), RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).commentCount));
                                // The app row replaces the info panel for this type; the info
                                // panel keeps whatever visibility the layout gives it.
                                coverApp.setVisibility(View.VISIBLE);
                                // The button text follows a fixed priority. Already installed
                                // gives launch, downloadState 2 gives install, and downloadState 1
                                // gives progress at the last downloadProgress. Anything else gives
                                // the download text. State 1 is always paired with progress text
                                // in this class and state 0 with plain text.
                                if (AppUtils.isAppInstalled(RewardVideoLandscapeActivity.this, appPackage)) {
                                    coverAction.setCurrentText(getString(R.string.ad_notification_launch));
                                    coverAction.setState(0);
                                } else if (downloadState == 2) {
                                    coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                    coverAction.setState(0);
                                } else if (downloadState == 1) {
                                    coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                    coverAction.setState(1);
                                } else {
                                    coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                    coverAction.setState(0);
                                }
                                // Only type 5 sets a text cover color on the cover button; the
                                // other types set just the background color.
                                coverAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                break;
                            // Types 9–12 share one shape: a fixed icon resource, a label string
                            // followed by a space and accountNumber, the score image hidden, the
                            // title in the comment line, and a type-specific button text and
                            // color.
                            case 9:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_wechat);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_wechat_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                // The app row is reused for these account-style types, with the
                                // score hidden above.
                                coverApp.setVisibility(View.VISIBLE);

                                // No download state is drawn for this type; the button keeps this
                                // fixed text.
                                coverAction.setCurrentText(getResources().getString(R.string.add_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                break;
                            // Same shape as type 9; only the icon, label, button text and color
                            // resources differ.
                            case 10:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_alipay);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_alipay_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.alipay_primary_color));
                                break;
                            // Same shape again, with its own icon, label, button text and color.
                            case 11:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_qq);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).
                                        setText(getResources().getString(R.string.ad_video_qq_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).
                                        setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.inquire_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.qq_primary_color));
                                break;
                            // Reuses type 9's icon and button color, with a different label string
                            // and the follow_now text.
                            case 12:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_wechat);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_wepub_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                break;
                            // Any other type hides the app row and shows the info panel. The title
                            // is used, or the description when the title is empty.
                            default:
                                coverApp.setVisibility(View.GONE);
                                coverInfo.setVisibility(View.VISIBLE);

                                ((TextView) coverInfo.findViewById(R.id.reward_ad_cover_info_detail))
                                        .setText(TextUtils.isEmpty(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title) ?
                                                RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).description : RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverAction.setCurrentText(getResources().getString(R.string.view_detail));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                break;
                        }

                        // Wobble loop: each time the animation ends and downloadState is still 0,
                        // a 2012 message is queued for 3 s later, and handleMessage restarts the
                        // animation. Once a download starts, the loop stops at the next end. A
                        // cover click clears the queued message immediately.
                        wobbleAnimation = AnimationUtils.loadAnimation(RewardVideoLandscapeActivity.this, R.anim.wobble);
                        wobbleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (downloadState == 0)
                                    handler.sendEmptyMessageDelayed(2012, 3 * 1000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // App ads (type 5) start the wobble only when no download has begun; every
                        // other type starts it unconditionally. For example, type 5 with
                        // downloadState 1 begins with a still button that shows progress.
                        if (adType != 5 || downloadState == 0)
                            coverAction.startAnimation(wobbleAnimation);

                        // The empty listener makes the wrapper clickable, so taps around the close
                        // icon do not fall through.
                        closeWrapper = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close_wrapper);
                        closeWrapper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        closeButton = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close);
                        // Tracking errors are swallowed so they cannot block the close. finish()
                        // then reports onAdClose.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AdTracker.trackClose(RewardVideoLandscapeActivity.this.adInfo);
                                } catch (Exception e) {
                                }

                                RewardVideoLandscapeActivity.this.finish();
                            }
                        });

                        // The whole cover is the click target, passing channel argument 1 to
                        // AdHelper (the bottom bar passes 0). Removing all handler items first
                        // stops the wobble loop before the click is handled.
                        coverLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (RewardVideoLandscapeActivity.this.interactionListener != null)
                                    RewardVideoLandscapeActivity.this.interactionListener.onAdClick();

                                if (handler != null)
                                    handler.removeCallbacksAndMessages(null);

                                // This callback keeps the shared download fields up to date,
                                // forwards start, failure and finish to downloadListener, and
                                // redraws only the cover button.
                                AdHelper.handleClick(RewardVideoLandscapeActivity.this.bottomBarAction, RewardVideoLandscapeActivity.this.adInfo, 1, new DownloadService.Callback() {
                                    @Override
                                    public void onFinished(long completeSize, String url, String path) {
                                        // Marks the APK as downloaded, so the wobble loop no
                                        // longer requeues and the button offers install.
                                        downloadState = 2;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadFinished(completeSize, url, path);

                                        if (coverAction != null) {
                                            coverAction.setState(0);
                                            coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                        }
                                    }

                                    @Override
                                    public void onFailed(String url, String path) {
                                        // A failure returns everything to the not-downloaded
                                        // state, so the next click starts over and the wobble can
                                        // requeue after its next end.
                                        downloadState = 0;
                                        downloadProgress = 0;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadFailed(url, path);

                                        if (coverAction != null) {
                                            coverAction.setState(0);
                                            coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                            coverAction.setProgress(0);
                                        }

                                        // The toast is posted through runOnUiThread, so it is
                                        // shown on the UI thread whichever thread delivers the
                                        // failure.
                                        RewardVideoLandscapeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RewardVideoLandscapeActivity.this,
                                                        getString(R.string.ad_notification_download_failed), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(long completeSize, long totalSize) {
                                        // Multiplies in long before the int cast. For example, 3
                                        // 500 000 of 7 000 000 bytes gives 350 000 000 / 7 000 000
                                        // = 50. A total of 0 gives 0 instead of a division by
                                        // zero.
                                        downloadProgress = totalSize == 0 ? 0 : (int) ((completeSize * 100) / totalSize);
                                        if (coverAction != null) {
                                            coverAction.setState(1);
                                            coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                        }
                                    }

                                    @Override
                                    public void onStarted(long mTotalSize, String apkUrl, String saveFilePath) {
                                        // Switches the button into progress mode at 0 % before the
                                        // first onProgress arrives.
                                        downloadState = 1;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadStarted(mTotalSize, apkUrl, saveFilePath);

                                        if (coverAction != null) {
                                            coverAction.setState(1);
                                            coverAction.setProgressText(getString(R.string.ad_notification_download), 0);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    // Acts only while the cover is still GONE, so a second caller leaves the views
                    // alone. The skip control, countdown, mute button and bottom bar are hidden so
                    // that only the cover remains on screen.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        if (jumpView != null)
                            jumpView.setVisibility(View.GONE);
                        countdownText.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }

                    // onRewardVerify(true, 0, "") comes before onVideoComplete. The two tracker
                    // calls below run whether or not a listener exists.
                    if (RewardVideoLandscapeActivity.this.interactionListener != null) {
                        RewardVideoLandscapeActivity.this.interactionListener.onRewardVerify(true, 0, "");

                        RewardVideoLandscapeActivity.this.interactionListener.onVideoComplete();
                    }
                    AdTracker.trackVideoComplete(RewardVideoLandscapeActivity.this.adInfo);
                    AdTracker.trackReward(RewardVideoLandscapeActivity.this.adInfo);
                }
            }
        });
        // Hides the spinner, then, unless the activity is already closing, records the error with
        // the what/extra pair, logs it and closes. It returns false. If that result reaches
        // MediaPlayer, the completion listener may run next, but finish() has already been called,
        // so its isFinishing check returns before any reward.
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (RewardVideoLandscapeActivity.this.loadingBar.getVisibility() == View.VISIBLE) {
                    RewardVideoLandscapeActivity.this.loadingBar.setVisibility(View.GONE);
                }
                if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
                    return false;

                AdTracker.trackError(RewardVideoLandscapeActivity.this.adInfo, 60009, "reward video(landscape) play error: " + what + " " + extra);
                Log.e("LAD_LOG", "reward video(landscape) play error: " + what + " " + extra);
                RewardVideoLandscapeActivity.this.finish();
                return false;
            }
        });

        // The video plays from the local file that HttpUtil.getCacheFilePath derives from videoUrl
        // inside ad_cache under the app cache. The same cacheDir is reused below for the cover
        // image.
        File cacheDir = new File(this.getApplication().getCacheDir(), "ad_cache");
        String videoPath = HttpUtil.getCacheFilePath(cacheDir, this.adInfo.content.materials.get(0).videoUrl);
        // Only sets the source. Playback begins when onResume calls startPlay.
        this.videoView.setVideoPath(videoPath);
        this.videoView.requestFocus();
        // Hands the request, ad and slot identifiers to the video view.
        this.videoView.setTrackInfo(this.adInfo.requestId, this.adInfo.adId, this.adInfo.slotId);

        // Looked up after the player listeners are registered. Those listeners only read
        // muteButton when they fire, which is after onCreate returns.
        this.muteButton = (ImageView) this.findViewById(R.id.reward_ad_mute);
        this.muteButton.setImageResource(this.muted ? R.mipmap.ad_video_mute_off : R.mipmap.ad_video_mute_on);

        // Visible for the whole countdown; hidden when the cover is shown.
        this.countdownText = (TextView) this.findViewById(R.id.reward_ad_countdown);
        this.countdownText.setVisibility(View.VISIBLE);

        // Counts down interval seconds. Each tick refreshes the countdown label and checks for the
        // skip point, and onFinish is the second route to the reward.
        this.countDownTimer = new PausableCountDownTimer(interval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can still arrive while finishing or after destruction; they stop here so
                // the nulled fields are not touched.
                if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
                    return;

                // Shows whole seconds left, truncated, so 9 800 ms is displayed as 9.
                String countdownStr = String.format(RewardVideoLandscapeActivity.this.getString(R.string.red_packet_dialog_timer), millisUntilFinished / 1000);
                RewardVideoLandscapeActivity.this.countdownText.setText(countdownStr);

                // skipTime is in milliseconds and is compared with whole seconds left. With
                // interval 15 and skipTime 5000, the skip control is attached on a tick with 10 s
                // left, about 5 s into playback. A skipTime of 0 or below disables skipping. A
                // value under 1000 truncates to 0 and matches only while the seconds left still
                // equal interval.
                int jumpTime = RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).skipTime;
                if (jumpTime > 0 && (millisUntilFinished / 1000) == (interval - jumpTime / 1000)) {
                    // Several ticks can fall in the same whole second; each one posts this
                    // runnable again, which re-attaches the listener and keeps the control
                    // visible.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jumpView != null) {
                                jumpView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Playback is halted before the dialog opens: pausePlay
                                        // when the view reports state 3, stopPlay for any other
                                        // state. The timer is paused either way, so the skip point
                                        // cannot drift while the user decides.
                                        if (videoView != null) {
                                            if (videoView.getCurrentState() == 3) {
                                                try {
                                                    videoView.pausePlay();
                                                } catch (Exception e) {
                                                }
                                                if (countDownTimer != null) {
                                                    countDownTimer.pause();
                                                }
                                            } else {
                                                try {
                                                    videoView.stopPlay();
                                                } catch (Exception e) {
                                                }
                                                if (countDownTimer != null) {
                                                    countDownTimer.pause();
                                                }
                                            }
                                        }
                                        // Set before the dialog appears, so an onPause/onResume
                                        // while it is open leaves the halted player as it is.
                                        jumping = true;
                                        // The dialog's two outcomes are handled below: confirm
                                        // ends playback and shows the cover, cancel restores
                                        // playback.
                                        ConfirmDialog.show(RewardVideoLandscapeActivity.this,
                                                getString(R.string.ad_video_jump_hint),
                                                getString(R.string.ad_video_jump_confirm),
                                                getString(R.string.ad_video_jump_cancel),
                                                new ConfirmDialog.Listener() {
                                                    // Confirming the skip ends playback for good. The
                                                    // timer is cancelled so onFinish never fires, and
                                                    // rewardDone is set before the cover is built so a
                                                    // late onCompletion does nothing either. No
                                                    // onRewardVerify or trackReward is sent on this
                                                    // path; only trackSkip at the end.
                                                    @Override
                                                    public void onConfirm() {
                                                        try {
                                                            videoView.stopPlay();
                                                        } catch (Exception e) {
                                                        }
                                                        if (countDownTimer != null) {
                                                            countDownTimer.cancel();
                                                        }

                                                        // From here on onPause and onResume leave the player
                                                        // alone, and jumping is cleared because the dialog
                                                        // has closed.
                                                        rewardDone = true;
                                                        jumping = false;

                                                        // Reveals the cover image exactly as the completion
                                                        // paths do.
                                                        if (coverImage != null)
                                                            coverImage.setVisibility(View.VISIBLE);
                                                        // Builds the cover only if onCompletion has not
                                                        // already done so; the content matches the other two
                                                        // copies.
                                                        if (coverLayout == null) {
                                                            final int adType = adInfo.interactionType;
                                                            final String appPackage = adInfo.content.appInfo.packageName;

                                                            coverLayout = (RelativeLayout) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover);
                                                            coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                                                            coverInfo = coverLayout.findViewById(R.id.reward_ad_cover_info);
                                                            coverAction = (DownloadProgressButton) coverLayout.findViewById(R.id.reward_ad_cover_action);

                                                            // Shares the cover-shown guard with the completion
                                                            // paths, so skipping after a cover was built does
                                                            // not send the event again.
                                                            if (!coverTracked) {
                                                                AdTracker.trackComponentShow(RewardVideoLandscapeActivity.this.adInfo, 1);
                                                                coverTracked = true;
                                                            }

                                                            // Same interactionType split as the completion
                                                            // listener: type 5 app row with download state, 9–12
                                                            // account rows, everything else the info panel.
                                                            switch (adType) {
                                                                case 5:
                                                                    ImageView appIconView = (ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                                                    String appIconUrl = RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).iconUrl;
                                                                    if (TextUtils.isEmpty(appIconUrl)) {
                                                                        appIconView.setVisibility(View.GONE);
                                                                    } else {
                                                                        File cacheDir = new File(RewardVideoLandscapeActivity.this.getApplicationContext().getCacheDir(), "ad_cache");
                                                                        HttpUtil.loadImage(appIconUrl, cacheDir, appIconView);
                                                                    }

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(RewardVideoLandscapeActivity.this.adInfo.content.appInfo.appName);

                                                                    ImageView appScoreView = (ImageView) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover_app_score);
                                                                    appScoreView.setImageResource(AdHelper.getRatingResource((int) RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).rating));
                                                                    appScoreView.setVisibility(View.VISIBLE);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                                                            .setText(String.format(RewardVideoLandscapeActivity.this.getString(R.string.ad_comment_number), RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).commentCount));
                                                                    coverApp.setVisibility(View.VISIBLE);
                                                                    // The installed check and downloadState are read at
                                                                    // the moment of skipping. A download that finished
                                                                    // while the video played therefore shows install
                                                                    // rather than download.
                                                                    if (AppUtils.isAppInstalled(RewardVideoLandscapeActivity.this, appPackage)) {
                                                                        coverAction.setCurrentText(getString(R.string.ad_notification_launch));
                                                                        coverAction.setState(0);
                                                                    } else if (downloadState == 2) {
                                                                        coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                                                        coverAction.setState(0);
                                                                    } else if (downloadState == 1) {
                                                                        coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                                                        coverAction.setState(1);
                                                                    } else {
                                                                        coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                                                        coverAction.setState(0);
                                                                    }
                                                                    coverAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                                                    break;
                                                                // Account-style type with a fixed icon, label plus
                                                                // accountNumber, and title; the button text is
                                                                // fixed.
                                                                case 9:
                                                                    ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                                                            .setImageResource(R.mipmap.ad_video_app_wechat);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                                                            .setText(getResources().getString(R.string.ad_video_wechat_number)
                                                                                    + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                                                    ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                                                            .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                                                    coverApp.setVisibility(View.VISIBLE);

                                                                    coverAction.setCurrentText(getResources().getString(R.string.add_now));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                                                    break;
                                                                // Same shape as type 9 with its own icon, label,
                                                                // button text and color.
                                                                case 10:
                                                                    ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                                                            .setImageResource(R.mipmap.ad_video_app_alipay);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                                                            .setText(getResources().getString(R.string.ad_video_alipay_number)
                                                                                    + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                                                    ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                                                            .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                                                    coverApp.setVisibility(View.VISIBLE);

                                                                    coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.alipay_primary_color));
                                                                    break;
                                                                // Same account shape, with the inquire_now button
                                                                // text.
                                                                case 11:
                                                                    ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                                                            .setImageResource(R.mipmap.ad_video_app_qq);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).
                                                                            setText(getResources().getString(R.string.ad_video_qq_number)
                                                                                    + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                                                    ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).
                                                                            setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                                                    coverApp.setVisibility(View.VISIBLE);

                                                                    coverAction.setCurrentText(getResources().getString(R.string.inquire_now));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.qq_primary_color));
                                                                    break;
                                                                // Same account shape, reusing type 9's icon and
                                                                // button color.
                                                                case 12:
                                                                    ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                                                            .setImageResource(R.mipmap.ad_video_app_wechat);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                                                            .setText(getResources().getString(R.string.ad_video_wepub_number)
                                                                                    + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                                                    ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                                                    ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                                                            .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                                                    coverApp.setVisibility(View.VISIBLE);

                                                                    coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                                                    break;
                                                                // Fallback info panel showing the title, or the
                                                                // description when the title is empty.
                                                                default:
                                                                    coverApp.setVisibility(View.GONE);
                                                                    coverInfo.setVisibility(View.VISIBLE);

                                                                    ((TextView) coverInfo.findViewById(R.id.reward_ad_cover_info_detail))
                                                                            .setText(TextUtils.isEmpty(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title) ?
                                                                                    RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).description : RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                                                    coverAction.setCurrentText(getResources().getString(R.string.view_detail));
                                                                    coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                                                    break;
                                                            }

                                                            // The same 3 s wobble repeat as the completion
                                                            // listener, tied to downloadState 0.
                                                            wobbleAnimation = AnimationUtils.loadAnimation(RewardVideoLandscapeActivity.this, R.anim.wobble);
                                                            wobbleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                                @Override
                                                                public void onAnimationStart(Animation animation) {
                                                                }

                                                                @Override
                                                                public void onAnimationEnd(Animation animation) {
                                                                    if (downloadState == 0)
                                                                        handler.sendEmptyMessageDelayed(2012, 3 * 1000);
                                                                }

                                                                @Override
                                                                public void onAnimationRepeat(Animation animation) {
                                                                }
                                                            });
                                                            // As elsewhere, type-5 ads with a download in
                                                            // progress or finished start without the wobble.
                                                            if (adType != 5 || downloadState == 0)
                                                                coverAction.startAnimation(wobbleAnimation);

                                                            // Consumes taps on the close area.
                                                            closeWrapper = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close_wrapper);
                                                            closeWrapper.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                }
                                                            });
                                                            closeButton = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close);
                                                            // Close after a skip also goes through finish(),
                                                            // reporting onAdClose.
                                                            closeButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    try {
                                                                        AdTracker.trackClose(RewardVideoLandscapeActivity.this.adInfo);
                                                                    } catch (Exception e) {
                                                                    }

                                                                    RewardVideoLandscapeActivity.this.finish();
                                                                }
                                                            });

                                                            // The cover click on this path behaves the same as
                                                            // on the completion path, including the channel
                                                            // argument 1.
                                                            coverLayout.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (RewardVideoLandscapeActivity.this.interactionListener != null)
                                                                        RewardVideoLandscapeActivity.this.interactionListener.onAdClick();

                                                                    // Clears the queued wobble and any other pending
                                                                    // handler work before handling the click.
                                                                    if (handler != null)
                                                                        handler.removeCallbacksAndMessages(null);

                                                                    // Keeps the shared download fields and the cover
                                                                    // button in step with the download started from the
                                                                    // cover.
                                                                    AdHelper.handleClick(RewardVideoLandscapeActivity.this.bottomBarAction, RewardVideoLandscapeActivity.this.adInfo, 1, new DownloadService.Callback() {
                                                                        @Override
                                                                        public void onFinished(long completeSize, String url, String path) {
                                                                            downloadState = 2;
                                                                            if (downloadListener != null)
                                                                                downloadListener.onDownloadFinished(completeSize, url, path);

                                                                            if (coverAction != null) {
                                                                                coverAction.setState(0);
                                                                                coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailed(String url, String path) {
                                                                            // Resets the state to not downloaded and clears
                                                                            // progress.
                                                                            downloadState = 0;
                                                                            downloadProgress = 0;
                                                                            if (downloadListener != null)
                                                                                downloadListener.onDownloadFailed(url, path);

                                                                            if (coverAction != null) {
                                                                                coverAction.setState(0);
                                                                                coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                                                                coverAction.setProgress(0);
                                                                            }

                                                                            // Failure toast posted through runOnUiThread.
                                                                            RewardVideoLandscapeActivity.this.runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Toast.makeText(RewardVideoLandscapeActivity.this,
                                                                                            getString(R.string.ad_notification_download_failed), Toast.LENGTH_LONG).show();
                                                                                }
                                                                            });
                                                                        }

                                                                        @Override
                                                                        public void onProgress(long completeSize, long totalSize) {
                                                                            // Same percentage formula: completeSize * 100 /
                                                                            // totalSize, or 0 when the total is unknown.
                                                                            downloadProgress = totalSize == 0 ? 0 : (int) ((completeSize * 100) / totalSize);
                                                                            if (coverAction != null) {
                                                                                coverAction.setState(1);
                                                                                coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onStarted(long mTotalSize, String apkUrl, String saveFilePath) {
                                                                            // Marks a download in progress, which stops the
                                                                            // wobble from requeueing.
                                                                            downloadState = 1;
                                                                            if (downloadListener != null)
                                                                                downloadListener.onDownloadStarted(mTotalSize, apkUrl, saveFilePath);

                                                                            if (coverAction != null) {
                                                                                coverAction.setState(1);
                                                                                coverAction.setProgressText(getString(R.string.ad_notification_download), 0);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }

                                                        // Hides the countdown, mute button and bottom bar
                                                        // and shows the cover, if it is not already visible.
                                                        if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                                                            countdownText.setVisibility(View.GONE);
                                                            muteButton.setVisibility(View.GONE);
                                                            bottomBar.setVisibility(View.GONE);
                                                            coverLayout.setVisibility(View.VISIBLE);
                                                        }
                                                        // The skip is the only event recorded on this path;
                                                        // no reward or completion is tracked.
                                                        AdTracker.trackSkip(RewardVideoLandscapeActivity.this.adInfo);
                                                    }

                                                    // Cancelling reverses the click handler. State 4
                                                    // resumes in place with the timer. Any other state
                                                    // resumes the timer and then calls startPlay.
                                                    // jumping is cleared last, handing control back to
                                                    // the lifecycle methods.
                                                    @Override
                                                    public void onCancel() {
                                                        if (videoView != null) {
                                                            // State 4 is the state in which this class resumes
                                                            // playback rather than starting it.
                                                            if (videoView.getCurrentState() == 4) {
                                                                try {
                                                                    videoView.resumePlay();
                                                                } catch (Exception e) {
                                                                }
                                                                if (countDownTimer != null) {
                                                                    countDownTimer.resume();
                                                                }
                                                            } else {
                                                                // The timer resumes before startPlay, so it runs
                                                                // again even if startPlay throws and the exception
                                                                // is ignored.
                                                                if (countDownTimer != null) {
                                                                    countDownTimer.resume();
                                                                }
                                                                try {
                                                                    videoView.startPlay();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                        // Cleared after playback is restored, so onPause can
                                                        // pause the player again.
                                                        jumping = false;
                                                    }
                                                });
                                    }
                                });
                                // Shown only after its listener is attached, so the first tap
                                // already opens the dialog.
                                jumpView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            // Timer reached zero. It takes the same reward path as onCompletion, guarded by the
            // same rewardDone flag, and stops the player at the end. For a 14.2 s video with a 15
            // s timer, onCompletion normally wins and this returns early. If the video stalls,
            // this grants the reward once the timer's 15 s have run.
            @Override
            public void onFinish() {
                // Same late-callback guard as the player listeners.
                if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed()))
                    return;

                // Skipped if completion or a confirmed skip already set rewardDone.
                if (!rewardDone) {
                    rewardDone = true;

                    // Reveals the cover image once the countdown is over.
                    if (coverImage != null)
                        coverImage.setVisibility(View.VISIBLE);
                    // One-time cover construction, identical to the completion listener, in case
                    // the timer finishes first.
                    if (coverLayout == null) {
                        final int adType = adInfo.interactionType;
                        final String appPackage = adInfo.content.appInfo.packageName;

                        coverLayout = (RelativeLayout) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover);
                        coverApp = coverLayout.findViewById(R.id.reward_ad_cover_app);
                        coverInfo = coverLayout.findViewById(R.id.reward_ad_cover_info);
                        coverAction = (DownloadProgressButton) coverLayout.findViewById(R.id.reward_ad_cover_action);

                        // Shares the single cover-shown guard with the other two paths.
                        if (!coverTracked) {
                            AdTracker.trackComponentShow(RewardVideoLandscapeActivity.this.adInfo, 1);
                            coverTracked = true;
                        }

                        // Same content split by interactionType as in onCompletion.
                        switch (adType) {
                            case 5:
                                ImageView appIconView = (ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon);
                                String appIconUrl = RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).iconUrl;
                                if (TextUtils.isEmpty(appIconUrl)) {
                                    appIconView.setVisibility(View.GONE);
                                } else {
                                    File cacheDir = new File(RewardVideoLandscapeActivity.this.getApplicationContext().getCacheDir(), "ad_cache");
                                    HttpUtil.loadImage(appIconUrl, cacheDir, appIconView);
                                }

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).setText(RewardVideoLandscapeActivity.this.adInfo.content.appInfo.appName);

                                ImageView appScoreView = (ImageView) RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_cover_app_score);
                                appScoreView.setImageResource(AdHelper.getRatingResource((int) RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).rating));
                                appScoreView.setVisibility(View.VISIBLE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(String.format(RewardVideoLandscapeActivity.this.getString(R.string.ad_comment_number), RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).commentCount));
                                coverApp.setVisibility(View.VISIBLE);
                                // The install and download state is read at the moment the timer
                                // ends.
                                if (AppUtils.isAppInstalled(RewardVideoLandscapeActivity.this, appPackage)) {
                                    coverAction.setCurrentText(getString(R.string.ad_notification_launch));
                                    coverAction.setState(0);
                                } else if (downloadState == 2) {
                                    coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                    coverAction.setState(0);
                                } else if (downloadState == 1) {
                                    coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                    coverAction.setState(1);
                                } else {
                                    coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                    coverAction.setState(0);
                                }
                                coverAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                break;
                            // Account-style content with a fixed icon, label plus accountNumber,
                            // and title.
                            case 9:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_wechat);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_wechat_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.add_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                break;
                            // Same account shape with its own icon, label and colors.
                            case 10:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_alipay);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_alipay_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.alipay_primary_color));
                                break;
                            // Same account shape with the inquire_now text.
                            case 11:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_qq);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name)).
                                        setText(getResources().getString(R.string.ad_video_qq_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment)).
                                        setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.inquire_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.qq_primary_color));
                                break;
                            // Same account shape, reusing type 9's icon and color.
                            case 12:
                                ((ImageView) coverLayout.findViewById(R.id.reward_ad_cover_app_icon))
                                        .setImageResource(R.mipmap.ad_video_app_wechat);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_name))
                                        .setText(getResources().getString(R.string.ad_video_wepub_number)
                                                + " " + RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).accountNumber);

                                ((ImageView) findViewById(R.id.reward_ad_cover_app_score)).setVisibility(View.GONE);

                                ((TextView) coverLayout.findViewById(R.id.reward_ad_cover_app_comment))
                                        .setText(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverApp.setVisibility(View.VISIBLE);

                                coverAction.setCurrentText(getResources().getString(R.string.follow_now));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.wechat_primary_color));
                                break;
                            // Fallback info panel, title first, description if the title is empty.
                            default:
                                coverApp.setVisibility(View.GONE);
                                coverInfo.setVisibility(View.VISIBLE);

                                ((TextView) coverInfo.findViewById(R.id.reward_ad_cover_info_detail))
                                        .setText(TextUtils.isEmpty(RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title) ?
                                                RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).description : RewardVideoLandscapeActivity.this.adInfo.content.materials.get(0).title);

                                coverAction.setCurrentText(getResources().getString(R.string.view_detail));
                                coverAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                                break;
                        }

                        // Same wobble repeat cycle as the other two paths.
                        wobbleAnimation = AnimationUtils.loadAnimation(RewardVideoLandscapeActivity.this, R.anim.wobble);
                        wobbleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (downloadState == 0)
                                    handler.sendEmptyMessageDelayed(2012, 3 * 1000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // Type-5 ads that already started a download skip the initial wobble.
                        if (adType != 5 || downloadState == 0)
                            coverAction.startAnimation(wobbleAnimation);

                        closeWrapper = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close_wrapper);
                        closeWrapper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        closeButton = RewardVideoLandscapeActivity.this.findViewById(R.id.reward_ad_close);
                        // Close records the event and finishes.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AdTracker.trackClose(RewardVideoLandscapeActivity.this.adInfo);
                                } catch (Exception e) {
                                }

                                RewardVideoLandscapeActivity.this.finish();
                            }
                        });

                        // The cover click on this path passes the same channel argument 1 and
                        // clears the handler first.
                        coverLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (RewardVideoLandscapeActivity.this.interactionListener != null)
                                    RewardVideoLandscapeActivity.this.interactionListener.onAdClick();

                                if (handler != null)
                                    handler.removeCallbacksAndMessages(null);

                                // Keeps the download fields and the cover button current.
                                AdHelper.handleClick(RewardVideoLandscapeActivity.this.bottomBarAction, RewardVideoLandscapeActivity.this.adInfo, 1, new DownloadService.Callback() {
                                    @Override
                                    public void onFinished(long completeSize, String url, String path) {
                                        downloadState = 2;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadFinished(completeSize, url, path);

                                        if (coverAction != null) {
                                            coverAction.setState(0);
                                            coverAction.setCurrentText(getString(R.string.ad_notification_install));
                                        }
                                    }

                                    @Override
                                    public void onFailed(String url, String path) {
                                        // Failure returns the state to not downloaded with 0 %
                                        // progress.
                                        downloadState = 0;
                                        downloadProgress = 0;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadFailed(url, path);

                                        if (coverAction != null) {
                                            coverAction.setState(0);
                                            coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                                            coverAction.setProgress(0);
                                        }

                                        RewardVideoLandscapeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(RewardVideoLandscapeActivity.this,
                                                        getString(R.string.ad_notification_download_failed), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(long completeSize, long totalSize) {
                                        // Percentage calculation, with 0 when the total is
                                        // unknown.
                                        downloadProgress = totalSize == 0 ? 0 : (int) ((completeSize * 100) / totalSize);
                                        if (coverAction != null) {
                                            coverAction.setState(1);
                                            coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                                        }
                                    }

                                    @Override
                                    public void onStarted(long mTotalSize, String apkUrl, String saveFilePath) {
                                        // A download in progress stops the wobble repeat.
                                        downloadState = 1;
                                        if (downloadListener != null)
                                            downloadListener.onDownloadStarted(mTotalSize, apkUrl, saveFilePath);

                                        if (coverAction != null) {
                                            coverAction.setState(1);
                                            coverAction.setProgressText(getString(R.string.ad_notification_download), 0);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    // Shows the cover and hides the playback overlays, only if it is still hidden.
                    if (coverLayout != null && coverLayout.getVisibility() == View.GONE) {
                        if (jumpView != null)
                            jumpView.setVisibility(View.GONE);
                        countdownText.setVisibility(View.GONE);
                        muteButton.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        coverLayout.setVisibility(View.VISIBLE);
                    }

                    // The same reward and completion callbacks as onCompletion, with the same
                    // arguments.
                    if (RewardVideoLandscapeActivity.this.interactionListener != null) {
                        RewardVideoLandscapeActivity.this.interactionListener.onRewardVerify(true, 0, "");

                        RewardVideoLandscapeActivity.this.interactionListener.onVideoComplete();
                    }
                    // Completion and reward are tracked even when no host listener is set.
                    AdTracker.trackVideoComplete(RewardVideoLandscapeActivity.this.adInfo);
                    AdTracker.trackReward(RewardVideoLandscapeActivity.this.adInfo);

                    // Stops the player, which may still be running when the timer ends first;
                    // errors from the view are ignored.
                    try {
                        RewardVideoLandscapeActivity.this.videoView.stopPlay();
                    } catch (Exception e) {
                    }
                }
            }
        };

        // Bottom bar setup runs for every ad at creation, independently of the cover.
        int adType = this.adInfo.interactionType;
        this.bottomBar = this.findViewById(R.id.reward_ad_bottom_bar);
        this.bottomBarApp = this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app);
        this.bottomBarInfo = this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info);
        this.bottomBarAction = (DownloadProgressButton) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_action);
        // The bottom bar's component-show event is sent here once; the cover has its own event
        // with argument 1.
        if (!this.impressionTracked) {
            AdTracker.trackComponentShow(this.adInfo, 0);
            this.impressionTracked = true;
        }

        // The bottom bar mirrors the cover's type split with a different layout. Types 9–12 put
        // only the label string in the name line and the bare accountNumber in the comment line.
        // Their buttons get a white background color, colored text and a type-specific background
        // drawable.
        switch (adType) {
            // App ads: icon, name, rating and comment count, with a download button that onResume
            // may relabel.
            case 5:
                ImageView appIconView = (ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon);
                String appIconUrl = this.adInfo.content.materials.get(0).iconUrl;
                if (TextUtils.isEmpty(appIconUrl)) {
                    appIconView.setVisibility(View.GONE);
                } else {
                    // Unlike the cover, the bottom-bar icon is made visible explicitly after its
                    // load is requested.
                    File iconCacheDir = new File(this.getApplicationContext().getCacheDir(), "ad_cache");
                    HttpUtil.loadImage(appIconUrl, iconCacheDir, appIconView);
                    appIconView.setVisibility(View.VISIBLE);
                }

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name)).setText(this.adInfo.content.appInfo.appName);

                // The rating is truncated to int before picking the star resource, as on the
                // cover.
                ImageView appScoreView = (ImageView) this.findViewById(R.id.reward_ad_bottom_bar_app_score);
                appScoreView.setImageResource(AdHelper.getRatingResource((int) this.adInfo.content.materials.get(0).rating));
                appScoreView.setVisibility(View.VISIBLE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment))
                        .setText(String.format(this.getString(R.string.ad_comment_number), this.adInfo.content.materials.get(0).commentCount));
                this.bottomBarApp.setVisibility(View.VISIBLE);
                this.bottomBarInfo.setVisibility(View.GONE);

                // Always starts with the download text. onResume replaces it with launch or
                // install when the app is installed or its APK file is found.
                bottomBarAction.setCurrentText(getResources().getString(R.string.ad_interaction_download));
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_primary_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_download_bg);
                bottomBarAction.setState(0);
                break;
            // Account-style bar: fixed icon, a label resource, the score hidden and accountNumber
            // on the second line.
            case 9:
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon))
                        .setImageResource(R.mipmap.ad_video_app_wechat);
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon)).setVisibility(View.VISIBLE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name))
                        .setText(R.string.ad_video_wechat_number);

                ((ImageView) this.findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(View.GONE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.adInfo.content.materials.get(0).accountNumber);

                this.bottomBarApp.setVisibility(View.VISIBLE);

                this.bottomBarInfo.setVisibility(View.GONE);

                bottomBarAction.setCurrentText(getResources().getString(R.string.add_now));
                // White button with colored text, the reverse of the type-5 button.
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.wechat_primary_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_wechat_bg);
                break;
            // Same shape as type 9 with its own icon, label, text color and background drawable.
            case 10:
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon))
                        .setImageResource(R.mipmap.ad_video_app_alipay);
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon)).setVisibility(View.VISIBLE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name))
                        .setText(R.string.ad_video_alipay_number);

                ((ImageView) this.findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(View.GONE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.adInfo.content.materials.get(0).accountNumber);

                this.bottomBarApp.setVisibility(View.VISIBLE);

                this.bottomBarInfo.setVisibility(View.GONE);

                bottomBarAction.setCurrentText(getResources().getString(R.string.follow_now));
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.alipay_primary_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_alipay_bg);
                break;
            // Same shape with the inquire_now text and its own colors.
            case 11:
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon))
                        .setImageResource(R.mipmap.ad_video_app_qq);
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon)).setVisibility(View.VISIBLE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name))
                        .setText(R.string.ad_video_qq_number);

                ((ImageView) this.findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(View.GONE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.adInfo.content.materials.get(0).accountNumber);

                this.bottomBarApp.setVisibility(View.VISIBLE);

                this.bottomBarInfo.setVisibility(View.GONE);

                bottomBarAction.setCurrentText(getResources().getString(R.string.inquire_now));
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.qq_primary_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_qq_bg);
                break;
            // Reuses type 9's icon and colors with its own label and the follow_now text.
            case 12:
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon))
                        .setImageResource(R.mipmap.ad_video_app_wechat);
                ((ImageView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_icon)).setVisibility(View.VISIBLE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_name))
                        .setText(R.string.ad_video_wepub_number);

                ((ImageView) this.findViewById(R.id.reward_ad_bottom_bar_app_score)).setVisibility(View.GONE);

                ((TextView) this.bottomBar.findViewById(R.id.reward_ad_bottom_bar_app_comment)).setText(this.adInfo.content.materials.get(0).accountNumber);

                this.bottomBarApp.setVisibility(View.VISIBLE);

                this.bottomBarInfo.setVisibility(View.GONE);

                bottomBarAction.setCurrentText(getResources().getString(R.string.follow_now));
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.wechat_primary_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_open_wechat_bg);
                break;
            // Every other type uses the info row: a title line and a description line.
            default:
                TextView title = (TextView) this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_title);
                TextView description = (TextView) this.bottomBar.findViewById(R.id.reward_ad_ad_bottom_bar_info_description);
                // The source tag appears only when WNAdSdk.isDebug() is true. A source of "xyz"
                // gives "(xyz)", and an empty source gives "(ADX)".
                String adSrc = !TextUtils.isEmpty(this.adInfo.source) ? "(" + this.adInfo.source + ")" : "(ADX)";
                // With a title, the second line reads "(" + ad_text + ")" followed by the
                // description.
                if (!TextUtils.isEmpty(this.adInfo.content.materials.get(0).title)) {
                    title.setText(this.adInfo.content.materials.get(0).title);
                    description.setText("(" + getString(R.string.ad_text) + ")" + this.adInfo.content.materials.get(0).description
                            + (WNAdSdk.isDebug() ? adSrc : ""));
                } else {
                    // Without a title, the description moves up to the title line and the second
                    // line shows only ad_text.
                    title.setText(this.adInfo.content.materials.get(0).description);
                    description.setText(getString(R.string.ad_text) + (WNAdSdk.isDebug() ? adSrc : ""));
                }

                // Only one of the two rows is shown at a time.
                this.bottomBarApp.setVisibility(View.GONE);
                this.bottomBarInfo.setVisibility(View.VISIBLE);

                bottomBarAction.setCurrentText(this.getResources().getString(R.string.view_detail));
                bottomBarAction.setTextCoverColor(getResources().getColor(R.color.sdk_primary_color));
                bottomBarAction.setBackgroundColor(getResources().getColor(R.color.sdk_white_color));
                bottomBarAction.setBackgroundResource(R.drawable.ad_btn_download_bg);
                break;
        }

        // Bar clicks report onAdClick, then let AdHelper act with channel argument 0 and the bar
        // as the view. Unlike the cover handlers, this one does not clear the handler, so the load
        // timeout and spinner runnable stay queued.
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RewardVideoLandscapeActivity.this.interactionListener != null)
                    RewardVideoLandscapeActivity.this.interactionListener.onAdClick();

                // The callback redraws both buttons, because the cover may be built and shown
                // while a download started here is still running.
                AdHelper.handleClick(RewardVideoLandscapeActivity.this.bottomBar, RewardVideoLandscapeActivity.this.adInfo, 0, new DownloadService.Callback() {
                    @Override
                    public void onFinished(long completeSize, String url, String path) {
                        // A finished download marks state 2 for both buttons and for the cover's
                        // wobble check.
                        downloadState = 2;
                        if (downloadListener != null)
                            downloadListener.onDownloadFinished(completeSize, url, path);

                        if (bottomBarAction != null) {
                            bottomBarAction.setState(0);
                            // The bar uses the interaction_* strings and the cover the
                            // notification_* strings for the same state.
                            bottomBarAction.setCurrentText(getString(R.string.ad_interaction_install));
                        }
                        if (coverAction != null) {
                            coverAction.setState(0);
                            coverAction.setCurrentText(getString(R.string.ad_notification_install));
                        }
                    }

                    @Override
                    public void onFailed(String url, String path) {
                        // Failure resets the shared fields and both buttons to the download state.
                        downloadState = 0;
                        downloadProgress = 0;
                        if (downloadListener != null)
                            downloadListener.onDownloadFailed(url, path);

                        if (bottomBarAction != null) {
                            bottomBarAction.setState(0);
                            bottomBarAction.setCurrentText(getString(R.string.ad_interaction_download));
                            bottomBarAction.setProgress(0);
                        }

                        if (coverAction != null) {
                            coverAction.setState(0);
                            coverAction.setCurrentText(getString(R.string.ad_interaction_download));
                            coverAction.setProgress(0);
                        }

                        // Failure toast posted through runOnUiThread.
                        RewardVideoLandscapeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RewardVideoLandscapeActivity.this,
                                        getString(R.string.ad_notification_download_failed), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(long completeSize, long totalSize) {
                        // Shared percentage, for example 1 000 000 of 4 000 000 bytes gives 25. A
                        // total of 0 gives 0.
                        downloadProgress = totalSize == 0 ? 0 : (int) ((completeSize * 100) / totalSize);
                        if (bottomBarAction != null) {
                            bottomBarAction.setState(1);
                            bottomBarAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                        }

                        if (coverAction != null) {
                            coverAction.setState(1);
                            coverAction.setProgressText(getString(R.string.ad_notification_download), downloadProgress);
                        }
                    }

                    @Override
                    public void onStarted(long mTotalSize, String apkUrl, String saveFilePath) {
                        // Both buttons switch to progress mode at 0 % when a download starts.
                        downloadState = 1;
                        if (downloadListener != null)
                            downloadListener.onDownloadStarted(mTotalSize, apkUrl, saveFilePath);

                        if (bottomBarAction != null) {
                            bottomBarAction.setState(1);
                            bottomBarAction.setProgressText(getString(R.string.ad_notification_download), 0);
                        }

                        if (coverAction != null) {
                            coverAction.setState(1);
                            coverAction.setProgressText(getString(R.string.ad_notification_download), 0);
                        }
                    }
                });
            }
        });

        // Toggles mute and swaps the icon. Volume errors from the view are ignored, so the flag
        // and icon change even if setVolume fails.
        this.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardVideoLandscapeActivity.this.muted = !RewardVideoLandscapeActivity.this.muted;
                RewardVideoLandscapeActivity.this.muteButton.setImageResource(RewardVideoLandscapeActivity.this.muted ? R.mipmap.ad_video_mute_off : R.mipmap.ad_video_mute_on);
                // Full mute or full volume on both channels, with no intermediate level.
                float volume = RewardVideoLandscapeActivity.this.muted ? 0.0F : 1.0F;
                try {
                    RewardVideoLandscapeActivity.this.videoView.setVolume(volume, volume);
                } catch (Exception e) {
                }
            }
        });

        // Found only here, after the timer was created. The skip runnable reads it when a tick
        // posts it and checks it for null.
        this.jumpView = this.findViewById(R.id.reward_ad_jump);
        // The cover image is requested now, so it is ready when the cover appears. An empty URL
        // leaves the view as the layout defines it.
        this.coverImage = (ImageView) this.findViewById(R.id.reward_ad_cover_img);
        String coverImageUrl = this.adInfo.content.materials.get(0).coverImageUrl;
        if (!TextUtils.isEmpty(coverImageUrl)) {
            HttpUtil.loadImage(coverImageUrl, cacheDir, this.coverImage);
        }

        // The impression is tracked once at creation, before playback has started.
        AdTracker.trackImpression(RewardVideoLandscapeActivity.this.adInfo);

        // A host exception in onAdShow is caught so setup still reaches the timeout below.
        if (this.interactionListener != null) {
            try {
                this.interactionListener.onAdShow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Scheduled last, after the whole setup. onPrepared removes it. With a loadTimeout of 8,
        // an activity whose player has not prepared 8 000 ms after this point reports the timeout
        // and closes.
        this.handler.sendEmptyMessageDelayed(201, loadMaxTime);
    }

    /**
     * Stops all pending work and playback, then drops references, so listeners that still fire see
     * nulls and their isFinishing/isDestroyed guards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears any queued 201 timeout, spinner runnable, wobble repeat or skip runnable.
        this.handler.removeCallbacksAndMessages(null);

        // Cancelled so neither onTick nor onFinish can run after destruction.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.videoView != null) {
            this.videoView.stopPlay();
        }
        // Stops a running wobble on the cover button.
        if (this.coverAction != null) {
            this.coverAction.clearAnimation();
        }

        // These fields are the ones the late-callback guards protect; coverLayout is included so
        // no cover path can reuse it.
        this.countDownTimer = null;
        this.videoView = null;
        this.adInfo = null;
        this.coverLayout = null;

        // The host listeners are dropped so nothing further is reported after destruction.
        this.interactionListener = null;
        this.downloadListener = null;
        // A finished Activity gives up its cache entry; one recreated for a configuration change
        // reads it again.
        if (!isChangingConfigurations()) {
            AdHelper.releaseCachedAd(this.getIntent().getStringExtra("ad_cache_index"));
        }
    }

    /**
     * While the skip dialog is open the player is already halted, and after the reward or skip it
     * is stopped, so only a running session is handled here. State 3 uses pausePlay and any other
     * state suspendPlay. The timer is paused in both cases so the countdown does not run while the
     * activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (jumping || rewardDone) {

        } else {
            if (this.videoView.getCurrentState() == 3) {
                try {
                    this.videoView.pausePlay();
                } catch (Exception e) {
                }
                if (this.countDownTimer != null) {
                    this.countDownTimer.pause();
                }
            } else {
                try {
                    this.videoView.suspendPlay();
                } catch (Exception e) {
                }
                if (this.countDownTimer != null) {
                    this.countDownTimer.pause();
                }
            }
        }
        // Reports the time since the last onResume with second argument 0, then restarts the
        // measurement for onResume.
        if (this.lastResumeTime != 0) {
            AdTracker.trackStayDuration(1, 0, System.currentTimeMillis() - this.lastResumeTime);
        }
        this.lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Restores playback, refreshes app-install state on both buttons and reports the time spent
     * away.
     */
    @Override
    protected void onResume() {
        // Requested on every resume, so the activity stays landscape however the device is held.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onResume();
        // Mirrors onPause. State 4 uses resumePlay and resumes the timer. Any other state calls
        // startPlay, which is also how playback begins on the first resume after onCreate. On that
        // first resume prepared is still false, so the unstarted timer is not resumed and
        // onPrepared starts it instead.
        if (this.jumping || this.rewardDone) {

        } else {
            if (this.videoView.getCurrentState() == 4) {
                try {
                    this.videoView.resumePlay();
                } catch (Exception e) {
                }
                if (this.countDownTimer != null) {
                    this.countDownTimer.resume();
                }
            } else {
                if (this.countDownTimer != null && this.prepared) {
                    this.countDownTimer.resume();
                }

                try {
                    this.videoView.startPlay();
                } catch (Exception e) {
                }
            }
        }

        // adInfo is dereferenced without a check. This is reachable only because the missing-ad
        // path finishes inside onCreate, which skips onResume.
        final int adType = adInfo.interactionType;
        final String appPackage = adInfo.content.appInfo.packageName;

        // Looks for the downloaded APK as <package>.apk in ad_cache under the external cache
        // directory, unlike the video and images, which use the internal cache.
        File cacheDir = new File(getBaseContext().getExternalCacheDir(), "ad_cache");
        File apkFile = new File(cacheDir, appPackage + ".apk");
        // Only app ads (type 5) have install state; for other types nothing changes here.
        if (adType == 5) {
            // Installed apps get the launch text on both buttons, and downloadState is left as it
            // is.
            if (AppUtils.isAppInstalled(this, appPackage)) {
                if (bottomBarAction != null)
                    bottomBarAction.setCurrentText(getResources().getString(R.string.ad_interaction_launch));
                if (coverAction != null)
                    coverAction.setCurrentText(getResources().getString(R.string.ad_notification_launch));
            } else if (apkFile.exists()) {
                // A present APK file sets state 2, which also stops the cover's wobble from
                // requeueing and makes a later cover build show install.
                downloadState = 2;
                if (bottomBarAction != null)
                    bottomBarAction.setCurrentText(getResources().getString(R.string.ad_interaction_install));
                if (coverAction != null)
                    coverAction.setCurrentText(getResources().getString(R.string.ad_notification_install));
            }
        }

        // Reports the time since the last onPause with second argument 1; the first resume after
        // creation finds 0 and reports nothing.
        if (this.lastResumeTime != 0) {
            AdTracker.trackStayDuration(1, 1, System.currentTimeMillis() - this.lastResumeTime);
        }
        this.lastResumeTime = System.currentTimeMillis();
    }
}

/*
 * Plays a rewarded video ad from a cached local file in a full-screen activity and reports each
 * playback event both to the ad's tracking URLs and to a static reward listener. The launching
 * intent, read in onCreate or again in onNewIntent, goes through handleIntent, which sets the
 * screen orientation and passes the ad data to loadData; a vtype of 2 builds the player layout.
 * The player then calls back through videoListener for start, progress, mute, skip, error and
 * completion, and each callback sends its own tracking list. Taps on the bottom bar or the video
 * go through onAdClick, which tries the deeplink first and otherwise opens the landing link as a
 * page, an intent or a download. setRewardListener must be called before launch to receive
 * callbacks, and onDestroy may clear that listener.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Random;

import evvitra.cn.ad.download.ActionLauncher;
import evvitra.cn.ad.download.ClickInfo;
import evvitra.cn.ad.view.imageview.AdImgView;
import evvitra.cn.ad.view.imageview.ImageAdListener;
import evvitra.cn.ad.view.video.AdVideoView;
import evvitra.cn.ad.view.video.VideoAdListener;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * 视频激励 播放页面
 */
public class VideoViewActivity extends Activity {
    /**
     * Base name of the cached video, used both to build the .mp4 path for the player and as the
     * argument to FileUtil.deleteFile in onDestroy.
     */
    String videoName;
    private AdVideoView videoView;
    /**
     * Ad payload from the "data" extra; nearly every player callback reads it and its getVideo()
     * block.
     */
    private BaseData<Object> adData;
    /**
     * Stays 0 until loadData picks a case; the lifecycle methods touch the player only when it
     * equals TYPE_VIDEO_VIEW.
     */
    private int viewType;

    private String TAG = VideoViewActivity.class.getName();

    private RelativeLayout rootLayout;
    /**
     * Marker values for viewType; this class only compares them for equality.
     */
    private final int TYPE_NO_VIEW = 1048849;
    private final int TYPE_VIDEO_VIEW = 1048850;
    private LinearLayout bottomLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView actionView;
    private RelativeLayout closeLayout;
    private ImageView closeView;
    private AdImgView endImageView;
    private int scalingMode;
    private int orientation;
    /**
     * Updated by onPause and onResume and handed to the player's setViewState whenever the layout
     * is built.
     */
    private boolean paused = false;
    /**
     * Static, so every instance of this activity shares it and it outlives a single launch.
     */
    private static EvvitraRewardViewListener listener;
    /**
     * Records every touch dispatched to the activity; onAdClick passes click-tracking URLs and the
     * landing link through it.
     */
    private MonitorEvent touchMonitor = new MonitorEvent();
    /**
     * When this extra is non-null, onDestroy skips its whole cleanup block.
     */
    private String videoTypeExtra;
    /**
     * Scaling value handed to the player, the end image and the icon; handleIntent sets it to 1
     * for every intent.
     */
    private int scalingModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onResume hides the navigation bar again each time the activity returns to the
        // foreground.
        AppUtil.hideNavigationBar(this);
        super.onCreate(savedInstanceState);
        // This empty root is replaced by showVideoLayout's setContentView, so it stays on screen
        // only when vtype is not 2.
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        //视频播放View 页面
        Intent intent = getIntent();
        handleIntent(intent);
    }


    /**
     * Call this before starting the activity, because the stored listener is static and onDestroy
     * nulls it when no video-type extra was given.
     */
    public static void setRewardListener(EvvitraRewardViewListener rewardViewListener) {
        listener = rewardViewListener;
    }

    /**
     * 处理传递过来intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // A null intent finishes the activity at once, without any listener callback.
        if (intent != null) {
            // A missing extra gives -1, which applyOrientation handles like any non-zero value, as
            // portrait.
            orientation = intent.getIntExtra("adOrientation", -1);
            applyOrientation(orientation);
            videoTypeExtra = intent.getStringExtra("evvitra_video_type");
            // Clearing matters on onNewIntent, where the same activity instance is reused for
            // another ad.
            rootLayout.removeAllViews();
            // loadData calls getVtype on this value right away, so the extra must carry a
            // BaseData.
            adData = (BaseData) intent.getSerializableExtra("data");
            videoName = intent.getStringExtra("videoName");
            scalingMode = intent.getIntExtra("adScalingModel", 4098);
            scalingModel = 1;
            loadData(adData);
        } else {
            finish();
        }
    }

    /**
     * @param adOrientation 0 横屏  其他 竖屏
     */
    private void applyOrientation(int adOrientation) {
        // A rotation is requested only when the current configuration differs from the wanted one:
        // adOrientation 0 on a portrait screen requests landscape, adOrientation 1 on a landscape
        // screen requests portrait, and a match requests nothing.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (adOrientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (adOrientation != 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        Log.e("initOrientation: ", "------------");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reruns the full intent handling, so a new ad replaces the current one in this instance.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 播放视频布局
     */
    private void showVideoLayout() {
        // Inflates the reward layout and installs it as the content view, replacing rootLayout.
        // adData must already be set and, because getVideo is used here without a check, must hold
        // a video block.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.evvitra_reward_video, null);
        setContentView(view);
        //视频播放区域
        videoView = (AdVideoView) view.findViewById(R.id.adVideoView);
        // 底部UI区域
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_evvitra_reward_bottom);
        iconView = (ImageView) view.findViewById(R.id.iv_evvitra_reward_icon);
        titleView = (TextView) view.findViewById(R.id.tv_evvitra_reward_title);
        descView = (TextView) view.findViewById(R.id.tv_evvitra_reward_des);
        actionView = (TextView) view.findViewById(R.id.tv_evvitra_reward_action);

        //关闭区域
        closeLayout = (RelativeLayout) view.findViewById(R.id.rl_evvitra_reward_closed);
        closeView = (ImageView) view.findViewById(R.id.iv_evvitra_reward_closed);

        //结束图片区域
        endImageView = (AdImgView) view.findViewById(R.id.iv_evvitra_reward_end_image);

        // Every player event from here on reaches videoListener.
        videoView.setAdVideoListener(videoListener);
        videoView.setAdType(12292);
        videoView.setViewState(paused);
        // A keep value of 0 leaves the player's forced watch time unset; any other value is passed
        // on as is.
        if (adData.getVideo().getKeep() != 0) {
            videoView.setForceTime(adData.getVideo().getKeep());
        }
        videoView.setVideoScalingModel(scalingModel);
        // The file is expected as the "evvitra" storage directory plus videoName plus ".mp4". For
        // example, "abc" is read from that directory as abc.mp4.
        videoView.setDataSource(FileUtil.getExternalStorageDirctory(this, "evvitra") + videoName.concat(".mp4"));
        if (adData.getVideo() != null) {
            //设置底部信息栏
            String title = adData.getVideo().getTitle();
            String desc = adData.getVideo().getDesc();
            String logo = adData.getVideo().getLogo();
            String action_text = adData.getVideo().getAction_text();
            // The bar is made visible only when title, description, logo URL and action text are
            // all non-empty; otherwise it keeps the visibility the layout gives it.
            if (bottomLayout != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)
                    && !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(action_text)) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClick();
                    }
                });
                // These repeat the lookups above on the same inflated view, so the fields still
                // point at the same widgets.
                iconView = (ImageView) view.findViewById(R.id.iv_evvitra_reward_icon);
                titleView = (TextView) view.findViewById(R.id.tv_evvitra_reward_title);
                descView = (TextView) view.findViewById(R.id.tv_evvitra_reward_des);
                actionView = (TextView) view.findViewById(R.id.tv_evvitra_reward_action);
                //设置数据
                if (iconView != null) {
                    loadImageInto(iconView, logo);
                }
                if (titleView != null) {
                    titleView.setText(title);
                }
                if (descView != null) {
                    descView.setText(desc);
                }
                if (actionView != null) {
                    actionView.setText(action_text);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch anywhere in the activity is fed to touchMonitor before normal dispatch, and
        // the framework's result is returned unchanged.
        touchMonitor.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 关闭视频确认弹窗
     */
    private void confirmCloseDialog() {
        // Reached from a skip; confirming reports only the close to the listener and finishes
        // without the verify callback the completion paths send, while the other button just
        // dismisses.
        new AlertDialog.Builder(this)
                .setTitle("关闭视频？")
                .setMessage("您将会失去奖励")
                .setPositiveButton("关闭视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRewardVideoClosed(getTagId(adData));
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton("继续播放视频", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 播放上报，替换播放时间宏
     *
     * @param trackingData
     */
    private void reportTracking(List<String> trackingData, String currentPlaySec) {
        // A null or empty list sends nothing; each URL gets its macros filled and is submitted on
        // its own.
        if (trackingData != null && trackingData.size() > 0) {
            for (int i = 0; i < trackingData.size(); i++) {
                String trackerUrl = trackingData.get(i);
                // A null currentPlaySec leaves both macros in the URL; an empty string replaces
                // __PLAY_SEC__ with nothing and __PLAY_MSEC__ with an empty string.
                if (currentPlaySec != null) {
                    if (trackerUrl.contains("__PLAY_SEC__")) {
                        // replaceAll reads the macro as a regular expression, but it holds only
                        // letters and underscores, so every literal occurrence is replaced.
                        trackerUrl = trackerUrl.replaceAll("__PLAY_SEC__", currentPlaySec);
                    }
                    if (trackerUrl.contains("__PLAY_MSEC__")) {
                        // A non-empty currentPlaySec must be a decimal integer whenever a URL holds
                        // __PLAY_MSEC__, because parseInt throws otherwise. For example, "15"
                        // becomes "15000".
                        trackerUrl = trackerUrl.replaceAll("__PLAY_MSEC__", TextUtils.isEmpty(currentPlaySec) ? "" : "" + (Integer.parseInt(currentPlaySec) * 1000));
                    }
                }
                EvvitraHttpUtil.submitBehavior(trackerUrl);
            }
        }
    }

    /**
     * 数据处理
     *
     * @param data
     */
    private void loadData(BaseData data) {
        // vtype 2 builds the player layout, vtype 1 only records the type, and any other value
        // reports failure code 5 to the listener while leaving the activity open on the empty
        // root.
        adData = data;
        //加载素材
        int vtype = adData.getVtype();
        switch (vtype) {
            case 2:
                viewType = TYPE_VIDEO_VIEW;
                showVideoLayout();
                break;
            case 1:
                viewType = TYPE_NO_VIEW;
                break;
            default:
                //没有找到可支持的素材文件
                if (listener != null) {
                    listener.onRewardVideoPlayFailed(getTagId(data), 5, "SDK暂不支持此类型广告");
                }
                break;
        }
    }

    private String getTagId(BaseData data) {
        // A null ad yields an empty tag id; otherwise the ad's tag id is returned as it is.
        if (data == null) {
            return "";
        }
        return data.getTagid();
    }

    /**
     * 广告点击
     */
    public void onAdClick() {
        //上报点击监测
        if (adData.getClk_tracking() != null && adData.getClk_tracking().size() > 0) {
            // Every click-tracking URL is passed through touchMonitor before it is sent, so touch
            // data from this tap can reach it.
            for (int x = 0; x < adData.getClk_tracking().size(); x++) {
                //点击上报
                EvvitraHttpUtil.submitBehavior(touchMonitor.transform(adData.getClk_tracking().get(x)));
            }
        }
        // Computed once and shared by both fallback branches below.
        String ldp = touchMonitor.transform(adData.getLdp());
        if (adData != null && adData.getDeeplink() != null) {
            // Deeplink tracking is sent only when some activity answers ACTION_VIEW for the
            // deeplink, and it is sent before the launch is tried.
            if (canResolveUrl(VideoViewActivity.this, adData.getDeeplink())) {
                if (adData.getDp_tracking() != null && adData.getDp_tracking().size() > 0) {
                    for (int d = 0; d < adData.getDp_tracking().size(); d++) {
                        //调用deeplink监测
                        EvvitraHttpUtil.submitBehavior(adData.getDp_tracking().get(d));
                    }
                }
                // A parse failure leaves intent null, so nothing starts and only a log line
                // remains; the landing link is not tried in that case.
                Intent intent = null;
                try {
                    intent = Intent.parseUri(adData.getDeeplink(), Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                }
                if (intent != null) {
                    // The parsed intent is narrowed before launch so the deeplink cannot name a
                    // specific component or pass URI grants.
                    restrictLinkIntent(intent);
                }
                try {
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            } else {
                openLink(ldp);
            }
        } else {
            openLink(ldp);
        }
    }

    /**
     * 打开链接页面
     *
     * @param ldp
     */
    private void openLink(String ldp) {
        // interact_type 0 opens the link, 1 hands it to the downloader, and any other value does
        // nothing.
        if (adData.getInteract_type() == 0) {
            // Links starting with http or ftp go to the SDK web view; anything else is parsed as
            // an intent URI and launched with the same restrictions and logging as the deeplink.
            if (!ldp.startsWith("http") && !ldp.startsWith("https") && !ldp.startsWith("ftp")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(ldp, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                }
                if (intent != null) {
                    restrictLinkIntent(intent);
                }
                try {
                    if (intent != null) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            } else {
                // The web view receives the link in the "ldp" extra.
                Intent intent = new Intent(VideoViewActivity.this, EvviTraWebViewActivity.class).putExtra("ldp", ldp);
                startActivity(intent);
            }
        } else if (adData.getInteract_type() == 1) {
            // The landing link becomes the download URL, together with the conversion tracking
            // URLs gathered from the ad.
            ClickInfo clickInfo = buildConvTrackParams(ldp, adData);
            ActionLauncher.download(VideoViewActivity.this, clickInfo);
        }
    }

    /**
     * 限制由链接解析出的 Intent 只能打开可浏览的外部页面
     *
     * @param intent
     */
    private void restrictLinkIntent(Intent intent) {
        // BROWSABLE limits matches to activities that accept browsable links, clearing component
        // and selector drops any explicit target written into the URI, and masking the grant flags
        // keeps URI permissions from being passed. It must run before startActivity.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * 填充 ClickInfo 类 包含了应用信息
     *
     * @param ldp
     * @param adData
     * @return
     */
    private ClickInfo buildConvTrackParams(String ldp, BaseData<Object> adData) {
        // Track types 5, 6 and 7 fill the start, install and complete URLs; other types are
        // ignored, a null list leaves all three unset, and when a type appears twice the later
        // entry overwrites the earlier one.
        ClickInfo clickInfo = new ClickInfo();
        //点击地址
        clickInfo.setUrl(ldp);
        //APK下载完毕后在手机中的文件名
        clickInfo.setApkName(generateRequestId());
        if (adData.getConv_tracking() != null) {
            for (int i = 0; i < adData.getConv_tracking().size(); i++) {
                if (adData.getConv_tracking().get(i).getTrack_type() == 6) {
                    clickInfo.setInstallTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
                if (adData.getConv_tracking().get(i).getTrack_type() == 7) {
                    clickInfo.setCompleteTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
                if (adData.getConv_tracking().get(i).getTrack_type() == 5) {
                    clickInfo.setStartTrackUrl(adData.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return clickInfo;
    }

    /**
     * 由当前时间戳和随机数生成名称
     */
    private String generateRequestId() {
        // Current milliseconds followed by a random number from 0 to 9999 with no padding; for
        // example 1234 ms and 56 give "123456", so the length varies.
        return String.valueOf(System.currentTimeMillis()).concat("" + new Random().nextInt(10000));
    }

    /**
     * 监测当前url是否是能打开的scheme
     *
     * @param context
     * @param url
     * @return
     */
    public boolean canResolveUrl(Context context, String url) {
        // Returns true when at least one activity answers ACTION_VIEW for the parsed URL.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * 加载网络图片到Image
     *
     * @param imageView
     * @param url
     */
    public void loadImageInto(final ImageView imageView, String url) {
        // Glide loads the bitmap asynchronously, tied to this activity. The scale type is chosen
        // on arrival: CENTER_CROP only when scalingModel is 4098, otherwise FIT_XY, which is what
        // scalingModel 1 from handleIntent selects.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setBitmap(resource, transition);
            }

            public void setBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (scalingModel == 4098) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 视频监听实现
     */
    private VideoAdListener videoListener = new VideoAdListener() {

        // Sends the start callback, then start tracking with the current second, then impression
        // tracking with "" so any play-time macros there are blanked.
        @Override
        public void onPrepared(int currentPlaySec) {
            //开始播放
            if (listener != null) {
                listener.onRewardVideoPlayStart(getTagId(adData));
            }
            reportTracking(adData.getVideo().getVm_p_start(), "" + currentPlaySec);
            //曝光
            reportTracking(adData.getImp_tracking(), "");
        }

        @Override
        public void onError(int what, String extra) {
            //播放视频异常
            reportTracking(adData.getVideo().getVm_p_fail(), null);
            if (listener != null) {
                listener.onRewardVideoPlayFailed(getTagId(adData), 9, "视频类广告播放异常");
            }
            finish();
        }

        @Override
        public void onComplete(int currentPlaySec) {
            //播放完成
            reportTracking(adData.getVideo().getVm_p_succ(), "" + currentPlaySec);
            if (listener != null) {
                listener.onRewardVideoFinish(getTagId(adData));
            }
            //没有结束页html但有落地页时，显示结束图片和关闭按钮
            if (TextUtils.isEmpty(adData.getVideo().getEndpage_html()) && !TextUtils.isEmpty(adData.getLdp())) {
                if (closeLayout != null) {
                    closeLayout.setVisibility(View.VISIBLE);
                }
                if (endImageView != null && closeLayout != null) {
                    if (!TextUtils.isEmpty(adData.getImgurl())) {
                        endImageView.setAdImgListener(imageListener);
                        // Built the same way as generateRequestId: current milliseconds plus a
                        // random number below 10000.
                        endImageView.setApkName(String.valueOf(System.currentTimeMillis()).concat("" + new Random().nextInt(10000)));
                        endImageView.setImgScaleMode(scalingModel);
                        endImageView.setData(adData);
                    }
                }
                // The close tap reports closing and then reward verification, in that order,
                // before finishing.
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onRewardVideoClosed(getTagId(adData));
                        }
                        if (listener != null) {
                            listener.onRewardVideoVerify(getTagId(adData));
                        }
                        finish();
                    }
                });
            } else {
                if (listener != null) {
                    listener.onRewardVideoClosed(getTagId(adData));
                }
                if (listener != null) {
                    listener.onRewardVideoVerify(getTagId(adData));
                }
                // A non-null end page opens in the web view with the same orientation extra before
                // this activity finishes.
                if (adData.getVideo().getEndpage_html() != null) {
                    Intent intent = new Intent(VideoViewActivity.this, EvviTraWebViewActivity.class).putExtra("adOrientation", orientation).putExtra("html", adData.getVideo().getEndpage_html());
                    startActivity(intent);
                }
                finish();
            }
        }

        @Override
        public void onViewClick(int currentPlaySec) {
            //广告点击
            if (listener != null) {
                listener.onRewardVideoClicked(getTagId(adData));
            }
            onAdClick();
        }

        @Override
        public void onSkip(int currentPlaySec) {
            //播放中断，弹出关闭确认
            reportTracking(adData.getVideo().getVm_p_interrupt(), "" + currentPlaySec);
            confirmCloseDialog();
        }

        @Override
        public void onProgress(int currentPlaySec) {
            //播放进度
            if (adData.getVideo().getVm_p_tracking() != null && adData.getVideo().getVm_p_tracking().size() > 0) {
                for (int i = 0; i < adData.getVideo().getVm_p_tracking().size(); i++) {
                    //取得最新的进度数值
                    int play_sec = adData.getVideo().getVm_p_tracking().get(i).getPlay_sec();
                    if (currentPlaySec == adData.getVideo().getVm_p_tracking().get(i).getPlay_sec()) {
                        if (adData.getVideo().getVm_p_tracking().get(i).getList() != null && adData.getVideo().getVm_p_tracking().get(i).getList().size() > 0) {
                            for (int r = 0; r < adData.getVideo().getVm_p_tracking().get(i).getList().size(); r++) {
                                EvvitraHttpUtil.submitBehavior(adData.getVideo().getVm_p_tracking().get(i).getList().get(r));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onUnmute() {
            reportTracking(adData.getVideo().getVm_p_unmute(), null);
        }

        @Override
        public void onMute() {
            reportTracking(adData.getVideo().getVm_p_mute(), null);
        }
    };
    /**
     * End-image clicks only notify the listener here, and load failures are ignored.
     */
    private ImageAdListener imageListener = new ImageAdListener() {
        @Override
        public void onAdLoadFailed() {
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onRewardVideoClicked(getTagId(adData));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.hideNavigationBar(this);
        paused = false;
        if (viewType != 0 && viewType == TYPE_VIDEO_VIEW) {
            if (videoView != null) {
                videoView.onResume();
            } else {
                showVideoLayout();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Recorded so a layout built later gets the paused state through setViewState.
        paused = true;
        if (viewType != 0 && viewType == TYPE_VIDEO_VIEW) {
            if (videoView != null) {
                videoView.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when no "evvitra_video_type" extra was given. It releases the player,
        // deletes the cached video file and drops the static listener.
        if (videoTypeExtra == null) {
            if (viewType != 0 && viewType == TYPE_VIDEO_VIEW) {
                if (videoView != null) {
                    videoView.onDestroy();
                }
                videoView = null;
            }
            FileUtil.deleteFile(this, videoName);
            if (listener != null) {
                listener = null;
            }
            if (videoListener != null) {
                videoListener = null;
            }
        }
        // System.gc only asks the runtime for a collection and runs whether or not cleanup
        // happened.
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

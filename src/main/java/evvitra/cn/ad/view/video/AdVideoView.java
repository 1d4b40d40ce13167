/*
 * Plays one video ad inside a RelativeLayout: setDataSource starts asynchronous preparation and
 * shows an early frame as a cover, and onPrepared sizes the surface and starts playback unless the
 * view is paused. While a non-looping video plays, a handler holding the view weakly ticks about
 * once a second to update the countdown text, the progress ring, the skip label and the listener.
 * setAdType chooses looping, muting and which controls show, while the volume check box, a
 * music-volume broadcast receiver and onResume tie the player volume to the system music volume.
 * Completion, errors and some clicks end in onDestroy, which releases the player, receiver and
 * surface and removes the view from its parent.
 */
package evvitra.cn.ad.view.video;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import evvitra.cn.ad.R;
import evvitra.cn.ad.view.other.CircleProgressView;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.inter.banner.EvvitraBaseView;

public class AdVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        EvvitraBaseView {

    /**
     * Integer tags set on the skip label, the countdown text and this view itself; onClick unboxes
     * the clicked view's tag and switches on these values.
     */
    private final int countdownTag = 0x2001;
    private final int viewClickTag = 0x2002;
    private final int skipTag = 0x2003;
    private VideoSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    /**
     * Drives the once-a-second progress ticks; it holds this view only through a weak reference.
     */
    private ProgressHandler handler;
    private CircleProgressView progressView;
    /**
     * Set by onPrepared and cleared by onDestroy; stop() and the resume and pause paths act only
     * while it is true.
     */
    private boolean prepared = false;
    /**
     * When true, onPrepared leaves the player prepared but not started; set by onPause and
     * setViewState, cleared by onResume.
     */
    private boolean paused = false;
    private TextView countdownText;
    private ImageView coverImage;
    private CheckBox volumeCheckBox;
    private VideoAdListener listener;
    private AlertDialog dialog;
    private Context context;
    /**
     * Last video size passed to the surface; zero until onPrepared, and onVideoSizeChanged acts
     * only once it is nonzero.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private MediaMetadataRetriever retriever;
    /**
     * One of the values handled in setAdType; 12290 also keeps the player muted in onResume and in
     * the volume receiver.
     */
    private int adType;
    private TextView skipText;
    /**
     * Guards against registering the volume receiver twice and lets onDestroy unregister it only
     * once.
     */
    private boolean receiverRegistered = false;
    private VolumeReceiver volumeReceiver;

    public AdVideoView(Context context) {
        this(context, null);
    }


    public AdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Registers on the constructor's context, so onDestroy has to run for the receiver to be
        // unregistered.
        if (!receiverRegistered) {
            volumeReceiver = new VolumeReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            receiverRegistered = true;
            context.registerReceiver(volumeReceiver, mFilter);
        }

        setBackgroundColor(Color.TRANSPARENT);
        handler = new ProgressHandler();
        // The surface and cover are added first, so the controls added below are drawn on top of
        // them.
        initMediaViews();

        int padding = DensityUtil.dip2px(context, 5);
        int paddingH = DensityUtil.dip2px(context, 8);
        int paddingV = DensityUtil.dip2px(context, 3);
        int normal_margin = DensityUtil.dip2px(context, 20);
        int btnSize = DensityUtil.dip2px(context, 30);

        // Top-left row holding the skip label and the volume check box.
        LinearLayout topRight = new LinearLayout(context);
        topRight.setPadding(padding, padding, 0, 0);
        topRight.setGravity(Gravity.CENTER);
        LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, btnSize);
        topRight.setLayoutParams(llParams);

        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipParams.setMargins(padding, 0, 0, 0);
        skipText = new TextView(context);
        skipText.setTag(skipTag);
        skipText.setLayoutParams(skipParams);
        skipText.setOnClickListener(this);
        skipText.setTextColor(Color.WHITE);
        skipText.setBackgroundResource(R.drawable.evvitra_bg_jump);
        skipText.setText("跳过广告");
        skipText.setTextSize(12);
        skipText.setGravity(Gravity.CENTER);
        skipText.setPadding(paddingH, paddingV, paddingH, paddingV);
        // Hidden until setAdType or the progress ticks show it.
        skipText.setVisibility(GONE);

        topRight.addView(skipText);

        LayoutParams checkLp = new LayoutParams(LayoutParams.WRAP_CONTENT, btnSize);
        checkLp.setMargins(normal_margin, 0, 0, 0);
        volumeCheckBox = new CheckBox(context);
        // Starts checked, which onCheckedChanged and the volume receiver treat as sound on.
        volumeCheckBox.setChecked(true);
        volumeCheckBox.setOnCheckedChangeListener(this);
        volumeCheckBox.setButtonDrawable(R.drawable.evvitra_bg_video_volume);
        volumeCheckBox.setLayoutParams(checkLp);
        topRight.addView(volumeCheckBox);

        // The countdown text and the progress ring share size, margins and right alignment, so the
        // number sits inside the ring.
        LayoutParams countdownParams = new LayoutParams(btnSize, btnSize);
        countdownParams.addRule(ALIGN_PARENT_RIGHT);
        countdownParams.setMargins(padding, padding, padding, padding);
        countdownText = new TextView(context);
        countdownText.setTag(countdownTag);
        countdownText.setLayoutParams(countdownParams);
        countdownText.setOnClickListener(this);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(12);
        countdownText.setGravity(Gravity.CENTER);


        LayoutParams progressParams = new LayoutParams(btnSize, btnSize);
        progressParams.setMargins(padding, padding, padding, padding);
        progressParams.addRule(ALIGN_PARENT_RIGHT);
        progressView = new CircleProgressView(context);
        progressView.setLayoutParams(progressParams);

        addView(topRight);
        addView(countdownText);
        addView(progressView);
        // Clicks not taken by a child reach onClick with viewClickTag; the countdown text has its
        // own listener, so clicks on it do not count as view clicks.
        setOnClickListener(this);
        setTag(viewClickTag);
    }

    private void initMediaViews() {
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverParams.addRule(CENTER_IN_PARENT);
        coverImage = new ImageView(context);
        coverImage.setLayoutParams(coverParams);

        LayoutParams surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        surfaceView = new VideoSurfaceView(context);
        surfaceHolder = surfaceView.getHolder();
        // The player gets its display only once the surface exists, through SurfaceCallback.
        surfaceHolder.addCallback(new SurfaceCallback());
        surfaceView.setLayoutParams(surfaceParams);

        mediaPlayer = new MediaPlayer();
        // This view receives every player callback it implements.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);

        addView(surfaceView);
        // Added after the surface so the still frame covers it until onInfo reports that rendering
        // has started.
        addView(coverImage);
    }

    public void setAdVideoListener(VideoAdListener listener) {
        this.listener = listener;
    }

    private void setLooping(boolean looping) {
        // A looping play has no end to count down to, so the countdown and ring are hidden, and
        // startPlayback schedules no ticks.
        countdownText.setVisibility(looping ? GONE : VISIBLE);
        progressView.setVisibility(looping ? GONE : VISIBLE);
        mediaPlayer.setLooping(looping);
    }

    private void setVolumeBtnVisible(boolean visible) {
        volumeCheckBox.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoScalingModel(int scalingModel) {
        if (surfaceView != null) {
            surfaceView.setVideoScaleMode(scalingModel);
        }
    }


    public void setAdType(int adType) {
        this.adType = adType;
        // Unlisted values change nothing but the stored type. mute and unmute notify the listener,
        // so it must be set first to receive those calls. For non-looping types the ticks later
        // show the skip label once forceTime is reached, whatever is set here.
        switch (adType) {
            case 12290:
                mute();
                setLooping(true);
                setVolumeBtnVisible(false);
                skipText.setVisibility(GONE);
                break;
            case 12291:
            case 12292:
                unmute();
                setLooping(false);
                setVolumeBtnVisible(true);
                skipText.setVisibility(GONE);
                break;
            case 12289:
                unmute();
                setLooping(false);
                setVolumeBtnVisible(true);
                skipText.setVisibility(VISIBLE);
                break;
        }
    }

    public void setDataSource(String path) {
        // Preparation runs asynchronously and ends in onPrepared; meanwhile the retriever reads
        // the frame at 1 microsecond from the same source for the cover. Any failure, from the
        // player or the retriever, is reported as error code 0.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime(1);
            coverImage.setImageBitmap(bitmap);
            retriever.release();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(0, "player on path error");
            }
        }
    }

    public void setViewState(boolean paused) {
        // Read by onPrepared: passing true before preparation finishes keeps the video from
        // starting by itself.
        this.paused = paused;
    }

    /**
     * Whole seconds of playback before the skip label may show, compared against the rounded
     * position on each tick; zero shows it from the first tick.
     */
    int forceTime;

    public void setForceTime(int forceTime) {
        this.forceTime = forceTime;
    }


    @Override
    public void onResume() {
        paused = false;
        // Only a prepared, stopped player is restarted. The system music volume is applied again
        // afterwards unless the ad type or the volume box keeps it muted.
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            startPlayback();
            if (adType != 12290 && volumeCheckBox.isChecked()) {
                unmute();
            }
        }
    }

    @Override
    public void onPause() {
        // Setting the flag first also stops a later onPrepared from starting playback.
        paused = true;
        if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            cancelProgress();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The player is stopped only when preparation has completed, and released in every
            // case. Progress ticks are cancelled before the player goes away.
            cancelProgress();
            if (mediaPlayer != null) {
                if (prepared) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
            if (dialog != null) {
                dialog.dismiss();
            }
            // Resetting the flag means a repeated onDestroy does not unregister a second time.
            if (receiverRegistered && volumeReceiver != null) {
                context.unregisterReceiver(volumeReceiver);
                receiverRegistered = false;
            }

            // Clears every pending tick and any other message queued on the handler.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    // Declared from API 29 on; setDataSource has released it once already.
                }
            }
            // Dropping the listener keeps later callbacks from reaching it.
            if (listener != null) {
                listener = null;
            }
            if (surfaceHolder != null) {
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    surface.release();
                }

                surfaceHolder = null;
            }
            if (surfaceView != null) {
                surfaceView = null;
            }
            // Hides the view, detaches its children and removes it from its parent, so the ad
            // leaves the screen.
            setVisibility(GONE);
            removeAllViews();
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            System.gc();
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private void startPlayback() {
        // The first tick is queued with no delay, so the countdown and ring update at once.
        mediaPlayer.start();
        if (!mediaPlayer.isLooping()) {
            scheduleProgress(0);
        }
    }

    private void scheduleProgress(long millis) {
        // Rebinds the handler's weak reference and clears any pending tick first, so at most one
        // tick is queued at a time.
        if (handler != null) {
            handler.setView(this);
            cancelProgress();
            handler.sendEmptyMessageDelayed(ProgressHandler.msgWhat, millis);
        }
    }

    private void cancelProgress() {
        if (handler != null && handler.hasMessages(ProgressHandler.msgWhat)) {
            handler.removeMessages(ProgressHandler.msgWhat);
        }
    }

    private void mute() {
        // Only the player is silenced; the system music volume is left as it is.
        mediaPlayer.setVolume(0, 0);
        if (listener != null) {
            listener.onMute();
        }
    }

    /**
     * Sets the player volume to the music stream's share of its maximum, e.g. stream volume 6 of
     * 15 gives 0.4 on both channels.
     */
    private void unmute() {
        int currentVolume = 0;
        int maxVolume = 0;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = currentVolume * 1.0f / maxVolume;
        mediaPlayer.setVolume(volume, volume);
        if (listener != null) {
            listener.onUnmute();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (listener != null) {
            // Reports the position rounded to whole seconds, e.g. 1499 ms gives 1.
            listener.onPrepared(Math.round(this.mediaPlayer.getCurrentPosition() / 1000.0f));
        }
        prepared = true;
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        if (surfaceView != null) {
            // requestLayout makes VideoSurfaceView measure again with the new aspect ratio.
            surfaceView.setVideoSize(videoWidth, videoHeight);
            surfaceView.requestLayout();
        }
        // The ring's maximum is the duration in milliseconds and each tick sets progress to the
        // position in milliseconds, so 5000 of 15000 ms leaves a 240-degree arc for the remaining
        // two thirds.
        progressView.setMaxProgress(mediaPlayer.getDuration());
        if (!paused) {
            startPlayback();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (listener != null) {
            listener.onError(what, "player on error");
        }
        onDestroy();
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Looping players are neither reported as complete nor torn down here.
        if (!mediaPlayer.isLooping()) {
            if (listener != null) {
                listener.onComplete(Math.round(this.mediaPlayer.getCurrentPosition() / 1000.0f));
            }
            onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        // Every view given this listener carries an Integer tag, so the unboxing cast holds. The
        // time comes from the ring's progress in milliseconds, so it can lag the player by up to
        // one tick.
        int tag = (int) view.getTag();
        int time = Math.round(progressView.getmProgress() / 1000.0f);
        switch (tag) {
            case skipTag:
                if (listener != null) {
                    listener.onSkip(time);
                }
                break;
            case countdownTag:

                // Countdown clicks are consumed with no action, so they do not count as view
                // clicks.
                break;
            case viewClickTag:
                if (listener != null) {
                    listener.onViewClick(time);
                }
                // For types 12289 and 12291 a click also tears the view down; other types keep
                // playing.
                if (adType == 12289 ||
                        adType == 12291) {
                    onDestroy();
                }
                break;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Detaches the display so the player stops rendering into a surface that is going
            // away.
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked means sound on.
        if (b) {
            unmute();
        } else {
            mute();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Ignored until onPrepared has stored a nonzero size, and whenever the reported size
        // matches the one already set.
        if (videoWidth > 0 && videoHeight > 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            surfaceView.setVideoSize(videoWidth, videoHeight);
            surfaceView.requestLayout();
        }
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The cover frame stays until the first video frame is rendered.
            coverImage.setVisibility(GONE);
        }

        return false;
    }

    class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //媒体音量变化时同步播放器音量
            if (intent != null && "android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                // Follows the device volume only while the box is checked, the type is not 12290
                // and the player is playing.
                if (volumeCheckBox != null && volumeCheckBox.isChecked() && adType != 12290) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentVolume = 0;
                        int maxVolume = 0;
                        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // A music volume of 0 is skipped, so the player keeps its last nonzero
                        // level; e.g. going from 3 to 0 of 15 leaves it at 0.2.
                        if (currentVolume > 0) {
                            float volume = currentVolume * 1.0f / maxVolume;
                            mediaPlayer.setVolume(volume, volume);
                        }
                    }
                }

            }
        }
    }

    /**
     * Static and holding a weak reference, so queued ticks do not keep a discarded view alive. It
     * is created on the thread that builds the view and runs ticks on that thread's Looper.
     */
    private static class ProgressHandler extends Handler {

        public static final int msgWhat = 0x1001;
        private WeakReference<AdVideoView> viewRef;

        public void setView(AdVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != msgWhat) {
                return;
            }
            // Each early return ends the tick chain, since only the end of this method schedules
            // the next tick.
            if (viewRef == null) {
                return;
            }
            AdVideoView adVideoView = viewRef.get();
            if (adVideoView == null) {
                return;
            }
            if (adVideoView.mediaPlayer == null) {
                return;
            }
            // Remaining time uses integer division and truncates: 15000 - 5600 ms gives 9400 and
            // shows 9; once the position reaches the duration, 0 is shown.
            String countdownStr = (adVideoView.mediaPlayer.getDuration() - adVideoView.mediaPlayer.getCurrentPosition()) / 1000 + "";
            adVideoView.countdownText.setText(adVideoView.mediaPlayer.getDuration() <= adVideoView.mediaPlayer.getCurrentPosition() ? "0" : countdownStr);
            adVideoView.progressView.setProgress(adVideoView.mediaPlayer.getCurrentPosition());

            // The listener and the skip check use rounded seconds instead, so 5600 ms counts as 6.
            int second = Math.round(adVideoView.mediaPlayer.getCurrentPosition() / 1000.0f);
            if (adVideoView.listener != null) {
                adVideoView.listener.onProgress(second);
            }

            // This runs on every tick, so from forceTime on the skip label shows even where
            // setAdType hid it.
            if (second < adVideoView.forceTime) {
                adVideoView.skipText.setVisibility(GONE);
            } else {
                adVideoView.skipText.setVisibility(VISIBLE);
            }
            int progress = adVideoView.progressView.getmProgress();
            // Queues the next tick one second later, giving about one update per second while
            // playing.
            adVideoView.scheduleProgress(1000);
        }
    }
}

/*
 * Contract for a video ad player backed by a VideoView. Callers prepare a URL with size, headers,
 * user agent and timeout, then control playback, muting, looping, seeking and fullscreen, and
 * query position, buffering, duration and state. Three nested listener interfaces report
 * completion and errors, start, pause and resume, and readiness, progress and seek results. Only
 * the completion and progress listeners have setters here.
 */
package com.welnonia.ads;

import android.widget.VideoView;

import java.util.List;
import java.util.Map;

public interface VideoAdPlayer {
    boolean prepare(String url, String title, int width, int height, List<String> headers, String userAgent, long timeoutMs, boolean preloadOnly);

    void stop();

    void resume();

    void setVideoListener(VideoListener listener);

    void seekTo(long positionMs);

    void setProgressListener(ProgressListener listener);

    void play();

    void setMuted(boolean muted);

    void setStartPosition(long positionMs);

    void setVideoAd(VideoAdInfo videoAd);

    void setAutoPlay(boolean autoPlay);

    void release();

    void setExtras(Map<String, Object> extras);

    void setTimeout(long timeoutMs);

    int getState();

    VideoView getVideoView();

    void setLooping(boolean loop);

    long getPosition();

    void setFullscreen(boolean fullscreen);

    long getBufferedPosition();

    long getDuration();

    VideoConfig getConfig();

    void setVisible(boolean visible);

    long getElapsed();

    long getRemaining();

    boolean isPlaying();

    boolean isReady();

    void onError();

    interface VideoListener {
        void onVideoComplete();

        void onVideoError(int what, int extra);
    }

    interface PlaybackListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    interface ProgressListener {
        void onReady();

        void onProgress(long currentPosition, int bufferPercent);

        void onTimeUpdate(long currentPositionMs, long durationMs);

        void onSeekComplete(long currentPosition, int bufferPercent);
    }
}

package com.welnonia.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnonia.angel.AdImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server sent it: its material, what a click does (landing page, or the app
 * download of interaction type 4) and its show and click trackers.
 */
public class AdInfo {
    public final String id;
    public final String title;
    public final String description;
    public final String source;
    public final String buttonText;
    public final int imageMode;
    public final int interactionType;
    public final AdImage icon;
    public final List<AdImage> images = new ArrayList<>();
    public final Video video;
    public final String landing;
    public final String download;
    public final String appName;
    public final List<FilterWord> filterWords = new ArrayList<>();
    private final List<String> showUrls = new ArrayList<>();
    private final List<String> clickUrls = new ArrayList<>();
    private final String extraInfo;
    private boolean shown;

    AdInfo(JSONObject ad) {
        id = ad.optString("id");
        title = ad.optString("title");
        description = ad.optString("desc");
        source = ad.optString("source", null);
        buttonText = ad.optString("button");
        imageMode = ad.optInt("mode");
        interactionType = ad.optInt("interaction");
        icon = image(ad.optJSONObject("icon"));
        JSONArray array = ad.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(image(array.optJSONObject(i)));
        }
        JSONObject media = ad.optJSONObject("video");
        video = media == null ? null : new Video(media.optString("url"), media.optInt("duration"));
        landing = ad.optString("landing", null);
        download = ad.optString("download", null);
        appName = ad.optString("app", null);
        array = ad.optJSONArray("dislike");
        for (int i = 0; array != null && i < array.length(); i++) {
            filterWords.add(new FilterWord(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("name")));
        }
        strings(ad.optJSONArray("show"), showUrls);
        strings(ad.optJSONArray("click"), clickUrls);
        extraInfo = ad.optString("extra");
    }

    private static AdImage image(JSONObject image) {
        return image == null ? null : new AdImage(image.optInt("h"), image.optInt("w"), image.optString("url"));
    }

    private static void strings(JSONArray array, List<String> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.optString(i));
        }
    }

    /** An ad needs an id and something to show: a video or a valid first image. */
    public boolean isValid() {
        return !TextUtils.isEmpty(id) && (video != null || (!images.isEmpty() && images.get(0) != null && images.get(0).isValid()));
    }

    public int getImageMode() {
        return imageMode;
    }

    public Video getVideo() {
        return video;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /** Calls the show trackers, once per ad. */
    void reportShow() {
        if (!shown) {
            shown = true;
            AppContextHolder.track(showUrls, "show");
        }
    }

    /** Calls the click trackers and opens the landing page, if the ad has one. */
    void reportClick(Context context) {
        AppContextHolder.track(clickUrls, "click");
        if (!TextUtils.isEmpty(landing)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                Logger.debug("no app opens " + landing);
            }
        }
    }

    /** Loads the first image into the view. */
    void showImage(ImageView view) {
        if (!images.isEmpty() && images.get(0) != null && images.get(0).isValid()) {
            Glide.with(view.getContext().getApplicationContext()).load(images.get(0).getImageUrl()).into(view);
        }
    }

    /** A white-on-dark text (skip, close, countdown, title bar) laid over the ad at the gravity. */
    static TextView label(Context context, FrameLayout parent, int gravity) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setPadding(24, 12, 24, 12);
        parent.addView(label, new FrameLayout.LayoutParams(gravity == Gravity.BOTTOM ? -1 : -2, -2, gravity));
        return label;
    }

    /**
     * Runs shown once the view is attached to a window, after the callbacks that are running now
     * (a listener set right after the view is handed over still hears it).
     */
    static void whenShown(final View view, final Runnable shown) {
        final Runnable once = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (!done && view.isAttachedToWindow()) {
                    done = true;
                    shown.run();
                }
            }
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdRequester.main.post(once);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        AdRequester.main.post(once);
    }

    /** The request an ad was loaded for (FullScreenAdHandler.load). */
    public static class AdRequest {
    }

    public static class Video {
        private final String videoUrl;
        /** Seconds. */
        public final int duration;

        Video(String videoUrl, int duration) {
            this.videoUrl = videoUrl;
            this.duration = duration;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}

package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welnonia.androidquery.callback.ImageOptions;

/**
 * Loads an image into an ImageView in the background through ImageHelper (the SDK's image loader
 * and its memory cache): the preset shows until the image comes, the fallback if it fails.
 */
public class ImageLoaderHelper {

    public static void loadAsync(Activity activity, Context context, ImageView view, String url, boolean memCache,
                                 boolean fileCache, int targetWidth, int fallbackId, Drawable preset, int animId,
                                 float ratio, float anchor, Object progress, Object accountHandle, int policy,
                                 int fileCachedExpired, ProxyConfig proxy, String secret) {
        if (preset != null) {
            view.setImageDrawable(preset);
        }
        load(context, view, url, targetWidth, fallbackId);
    }

    public static void loadAsync(Activity activity, Context context, ImageView view, String url, Object progress,
                                 Object accountHandle, ImageOptions options, ProxyConfig proxy, String secret,
                                 ImageLoaderHelper helper) {
        load(context, view, url, 0, 0);
    }

    public static void loadAsync(Activity activity, Context context, ImageView view, String url, Object progress,
                                 Object accountHandle, ImageOptions options, ProxyConfig proxy, String secret) {
        load(context, view, url, 0, 0);
    }

    private static void load(Context context, final ImageView view, String url, int targetWidth, final int fallbackId) {
        ImageHelper.loadImage(context, url, targetWidth, new ImageHelper.ImageCallback() {
            @Override
            public void onError() {
                if (fallbackId != 0) {
                    view.setImageResource(fallbackId);
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {
                view.setImageDrawable(ImageHelper.toDrawable(bytes, 0));
            }
        });
    }
}

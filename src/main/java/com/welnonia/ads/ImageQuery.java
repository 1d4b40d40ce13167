/*
 * Extends BaseQuery so that image loads into an ImageView go through ImageLoaderHelper.loadAsync.
 * It also keeps its own copies of the cache policy and proxy settings to pass along. Each load
 * uses the settings that are current at that moment, then calls reset so the cache policy goes
 * back to 0 for the next chain.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welnonia.androidquery.callback.ImageOptions;

public class ImageQuery extends BaseQuery{
    /**
     * Set only by the Activity constructors; the Context and View constructors leave it null, and
     * it is passed to loadAsync as null.
     */
    public Activity activity;
    /**
     * Zero is the value restored by reset, so a policy applies only to the next load that reaches
     * an ImageView.
     */
    public int cachePolicy = 0;
    /**
     * reset here does not clear this field, so a proxy set once stays in use for later loads by
     * the same query.
     */
    public ProxyConfig proxyConfig;

    public ImageQuery(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ImageQuery(Activity activity, View view) {
        super(activity, view);
        this.activity = activity;
    }

    public ImageQuery(Context context) {
        super(context);
    }

    public ImageQuery(View view) {
        super(view);
    }

    @Override
    public void reset() {
        super.reset();
        cachePolicy = 0;
    }

    @Override
    public BaseQuery policy(int policy) {
        // Stored before delegating so the value is still available when loadImage passes it to
        // loadAsync.
        cachePolicy = policy;
        return super.policy(policy);
    }

    @Override
    public BaseQuery proxy(String proxyHost, int proxyPort) {
        // A new ProxyConfig replaces any earlier one each time this is called.
        proxyConfig = new ProxyConfig(proxyHost, proxyPort);
    	return super.proxy(proxyHost, proxyPort);
    }

    @Override
    public BaseQuery loadImage(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
                               Bitmap preset, int animId, float ratio, int fileCachedExpired, String secret) {

        // If the target view is not an ImageView nothing is loaded and reset is skipped, so any
        // pending policy carries over to the next call.
        if (view instanceof ImageView) {
            // The preset bitmap is wrapped in a BitmapDrawable for use while loading, and
            // Float.MAX_VALUE fills the parameter that follows ratio.
            ImageLoaderHelper.loadAsync(activity,getContext(), (ImageView) view, url, memCache, fileCache, targetWidth,
                    fallbackId, new BitmapDrawable(preset), animId, ratio, Float.MAX_VALUE, progress, accountHandle, cachePolicy,
                    fileCachedExpired, proxyConfig, secret);
            // Reset runs after the async load is queued, because loadAsync has already received
            // the current cachePolicy value.
            reset();
        }

        return self();
    }

    /**
     * Same as the three-argument overload but forwards a caller-supplied ImageLoaderHelper to
     * loadAsync.
     */
    public BaseQuery loadImage(String url, ImageOptions options,String secret, ImageLoaderHelper imageLoaderHelper) {
        if (view instanceof ImageView) {
            ImageLoaderHelper.loadAsync(activity,getContext(), (ImageView) view, url, progress, accountHandle,options, proxyConfig,secret, imageLoaderHelper);
            reset();
        }
        return self();
    }
    @Override
    public BaseQuery loadImage(String url, ImageOptions options,String secret) {
        if (view instanceof ImageView) {
            ImageLoaderHelper.loadAsync(activity,getContext(), (ImageView) view, url, progress, accountHandle,options, proxyConfig,secret);
            reset();
        }
        return self();
    }
}

package com.pelridex.sdk.ad;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.pelridex.sdk.R;
import com.pelridex.sdk.ad.component.DownloadService;
import com.pelridex.sdk.ad.model.AdCacheEntry;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.tracker.AdTracker;
import com.pelridex.sdk.ad.utils.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The ads waiting to be shown, and what a click on an ad does for each interaction type. */
public final class AdHelper {
    private static final Map<String, AdCacheEntry> cache = new ConcurrentHashMap<String, AdCacheEntry>();
    private static final int[] ratings = {R.drawable.ad_rating_0, R.drawable.ad_rating_1, R.drawable.ad_rating_2,
            R.drawable.ad_rating_3, R.drawable.ad_rating_4, R.drawable.ad_rating_5};

    private AdHelper() {
    }

    /** Keeps the entry for the Activity that shows it and returns its key ("ad_cache_index"). */
    public static String cacheAd(AdCacheEntry entry) {
        String key = UUID.randomUUID().toString();
        cache.put(key, entry);
        return key;
    }

    public static AdCacheEntry getCachedAd(String key) {
        return key == null ? null : cache.get(key);
    }

    /** Drops the entry once its Activity is done with it. */
    public static void releaseCachedAd(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    /** An ad can be shown when it has its app info and a first material with a video. */
    public static boolean isValid(AdInfo ad) {
        return ad != null && ad.content != null && ad.content.appInfo != null && ad.content.materials != null
                && !ad.content.materials.isEmpty() && !TextUtils.isEmpty(ad.content.materials.get(0).videoUrl);
    }

    /** The star bar for a rating of 0 to 5. */
    public static int getRatingResource(int rating) {
        return ratings[Math.max(0, Math.min(5, rating))];
    }

    /**
     * Tracks the click of a component (0 bottom bar, 1 end cover) and acts: an app ad launches the
     * installed app, installs the downloaded APK or starts its download; the others copy the
     * account (types 9 to 12) and open the deeplink, or else the landing page.
     */
    public static void handleClick(View view, AdInfo ad, int component, DownloadService.Callback callback) {
        Context context = view.getContext();
        AdTracker.trackClick(ad, component);
        if (ad.interactionType == 5) {
            String packageName = ad.content.appInfo.packageName;
            File apk = DownloadService.getApkFile(context, packageName);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (AppUtils.isAppInstalled(context, packageName) && launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (apk.exists()) {
                Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                        : Uri.fromFile(apk);
                context.startActivity(install.setDataAndType(uri, "application/vnd.android.package-archive"));
            } else {
                DownloadService.start(context, ad.content.appInfo.downloadUrl, apk, callback);
            }
            return;
        }
        if (ad.interactionType >= 9 && ad.interactionType <= 12) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("account", ad.content.materials.get(0).accountNumber));
        }
        if (!open(context, ad.deeplinkUrl)) {
            open(context, ad.landingUrl);
        }
    }

    private static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

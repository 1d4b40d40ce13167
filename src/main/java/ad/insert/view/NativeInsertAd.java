/*
 * Shows an image ad in a non-cancelable Android dialog. bind checks the activity and data, builds
 * the dialog and layout, wires the close and image click listeners and calls loadImage, which
 * passes the first image URL of the first ad item to Glide with an ImageLoadTarget. Once the image
 * arrives, that target calls showDialog to attach the show and dismiss listeners, show the dialog
 * and size its window from the slot. The listener classes reach the shared dialog, image and
 * listener fields through the static helpers, and bind must come before showDialog because it
 * creates the dialog and stores the slot.
 */
package ad.insert.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ad.load.AdInteractionEvent;
import ad.load.BaseAdView;
import ad.load.AdItem.AdActionListener;
import app.ad.model.AdSlot;
import ad.data.model.AdData;
import ad.data.model.AdInfo;
import ad.data.model.AdItem;
import app.common.util.AdLog;
import app.common.util.DimensionUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jd.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeInsertAd extends BaseAdView implements InsertAdInteraction {

    public View adView;
    /**
     * Receives every render, click, exposure and close report; while it is null, all of those
     * reports are dropped.
     */
    public AdActionListener listener;
    public Dialog dialog;
    /**
     * Slot passed to bind; showDialog reads its width and height in dp.
     */
    public AdSlot adInfo;
    public ImageView adImage;

    public static Dialog getDialog(NativeInsertAd host) {
        return host.dialog;
    }

    /**
     * Re-runs findAdItem on every call instead of caching, so it returns null once destroy has
     * cleared the data.
     */
    public static AdItem getAdItem(final NativeInsertAd host) {
        return host.findAdItem();
    }

    public static ImageView getAdImage(NativeInsertAd host) {
        return host.adImage;
    }

    public static View getAdView(NativeInsertAd host) {
        return host.adView;
    }

    public NativeInsertAd(AdData data) {
        super(data);
    }

    @Override
    public void bind(final Activity activity, AdSlot slot) {
        // Each early exit reports its own code (11 to 13 here) through onRenderFailed and leaves
        // the dialog unshown.
        if (activity == null || activity.isFinishing()) {
            reportError(null, 11, "activity null");
            return;
        }
        if (adData == null) {
            reportError(null, 12, "data null");
            return;
        }
        adInfo = slot;
        dialog = new Dialog(activity, R.style.jad_native_insert_dialog);
        // Back presses and outside touches do not cancel the dialog, so the ad is closed through
        // the close button or an ad tap.
        dialog.setCancelable(false);
        adView = createView(activity, slot.getTemplateId());
        if (adView == null) {
            reportError(null, 13, "get View null");
            return;
        }
        dialog.setContentView(adView);
        // Views are looked up only after setContentView, because the dialog searches its content
        // view, which is empty before that call.
        adImage = dialog.findViewById(R.id.native_insert_ad_img);
        ImageView closeImage = dialog.findViewById(R.id.jad_close);
        closeImage.setOnClickListener(new CloseClickListener(this));
        adImage.setOnClickListener(new AdClickListener(this, slot, activity));
        loadImage(activity);
    }

    /**
     * Uses the same lookup as preloadImage, but reports codes 14 to 17 when a piece is missing and
     * loads into an ImageLoadTarget that continues the show sequence.
     */
    private void loadImage(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            reportError(null, 14, "activity null");
            return;
        }
        AdItem item = findAdItem();
        if (item == null) {
            reportError(null, 15, "item null");
            return;
        }
        List<AdInfo> infos = buildInfoList(item);
        if (infos == null || infos.isEmpty()) {
            reportError(null, 16, "infos null");
            return;
        }
        AdInfo info = infos.get(0);
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            reportError(null, 17, "image url null");
            return;
        }
        Glide.with(activity)
                .load(info.getUrl())
                .into(new ImageLoadTarget(this, activity));
    }

    private void showDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Dialog work must run on the main thread; when called from any other thread, the method
        // only logs an error and shows nothing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AdLog.error("不能在子线程调用 TTInteractionAd.showInteractionAd");
            return;
        }
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
        // Sizing happens after show(), converting the slot's dp width and height to pixels for the
        // window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DimensionUtils.dpToPx(activity, adInfo.getWidth());
        params.height = DimensionUtils.dpToPx(activity, adInfo.getHeight());
        dialog.getWindow().setAttributes(params);
    }

    /**
     * A single image URL takes precedence and is wrapped as one AdInfo with id "0". Otherwise the
     * item's own image list is returned as is; it may be null or empty, and both callers check for
     * that.
     */
    public List<AdInfo> buildInfoList(AdItem item) {
        if (item == null) {
            return null;
        }
        String url = item.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            List<AdInfo> infos = new ArrayList<>();
            AdInfo info = new AdInfo();
            info.setUrl(url);
            info.setId("0");
            infos.add(info);
            return infos;
        } else {
            return item.getImages();
        }
    }

    private void notifyRenderSuccess(View view) {
        if (listener != null) {
            listener.onRenderSuccess(view, null);
        }
    }

    /**
     * Walks the response, its first content, that content's body and its item list, and returns
     * the first item, or null if any link is missing or a list is empty.
     */
    private AdItem findAdItem() {
        if (adData != null
                && adData.getResponse() != null
                && adData.getResponse().getContents() != null
                && !adData.getResponse().getContents().isEmpty()
                && adData.getResponse().getContents().get(0).getBody() != null
                && adData.getResponse().getContents().get(0).getBody().getItems() != null
                && !adData.getResponse().getContents().get(0).getBody().getItems().isEmpty()) {

            return adData.getResponse().getContents().get(0).getBody().getItems().get(0);
        }
        return null;
    }

    private void reportError(View contentView, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onRenderFailed(contentView, null, errorCode, errorMsg);
        }
    }
    private void notifyAdClicked(View view) {
        if (listener != null) {
            listener.onAdClicked(view, null);
        }
    }
    private void notifyAdClosed(View view) {
        if (listener != null) {
            listener.onAdClosed(view, null);
        }
    }
    /**
     * Warms Glide's disk cache with the same first image URL that loadImage uses, and quietly does
     * nothing, reporting no error, when any piece is missing.
     */
    public void preloadImage(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdItem item = findAdItem();
        if (item == null) {
            return;
        }
        List<AdInfo> infos = buildInfoList(item);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        AdInfo info = infos.get(0);
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return;
        }
        Glide.with(activity)
                .load(info.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }
    private void notifyAdExposed(View view) {
        if (listener != null) {
            listener.onAdExposed(view, null);
        }
    }

    @Override
    public AdData getData() {
        return null;
    }

    /**
     * Drops the data, view and listener, after which findAdItem yields null and every notify
     * helper stays silent.
     */
    @Override
    public void destroy() {
        adData = null;
        adView = null;
        listener = null;
    }

    @Override
    public View getView() {
        return adView;
    }

    /**
     * Inflates only once and reuses the cached view afterwards; setView can replace that cached
     * view.
     */
    @Override
    public View createView(Activity activity, int templateId) {
        if (adView == null) {
            adView = inflateTemplate(activity, templateId);
        }
        return adView;
    }

    @Override
    public void setView(View view) {
        adView = view;
    }

    @Override
    public View inflateTemplate(Activity activity, int templateId) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Inflates the same layout for every templateId, without attaching it to a parent.
        return LayoutInflater.from(activity).inflate(R.layout.native_insert_ad_layout, null);
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void onInteractionEvent(AdInteractionEvent event) {

    }

    @Override
    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onAdClicked.
     */
    public static void notifyClicked(NativeInsertAd host, View adView) {
        if (host.listener != null) {
            host.listener.onAdClicked(adView, null);
        }
    }

    /**
     * These static report helpers are used by the listener classes; each does nothing while the
     * listener is null and passes null as the callback's second argument.
     */
    public static void notifyRendered(NativeInsertAd host, View adView) {
        if (host.listener != null) {
            host.listener.onRenderSuccess(adView, null);
        }
    }

    public static void notifyError(NativeInsertAd host, View adView, int errorCode, String errorMsg) {
        if (host.listener != null) {
            host.listener.onRenderFailed(adView, null, errorCode, errorMsg);
        }
    }

    public static void notifyAdShown(NativeInsertAd host, View view) {
        if (host.listener != null) {
            host.listener.onAdExposed(view, null);
        }
    }

    public static void notifyClosed(NativeInsertAd host, View view) {
        if (host.listener != null) {
            host.listener.onAdClosed(view, null);
        }
    }

    /**
     * Lets ImageLoadTarget trigger the private showDialog once the image is ready.
     */
    public static void showDialogFor(NativeInsertAd host, Activity activity) {
        host.showDialog(activity);
    }

    public static String resolveText(NativeInsertAd host, String text) {
        return host.appendAdCode(text);
    }

    public static String resolveTitle(NativeInsertAd host, String title) {
        return host.appendAdCode(title);
    }
}

/*
 * Fires tracking requests for ad events. trackUrls creates one TrackTask per TrackInfo and runs
 * them on a private single-thread executor, so tasks from one manager run one at a time in
 * submission order. Each task checks its first URL and network availability, then fills in macro
 * placeholders from the clock, stored preferences and the optional ClickInfo. It sends either a
 * plain request or a POST with a macro-filled body, and the results are only logged.
 */
package com.welnonia.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welnonia.angel.SdkAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackUrlManager {
    public final Context context;
    /**
     * A fixed pool of one thread serialises every TrackTask started by this manager, instead of
     * AsyncTask's default executor.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Carries one TrackInfo and the ClickInfo shared by all tasks of the same trackUrls call; the
     * click data may be null.
     */
    public class TrackTask extends AsyncTask<Void, Void, Void> {
        public final ClickInfo clickInfo;
        public final TrackInfo info;

        public TrackTask(TrackInfo info, ClickInfo clickInfo) {
            this.info = info;
            this.clickInfo = clickInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            Logger.infoWithTag("trackurl", "track 2222 : ");
            if (CollectionUtils.isEmpty(this.info.getUrls()) || !isValidUrl(this.info.getUrls().get(0))) {
                return null;
            }
            Logger.infoWithTag("trackurl", "track 3333 : ");
            // With no network the event is dropped, not queued or retried.
            if (!NetworkUtils.isNetworkAvailable(TrackUrlManager.this.context)) {
                return null;
            }
            // Only the first URL is tracked.
            for (int i = 0; i < 1; i++) {
                final String trackUrl = replaceMacros(this.info.getUrls().get(i));
                // A new BaseQuery and request are built for the URL with a 10 second timeout, the
                // TrackInfo's content type and the SDK user agent.
                BaseQuery baseQuery = new BaseQuery(TrackUrlManager.this.context);
                AjaxRequest<String> request = new AjaxRequest<>();
                request.url(trackUrl);
                request.type(String.class);
                request.timeout(10000);
                request.header("Content-Type", this.info.getContentType());
                request.header("User-Agent", SdkUtils.getUserAgent(TrackUrlManager.this.context));
                // Only an empty request method selects the ajax path with method 0, whose status
                // is read right after ajax returns; any other value, null included, posts the
                // macro-filled body and logs the status in the callback.
                if ("".equals(this.info.getRequestMethod())) {
                    request.method(0);
                    baseQuery.ajax(request);
                    Logger.infoWithTag("trackurl", request.getStatus().getCode() == 200 ? "track success : " + trackUrl : "track fail : " + trackUrl);
                } else {
                    baseQuery.post(trackUrl, replaceMacros(this.info.getBody()), String.class, new AjaxRequest<String>() {
                        @Override
                        public void callback(String url, String result, RequestStatus status) {
                            Logger.errorWithTag("请求广告-----", "返回33");
                            Logger.infoWithTag("trackurl", status.getCode() == 200 ? "track success : " + url : "track fail : " + url);
                        }
                    }.timeout(10000));
                }
            }
            return null;
        }

        public boolean isValidUrl(String url) {
            return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
        }

        /**
         * Replaces the macro placeholders of a tracking URL with stored and click values.
         */
        public String replaceMacros(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            // The copy is updated step by step, so if anything below throws, the partly replaced
            // string is still returned.
            String result = url;
            try {
                // The timestamp is in milliseconds and is filled in even when there is no click
                // data.
                result = result.replace("_TIMESTAMP_", String.valueOf(System.currentTimeMillis()));
                String clickId = SdkAgent.spMagr.getString("appDownload_clickid", "");
                String dstLink = SdkAgent.spMagr.getString("appDownload_dstlink", "");
                // Click id and destination link come from stored preferences and are substituted
                // only when a non-empty value was stored; otherwise their placeholders stay in the
                // URL.
                if (!"".equals(clickId)) {
                    result = result.replace("#CLICK_ID#", clickId);
                }
                if (!"".equals(dstLink)) {
                    result = result.replace("#DST_LINK#", dstLink);
                }
                // Without click data, only the timestamp, click id and destination link macros are
                // filled.
                if (this.clickInfo == null) {
                    return result;
                }
                int[] position = this.clickInfo.getAdPosition();
                Logger.errorWithTag("adPosition --- ", position[0] + " --- " + position[1]);
                int[] size = this.clickInfo.getAdSize();
                Logger.errorWithTag("adsize --- ", size[0] + " --- " + size[1]);
                // Relative coordinates subtract the ad's on-screen position: a touch down at (150,
                // 300) on an ad at (100, 200) gives 50 and 100 for the relative down macros.
                int relDownX = this.clickInfo.getDownX() - position[0];
                int relDownY = this.clickInfo.getDownY() - position[1];
                int relUpX = this.clickInfo.getUpX() - position[0];
                int relUpY = this.clickInfo.getUpY() - position[1];
                String reqWidth = SdkAgent.spMagr.getString("_REQ_WIDTH_", "");
                String reqHeight = SdkAgent.spMagr.getString("_REQ_HEIGHT_", "");
                // The _REQ_ forms must be replaced before _WIDTH_ and _HEIGHT_ because each
                // contains the shorter macro; in the other order "_REQ_WIDTH_" would become "_REQ"
                // followed by the ad width.
                result = result.replace("_REQ_WIDTH_", reqWidth);
                result = result.replace("_REQ_HEIGHT_", reqHeight);
                result = result.replace("_WIDTH_", String.valueOf(size[0]));
                result = result.replace("_HEIGHT_", String.valueOf(size[1]));
                String.valueOf(this.clickInfo.getDownX());
                String.valueOf(relDownX);
                result = result.replace("_XDKDX_", String.valueOf(this.clickInfo.getDownX()));
                result = result.replace("_XDKDY_", String.valueOf(this.clickInfo.getDownY()));
                // _XDKU_ and _XDKUX_ both take the touch-up x value.
                result = result.replace("_XDKU_", String.valueOf(this.clickInfo.getUpX()));
                result = result.replace("_XDKUX_", String.valueOf(this.clickInfo.getUpX()));
                result = result.replace("_XDKUY_", String.valueOf(this.clickInfo.getUpY()));
                result = result.replace("_RLT-XDKDX_", String.valueOf(relDownX));
                result = result.replace("_RLT-XDKDY_", String.valueOf(relDownY));
                result = result.replace("_RLT-XDKUX_", String.valueOf(relUpX));
                result = result.replace("_RLT-XDKUY_", String.valueOf(relUpY));
                result = result.replace("_EVENT_TIME_START_", String.valueOf(this.clickInfo.getStartTime()));
                result = result.replace("_EVENT_TIME_END_", String.valueOf(this.clickInfo.getEndTime()));
            } catch (Exception e) {
                // Any failure, such as a position or size array with fewer than two entries, is
                // only printed, and the URL built so far is returned.
                e.printStackTrace();
            }
            return result;
        }
    }

    public TrackUrlManager(Context context) {
        this.context = context;
    }

    /**
     * type is used only for logging; the same clickInfo goes to every task, and an empty list
     * starts nothing.
     */
    public void trackUrls(List<TrackInfo> list, String type, ClickInfo clickInfo) {
        Logger.infoWithTag("trackUrl", "track type : " + type);
        if (CollectionUtils.isNotEmpty(list)) {
            Logger.infoWithTag("trackUrl", "track type 000");
            for (TrackInfo info : list) {
                new TrackTask(info, clickInfo).executeOnExecutor(this.executor, new Void[0]);
            }
        }
    }
}

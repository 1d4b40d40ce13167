/*
 * Collects analytics events in an in-memory queue backed by an EventDatabase table, and uploads
 * them in batches over HTTP. init must run first: it creates the queues, opens storage once and
 * reloads stored events on a background task. Tracking calls build a TrackEvent with device and
 * location fields on TaskExecutor, queue and save it, then call uploadBatch, which sends at most
 * maxEvents queued events while no other request is in flight. Only a response removes the sent
 * events from queue and storage. A failure leaves them there for a later attempt, triggered by the
 * next event or by the interval task.
 */
package app.analytics.event;

import app.ad.storage.AdConfigProvider;
import app.ads.net.ByteBodyEntity;
import app.ads.net.HttpClient;
import app.ads.net.RequestParams;
import app.ads.net.HttpRequest;
import app.ads.net.HttpResponse;
import app.ads.net.RequestFactory;
import app.common.util.ActivityUtil;
import app.common.util.AdErrorReporter;
import app.common.util.AdLog;
import app.common.util.Callbacks;
import app.common.util.DeviceIdUtils;
import app.common.util.JsonUtil;
import app.common.util.NetworkUtil;

import app.ad.sdk.core.model.config.AdConfig;
import app.model.config.AdSettings;

import ad.config.SdkConstants;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Passed as the listener on every request uploadBatch sends, so onResponse or onFailure ends each
 * upload.
 */
public class EventManager implements HttpRequest.ResponseListener {
    public EventDatabase storage;

    /**
     * Events waiting for upload, kept in step with storage: every event added here is also saved,
     * and sent events are removed from both.
     */
    public ConcurrentLinkedQueue<TrackEvent> eventQueue;

    /**
     * Set from the moment a request is sent until its callback runs; uploadBatch returns at once
     * while it is set, so only one upload is in flight.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Batch size and upload threshold; at its starting value of 1, each queued event triggers an
     * upload when the network is up.
     */
    public AtomicInteger maxEvents = new AtomicInteger(1);

    /**
     * Events of the request in flight, copied from the head of eventQueue without removing them;
     * the response callbacks read and clear it.
     */
    public ConcurrentLinkedQueue<TrackEvent> pendingBatch;

    /**
     * Settings fixed by the first resolveConfig call; they supply the upload interval.
     */
    public AdSettings config;

    //constructor
    public EventManager(){}

    public static class InstanceHolder{
        public static final EventManager INSTANCE = new EventManager();

        public static EventManager getInstance() {
            return INSTANCE;
        }
    }

    public static EventManager getInstance(){
        return EventManager.InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // Each call replaces both queues, so events held in memory before a second init are
        // dropped and come back only when FlushTask reads them from storage.
        eventQueue = new ConcurrentLinkedQueue<>();
        pendingBatch = new ConcurrentLinkedQueue<>();
        // Storage is opened and its table created only once, even across repeated init calls.
        if (storage == null) {
            storage = EventDatabase.getInstance(context,
                    SdkConstants.DB_FILE_NAME, SdkConstants.CONFIG_MODE);
            storage.createTable();
        }
        // Stored events from earlier runs are loaded off the caller's thread.
        TaskExecutor.execute(new FlushTask());
    }

    private class FlushTask implements Runnable {
        @Override
        public void run() {
            if (storage != null) {
                loadStoredEvents();
            }
        }
    }

    public void trackEvent(int type) {
        trackEvent(type, null);
    }

    /**
     * The event type defaults to 0 when only properties are given.
     */
    public void trackEvent(JSONObject properties){
        trackEvent(0, properties);
    }

    public void trackEvent(JSONObject properties, String[] urls) {
        trackEvent(0, properties, urls);
    }

    public void trackEvent(int type, JSONObject properties) {
        TaskExecutor.execute(new EventInsertTask(type,properties));
    }

    public void trackEvent(int type, JSONObject properties, String[] urls) {
        TaskExecutor.execute(new EventBatchTask(urls, type, properties));
    }

    private void loadStoredEvents() {
        if (eventQueue == null) {
            eventQueue = new ConcurrentLinkedQueue<>();
        }
        // Appends every stored event without checking for ones already queued.
        eventQueue.addAll(storage.loadEvents());
    }

    /**
     * Nothing is scheduled when the config has no settings or the interval is 0; otherwise the
     * interval is both the first delay and the delay between runs, so 30 means a first check 30
     * seconds after this call.
     */
    public synchronized void scheduleIntervalUpload(AdConfig config) {
        if (config.getSettings() == null)
            return;
        // resolveConfig keeps an already resolved config, so the argument only counts on the first
        // call.
        this.config = resolveConfig(config);
        if (this.config.getIntervalSeconds() == 0)
            return;

        TaskExecutor.scheduleFixedDelay(new IntervalTask(), this.config.getIntervalSeconds(),
                this.config.getIntervalSeconds(), TimeUnit.SECONDS);
    }

    private class IntervalTask implements Runnable {
        @Override
        public void run() {
            // Assumes init has created eventQueue; an empty queue skips the upload for this tick.
            if (!eventQueue.isEmpty()) {
                AdLog.log("update events by reached interval");
                uploadBatch(getUploadUrl());
            }
        }
    }

    private String getUploadUrl() {
        // Rebuilt on each call from the app key in the current AdConfigProvider config.
        return RequestFactory.eventLogUrl(AdConfigProvider.getConfig().getSettings().getAppKey());
    }

    public AdSettings resolveConfig(AdConfig config) {
        // The first caller wins: later calls return the cached settings whatever they pass. An
        // argument without settings falls back to the provider's global config.
        if (this.config == null) {
                if (config != null && config.getSettings() != null) {
                    this.config = config.getSettings();
                } else {
                    this.config = AdConfigProvider.getConfig().getSettings();
                }
        }
        return this.config;
    }

    public void flushEvents(String[] urls) {
        if (urls == null || urls.length == 0)
            return;
        // each tracker gets its own request (the package's UrlRequestTask), whatever the event queue holds
        TaskExecutor.execute(new app.analytics.event.UrlRequestTask(this, urls));
    }

    /**
     * Adds one event and uploads it to the event log URL once the queue reaches maxEvents while
     * connected.
     */
    private class EventInsertTask implements Runnable {
        int mType;
        JSONObject mProperties;

        EventInsertTask(int type, JSONObject properties) {
            mType = type;
            mProperties = properties;
        }

        @Override
        public void run() {
            addEvent(createEventFor(mType, mProperties), getUploadUrl());
        }
    }

    /**
     * Queues and saves the event, and sends a batch to the event log URL. It then queues the
     * same event once more for each URL, using that URL as the endpoint.
     */
    private class EventBatchTask implements Runnable {
        String[] urls;
        int mType;
        JSONObject mProperties;

        EventBatchTask(String[] reportUrls, int type, JSONObject properties) {
            urls = reportUrls;
            mType = type;
            mProperties = properties;

        }

        @Override
        public void run() {
            // A fresh or emptied queue is refilled from storage before the new event is added, so
            // pending stored events join the batch.
            if (eventQueue == null || eventQueue.isEmpty())
                loadStoredEvents();
            String uploadUrl = getUploadUrl();
            if (eventQueue == null) {
                eventQueue = new ConcurrentLinkedQueue<>();
            }
            TrackEvent event = createEventFor(mType, mProperties);
            eventQueue.add(event);

            if (storage != null)
                storage.saveEvent(event);

            // Sends nothing while another request is in flight; the event then waits in the queue
            // and in storage.
            uploadBatch(uploadUrl);

            if (urls != null && urls.length != 0) {
                for (String url : urls)
                    addEvent(event, url);
            }
        }
    }

    private class UrlRequestTask implements Runnable {
        String[] trackingUrls;

        UrlRequestTask(String[] urls) {
            this.trackingUrls = urls;
        }

        @Override
        public void run() {
            // Assumes init has run; an empty queue is refilled from storage first.
            if (eventQueue.isEmpty())
                loadStoredEvents();

            // Each URL gets its own uploadBatch call in array order; a call made while an earlier
            // request is still in flight sends nothing.
            for (String url : trackingUrls) {
                uploadBatch(url);
            }
        }
    }

    /**
     * Access for the package's top-level tasks (EventInsertTask, EventBatchTask, UrlRequestTask).
     */
    public static TrackEvent createEventFor(EventManager manager, int eventType, JSONObject properties) {
        return manager.createEventFor(eventType, properties);
    }

    public static void addEventTo(EventManager manager, TrackEvent event, String uploadUrl) {
        manager.addEvent(event, uploadUrl);
    }

    public static String getUploadUrl(EventManager manager) {
        return manager.getUploadUrl();
    }

    /**
     * Stamps the event with the current time in milliseconds as a string, the platform, SDK
     * version, package name, OS version and device id.
     */
    private TrackEvent createEventFor(int eventType, JSONObject properties) {
        TrackEvent entity = new TrackEvent(properties);
        entity.setTimestamp(String.valueOf(System.currentTimeMillis()));
        entity.setOsName("android");
        entity.setSdkVersion(SdkConstants.ADAPTER_VERSION);
        entity.setBundleId(ActivityUtil.getPackageName(Callbacks.getContext()));
        entity.setOsVersion(ActivityUtil.getOsVersion());
        String deviceId = DeviceIdUtils.getDeviceId();
        entity.setDeviceId(deviceId);
        JSONObject json = new JSONObject();
        double[] lngLat = ActivityUtil.getLocation(Callbacks.getContext());
        // Element 0 of the location array goes under lat and element 1 under lon.
        JsonUtil.put(json, "lat", lngLat[0]);
        JsonUtil.put(json, "lon", lngLat[1]);
        entity.setGeo(new GeoLocation(json));
        return entity;

    }


    private void addEvent(TrackEvent event, String uploadUrl) {
        if (eventQueue == null) {
            eventQueue = new ConcurrentLinkedQueue<>();
        }
        eventQueue.add(event);
        if (null != storage) {
            storage.saveEvent(event);
        }
        // The size check runs after adding: with maxEvents 1, a queue of one event already
        // triggers an upload, but only when the network is available; otherwise the event waits
        // for a later trigger.
        if (eventQueue.size() >= maxEvents.get() && NetworkUtil.isNetworkAvailable(Callbacks.getContext())) {
            AdLog.log("[event] update by reached max events count");
            uploadBatch(uploadUrl);
        }
    }

    /**
     * uploadUrl is both the request URL and the url passed to buildEventUpload. An empty value sends
     * nothing. Any exception clears the uploading flag and is reported.
     */
    private synchronized void uploadBatch(String uploadUrl) {
        try {
            // Nothing is sent when the queue is absent or empty, another request is in flight, or
            // the URL is empty.
            if (null == eventQueue || eventQueue.isEmpty() || uploading.get() || TextUtils.isEmpty(uploadUrl))
                return;

            Iterator<TrackEvent> it = eventQueue.iterator();
            // Takes the first maxEvents events in queue order without removing them: with 5 queued
            // and maxEvents 1, only the oldest goes into the batch.
            for (int i = 0; i < maxEvents.get(); i++) {
                if (it.hasNext()) {
                    pendingBatch.add(it.next());
                }
            }
            if (pendingBatch.isEmpty())
                return;

            // A null body means no request goes out for this batch.
            byte[] body = RequestFactory.buildEventUpload(uploadUrl, pendingBatch);
            if (body == null)
                return;

            // set only for a request that goes out: its answer (onResponse, onFailure) clears it
            uploading.set(true);

            ByteBodyEntity entity = new ByteBodyEntity(body);
            RequestParams params = NetworkUtil.createHeaders();
            // Timeouts are given in milliseconds: 50 seconds to connect and 100 seconds to read.
            HttpClient.newRequest().url(uploadUrl)
                    .body(entity)
                    .params(params)
                    .connectTimeout(50 * 1000)
                    .readTimeout(100 * 1000)
                    .listener(this)
                    .send(Callbacks.getContext());
            // Removal happens in onResponse. onFailure keeps the events queued and stored.
        } catch (Exception e) {
            uploading.set(false);
            AdErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Removes the in-flight events from the queue and from storage by equality, then empties the
     * batch so the next upload can fill it.
     */
    private void clearSentEvents() {
        if (pendingBatch.isEmpty())
            return;
        if (null != eventQueue) {
            eventQueue.removeAll(pendingBatch);
        }
        if (null != storage) {
            storage.deleteEvents(pendingBatch);
        }
        pendingBatch.clear();
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Any response counts as delivered. The sent events are removed before the flag is
        // cleared, so a new upload cannot pick them up again.
        clearSentEvents();
        uploading.set(false);
        // Chains the next batch to the event log URL while enough events remain: with 3 queued and
        // maxEvents 1, each response starts the next single-event upload until the queue is empty.
        if (eventQueue.size() >= maxEvents.get() && NetworkUtil.isNetworkAvailable(Callbacks.getContext())) {
            AdLog.log("[event] update events after upload success");
            uploadBatch(getUploadUrl());
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        AdLog.log("uploadEvent error : " + errorInfo);
        // Clearing the batch lets the next uploadBatch take the same events again from the head of
        // the queue.
        pendingBatch.clear();
        uploading.set(false);
    }

    /**
     * Builds an exception event with the same device and location fields as createEventFor, but
     * with fixed properties: the exception type ordinal, the extra type, a fixed code and the
     * given info. The event is returned, not queued.
     */
    public static TrackEvent createExceptionEvent(String info) {
        JSONObject properties = new JSONObject();
        JsonUtil.put(properties, "tp", SdkConstants.EventType.EXCEPTION.ordinal());
        JsonUtil.put(properties, "extp", AdEventReporter.EXTRA_TYPE);
        JsonUtil.put(properties, "ercd", -100);
        JsonUtil.put(properties, "erin", info);
        TrackEvent entity = new TrackEvent(properties);
        entity.setTimestamp(String.valueOf(System.currentTimeMillis()));
        entity.setOsName("android");
        entity.setSdkVersion(SdkConstants.ADAPTER_VERSION);
        entity.setBundleId(ActivityUtil.getPackageName(Callbacks.getContext()));
        entity.setOsVersion(ActivityUtil.getOsVersion());
        String deviceId = DeviceIdUtils.getDeviceId();
        entity.setDeviceId(deviceId);
        JSONObject json = new JSONObject();
        double[] lngLat = ActivityUtil.getLocation(Callbacks.getContext());
        JsonUtil.put(json, "lat", lngLat[0]);
        JsonUtil.put(json, "lon", lngLat[1]);
        entity.setGeo(new GeoLocation(json));
        return entity;
    }

}

/*
 * Loads images by URL for listeners and collapses duplicate loads into one network request.
 * loadScaled posts onStart to the main thread and runs dispatchLoad on a thread pool. dispatchLoad
 * first checks ImageCache under a key built from the URL, size limits and scale type. A cache hit
 * is delivered on the main thread. A miss either joins an in-flight RequestHolder or creates an
 * ImageRequest and adds it to the RequestQueue. The request's callbacks remove the holder from the
 * shared requests map and deliver to every listener collected in it.
 */
package com.welnonia.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    public final RequestQueue requestQueue;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Used for onStart and cache-hit deliveries; network results are delivered on whatever thread
     * runs the ImageRequest callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In-flight holders by cache key; every access is synchronized on this map.
     */
    public final Map<String, RequestHolder> requests = new HashMap<>();

    /**
     * One per in-flight key, collecting the listeners of every load for that key until the request
     * finishes.
     */
    public static class RequestHolder {

        public List<ImageListener> listeners = new ArrayList<>();
        public ImageRequest request;
        public NetworkResponse response;

        public HttpException error;
        public Drawable drawable;

        public RequestHolder(ImageRequest request, ImageListener listener) {
            this.request = request;
            addListener(listener);
        }

        public void addListener(ImageListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        /**
         * A finished request with a null drawable counts as a failure.
         */
        public boolean hasDrawable() {
            return error == null && drawable != null;
        }

    }

    /**
     * Each constructor leaves the other outcome field null.
     */
    public static class DeliveryResult {

        public final Drawable drawable;
        public final HttpException error;
        public final ImageListener listener;
        public final String key;
        public final String url;

        public DeliveryResult(Drawable drawable, ImageListener listener, String key, String url) {
            this.drawable = drawable;
            this.listener = listener;
            this.key = key;
            this.url = url;
            this.error = null;
        }

        public DeliveryResult(HttpException error, ImageListener listener, String key, String url) {
            this.error = error;
            this.listener = listener;
            this.key = key;
            this.url = url;
            this.drawable = null;
        }

    }

    public static interface ImageListener {

        public void onStart();

        public void onSuccess(DeliveryResult result);

        public void onFailed(DeliveryResult result);

        public void onData(String url, byte[] bytes);

    }

    public static class EmptyListener implements ImageListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(DeliveryResult result) {
        }

        @Override
        public void onFailed(DeliveryResult result) {
        }

        @Override
        public void onData(String url, byte[] bytes) {
        }
    }

    public static EmptyListener createEmptyListener() {
        return new EmptyListener();
    }

    public ImageLoader(RequestQueue queue) {
        this.requestQueue = queue;
    }

    public static void deliverStatic(ImageLoader loader, String key, String url, RequestHolder holder) {
        loader.deliver(key, url, holder);
    }

    /**
     * Each listener gets its own DeliveryResult, and the list is cleared afterwards so the holder
     * cannot deliver twice.
     */
    private void deliver(final String key, final String url, RequestHolder holder) {
        if (holder == null) {
            return;
        }
        boolean hasDrawable = holder.hasDrawable();
        if (holder.listeners != null) {
            for (final ImageListener listener : holder.listeners) {
                if (listener != null) {
                    if (hasDrawable) {
                        listener.onSuccess(new DeliveryResult(holder.drawable, listener, key, url));
                    } else {
                        listener.onFailed(new DeliveryResult(holder.error, listener, key, url));
                    }
                }
            }
            holder.listeners.clear();
        }
    }

    public static Map<String, RequestHolder> getRequests(ImageLoader loader) {
        return loader.requests;
    }

    /**
     * The callbacks capture cacheKey so they find the same holder that dispatchLoad stored.
     */
    private ImageRequest createRequest(final String url, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType, final String cacheKey) {
        return new ImageRequest(url, new ImageRequest.ResponseListener() {

            @Override
            public void onResponse(NetworkResponse<Drawable> response) {
                RequestHolder holder;
                // Removing before delivering means a later load for the same key starts a new
                // request instead of joining a list that is being iterated.
                synchronized (requests) {
                    holder = getRequests(ImageLoader.this).remove(cacheKey);
                }
                if (holder != null) {
                    holder.response = response;
                    holder.drawable = response.drawable;
                    ImageLoader.deliverStatic(ImageLoader.this, cacheKey, url, holder);
                }
            }

            @Override
            public void onErrorResponse(NetworkResponse<Drawable> response) {
                RequestHolder holder;
                synchronized (requests) {
                    holder = getRequests(ImageLoader.this).remove(cacheKey);
                }
                if (holder != null) {
                    holder.response = response;
                    holder.error = response.error;
                    ImageLoader.deliverStatic(ImageLoader.this, cacheKey, url, holder);
                }
            }

            @Override
            public void onData(String url, byte[] data) {
                // Copies the listeners under the lock, so a concurrent addListener cannot disturb
                // the loop; the holder stays in the map because the request is still running.
                List<ImageListener> listeners = null;
                synchronized (requests) {
                    RequestHolder holder = getRequests(ImageLoader.this).get(cacheKey);
                    if (holder != null) {
                        listeners = new ArrayList<>(holder.listeners);
                    }
                }
                if (listeners != null) {
                    for (ImageListener listener : listeners) {
                        if (listener != null) {
                            listener.onData(url, data);
                        }
                    }
                }
            }

        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);
    }

    public static void loadInternal(ImageLoader loader, String url, ImageListener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        loader.dispatchLoad(url, listener, maxWidth, maxHeight, scaleType);
    }

    private void dispatchLoad(final String url, final ImageListener listener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType) {
        final String cacheKey = ImageCache.getInstance().createKey(url, maxWidth, maxHeight, scaleType);
        final ImageCache.CacheEntry entry = ImageCache.getInstance().getEntry(cacheKey);
        // A hit needs both the drawable and the raw bytes; an entry missing either is fetched
        // again.
        if (entry != null && entry.drawable != null && entry.bytes != null) {
            final DeliveryResult result = new DeliveryResult(entry.drawable, listener, cacheKey, url);
            // Both callbacks run on the main thread, onData before onSuccess; onStart was posted
            // earlier to the same handler, so it runs first.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onData(url, entry.bytes);
                    }
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }
            });
        } else {
            // Lookup and insert share one lock, so two concurrent loads for a key create one
            // request and the second only adds its listener. Because the callbacks take this lock
            // too, a response on another thread cannot look up the key before put runs.
            synchronized (requests) {
                RequestHolder holder = requests.get(cacheKey);
                if (holder != null) {
                    holder.addListener(listener);
                } else {
                    ImageRequest request = createRequest(url, maxWidth, maxHeight, scaleType, cacheKey);
                    holder = new RequestHolder(request, listener);
                    requestQueue.add(request);
                    requests.put(cacheKey, holder);
                }
            }
        }
    }

    public void load(String url, ImageListener listener, int maxWidth, int maxHeight) {
        // Defaults the scale type to CENTER_INSIDE.
        this.loadScaled(url, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    public void loadScaled(final String url, final ImageListener listener, final int maxWidth, final int maxHeight, final ImageView.ScaleType scaleType) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onStart();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ImageLoader.loadInternal(ImageLoader.this, url, listener, maxWidth, maxHeight, scaleType);
            }
        });
    }

}

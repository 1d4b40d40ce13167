/*
 * Process-wide registry that routes ad events to the listener for a placement. Listeners are
 * stored under the id passed to addListener, and each dispatch method resolves the event's pid
 * through PlacementCache to a group id and looks that up. An event therefore reaches a listener
 * only when the cached instance's group id equals a registered key. Dispatch methods are
 * synchronized on the manager and call the listener directly on the caller's thread.
 */
package app.ad.instance;

import app.ad.model.AdInstance;
import app.ad.render.PlacementCache;
import app.ad.sdk.internal.model.error.AdError;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {

    /**
     * Holds one listener per key; adding a second listener under the same key replaces the first.
     */
    public Map<String, AdListener> listeners = new HashMap<String, AdListener>();

    /**
     * Delegates to the no-arg constructor; the token carries no data.
     */
    public AdManager(ConstructorToken token) {
        this();
    }

    public AdManager() {

    }

    /**
     * INSTANCE is created when this holder class is first used; both getInstance methods return
     * it.
     */
    public static final class InstanceHolder {
        public static final AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(String pid, AdListener listener) {
        if (listener == null) {
            return;
        }
        listeners.put(pid, listener);
    }

    /**
     * Removes whatever listener is stored under pid, including one added later by another instance
     * with the same id.
     */
    public void removeListener(String pid) {
        listeners.remove(pid);
    }

    /**
     * Looks up the listener by the cached instance's getGroupId(), not by pid directly. A pid missing
     * from PlacementCache reaches no listener.
     */
    private AdListener findListener(String pid) {
        AdInstance adData = PlacementCache.findById(pid);
        if (adData == null) {
            return null;
        }
        return listeners.get(adData.getGroupId());
    }

    /**
     * A pid with no cached instance or no registered listener is dropped silently; the same holds
     * for each dispatch method below.
     */
    public synchronized void dispatchError(String pid, AdError error) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdError(pid, error);
        }
    }

    public synchronized void dispatchRenderError(String pid, AdError errorCode) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onRenderError(pid, errorCode);
        }
    }

    public synchronized void dispatchFailed(String pid, String msg) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdFailed(pid, msg);
        }
    }

    public synchronized void dispatchClosed(String pid) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdClosed(pid);
        }
    }


    public synchronized void dispatchReady(String pid, Object instance) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdReady(pid, instance);
        }
    }

    public synchronized void dispatchLoaded(String pid) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdLoaded(pid);
        }
    }

    public synchronized void dispatchExposure(String pid) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdExposed(pid);
        }
    }

    public synchronized void dispatchClicked(String pid) {
        AdListener adListener = findListener(pid);
        if (adListener != null) {
            adListener.onAdClicked(pid);
        }
    }
}

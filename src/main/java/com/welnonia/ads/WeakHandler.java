/*
 * Dispatches Handler messages to a callback held only through a WeakReference, so pending or
 * delayed messages do not keep the callback alive. Once the callback has been collected, incoming
 * messages are dropped. Without a looper argument, the Handler binds to the creating thread's
 * looper.
 */
package com.welnonia.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface MessageCallback {
        void handleMessage(Message message);
    }

    public final WeakReference<MessageCallback> callbackRef;

    public WeakHandler(MessageCallback callback) {
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    public WeakHandler(Looper looper, MessageCallback callback) {
        super(looper);
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        // Reads the referent once into a local, so it cannot be cleared between the null check and
        // the call.
        final MessageCallback callback = callbackRef.get();
        if (callback != null && message != null) {
            callback.handleMessage(message);
        }
    }
}

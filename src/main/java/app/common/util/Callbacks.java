package app.common.util;

import android.content.Context;

import app.analytics.event.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * What the SDK's parts share: the application context, which the SDK's start hands in through
 * init, and the executor that network requests run on.
 */
public class Callbacks {
    public static Context context;

    public static void init(Context context) {
        Callbacks.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Executor getDispatcher() {
        return TaskExecutor.EXECUTOR;
    }
}

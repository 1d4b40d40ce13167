package com.welnonia.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }
}

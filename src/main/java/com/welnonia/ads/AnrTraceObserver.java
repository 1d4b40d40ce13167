package com.welnonia.ads;

import android.os.FileObserver;
import android.text.TextUtils;

public class AnrTraceObserver extends FileObserver {
    public final AnrManager anrManager;

    public AnrTraceObserver(AnrManager manager, String path, int mask) {
        super(path, mask);
        // A null manager or an empty path is rejected here, so anrManager is never null once
        // construction succeeds.
        if (manager == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("params is not right path is null or ANRManager is null");
        }
        this.anrManager = manager;
    }

    @Override
    public void onEvent(int event, String path) {
        // The event must equal CLOSE_WRITE exactly, so a mask that combines it with other bits in
        // one callback does not match.
        if (event == FileObserver.CLOSE_WRITE && !TextUtils.isEmpty(path) && path.contains("trace")
                && anrManager != null) {
            // The path from the callback is only the file name relative to the watched directory,
            // so the fixed directory prefix is added back.
            anrManager.handleTraceFile(200, ("/data/anr/" + path));
        }
    }
}

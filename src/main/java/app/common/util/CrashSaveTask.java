/*
 * Runnable that records one throwable in the reporter's SharedPreferences. The entry's key is the
 * current time in milliseconds, and its value is SdkConstants.ADAPTER_VERSION, a colon and the
 * stack trace. It stops quietly when there is no throwable, no preferences, or already 10 stored
 * entries.
 */
package app.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ad.config.SdkConstants;

public class CrashSaveTask implements Runnable {
    public final AdErrorReporter owner;
    public final Throwable throwable;

    public CrashSaveTask(AdErrorReporter owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        if (throwable == null || AdErrorReporter.getPreferences(this.owner) == null) return;

        // getAll counts every key in that preferences file, so the cap of 10 applies to all
        // entries there, not only crashes.
        if (AdErrorReporter.getPreferences(this.owner).getAll() != null &&
                AdErrorReporter.getPreferences(this.owner).getAll().size() >= 10)
            return;

        try {
            String crash = SdkConstants.ADAPTER_VERSION
                    .concat(":")
                    .concat(AdErrorReporter.getStackTraceString(this.throwable));
            if (TextUtils.isEmpty(crash)) return;
            final SharedPreferences.Editor editor = AdErrorReporter.getPreferences(this.owner).edit();
            // Two crashes saved in the same millisecond share a key, and the later one overwrites
            // the earlier; apply writes asynchronously.
            editor.putString(Long.toString(System.currentTimeMillis()), crash.trim());
            editor.apply();
        } catch (Exception ex) {
            AdLog.error("CrashUtil", ex);
        }
    }
}

package app.common.util;

import android.app.DownloadManager;
import android.content.Intent;

public class IntentUtils {

    /**
     * The feed's download button (shown for interaction type "2") opens the system's downloads.
     */
    public static Intent buildIntent(String interactionType) {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

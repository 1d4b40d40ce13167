/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): what a motivating (rewarded) video reports. */
package com.hytt.hyadxopensdk.interfoot;

import android.view.View;

public interface HyAdXOpenListener {
    void onAdFill(int code, String slotId, View view);

    void onAdShow(int code, String slotId);

    void onAdClick(int code, String slotId);

    void onAdClose(int code, String slotId);

    void onAdFailed(int code, String message);

    void onVideoDownloadSuccess(int code, String slotId);

    void onVideoDownloadFailed(int code, String slotId);

    void onVideoPlayStart(int code, String slotId);

    void onVideoPlayEnd(int code, String slotId);
}

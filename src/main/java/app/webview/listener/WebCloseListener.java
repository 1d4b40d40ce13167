/*
 * Closes the given web ad activity by calling finish on it when the attached view is clicked.
 */
package app.webview.listener;

import android.view.View;

import com.jd.ad.sdk.activity.JadWebviewActivity;

public class WebCloseListener implements View.OnClickListener {
    public final JadWebviewActivity activity;

    public WebCloseListener(JadWebviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

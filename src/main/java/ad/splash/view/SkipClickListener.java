/*
 * Forwards taps on the skip view to its skip listener's onClick, which SkipViewListener turns into
 * a skip report; nothing happens when no listener is set.
 */
package ad.splash.view;

import android.view.View;

import com.jd.ad.sdk.adapter.splash.JadRectangleSkipView;

public class SkipClickListener implements View.OnClickListener {

    public final JadRectangleSkipView skipView;

    public SkipClickListener(JadRectangleSkipView skipView) {
        this.skipView = skipView;
    }

    @Override
    public void onClick(View v) {
        if (JadRectangleSkipView.getSkipListener(skipView) != null) {
            JadRectangleSkipView.getSkipListener(skipView).onClick(v);
        }
    }
}

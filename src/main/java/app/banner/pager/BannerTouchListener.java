/*
 * Forwards every touch event that the attached view receives into the banner's ViewPager, and
 * returns the pager's dispatch result as the handled flag.
 */
package app.banner.pager;

import android.view.MotionEvent;
import android.view.View;

import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

public class BannerTouchListener implements View.OnTouchListener {

    public final JadBannerView banner;

    public BannerTouchListener(JadBannerView banner) {
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return JadBannerView.getViewPager(banner).dispatchTouchEvent(event);
    }
}

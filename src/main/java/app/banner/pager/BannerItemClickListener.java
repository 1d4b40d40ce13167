/*
 * Reports a tap on a banner page to the banner's item-click listener, at most once per throttle
 * interval inherited from ThrottledClickListener.
 */
package app.banner.pager;

import android.view.View;

import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

public class BannerItemClickListener extends ThrottledClickListener {

    public final JadBannerView.BannerAdapter holder;
    public final int position;
    public BannerItemClickListener(JadBannerView.BannerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View v) {
        // The adapter position is converted with getRealPosition first, and that one index is used
        // both to look up the data entry and as the position passed to the callback.
        final int itemPosition = JadBannerView.getRealPosition(holder.owner, position);
        JadBannerView.getOnItemClickListener(holder.owner).onItemClick(holder.owner, JadBannerView.getDataList(holder.owner).get(itemPosition), v, itemPosition);
    }
}

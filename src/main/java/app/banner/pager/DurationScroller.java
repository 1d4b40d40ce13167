/*
 * A Scroller whose scrolls all run for the one duration given to the constructor, ignoring any
 * duration a caller such as a ViewPager passes in.
 */
package app.banner.pager;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration = 800;

    public DurationScroller(Context context, int customDuration) {
        super(context);
        duration = customDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's own default duration
        // instead of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 始终使用自定义的滚动时长
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

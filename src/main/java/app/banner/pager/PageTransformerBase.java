/*
 * Splits ViewPager's per-page transform callback into three hooks chosen by where the page sits
 * relative to the current page, so subclasses implement only the hooks.
 */
package app.banner.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class PageTransformerBase implements ViewPager.PageTransformer {
    public PageTransformerBase() {
    }

    public static PageTransformerBase create(PageTransformType type) {
        return new NoOpPageTransformer();
    }

    /**
     * Position 0 is the centred page and 1 or -1 is one page width away. For example, -0.5 goes to
     * transformLeft, 0.5 goes to transformRight, and 1.5 or -1.5 goes to transformOffscreen.
     * Exactly 0 counts as left and exactly 1 as right.
     */
    @Override
    public void transformPage(View view, float position) {
        if (position < -1.0F) {
            transformOffscreen(view, position);
        } else if (position <= 0.0F) {
            transformLeft(view, position);
        } else if (position <= 1.0F) {
            transformRight(view, position);
        } else {
            transformOffscreen(view, position);
        }

    }

    public abstract void transformOffscreen(View view, float position);

    public abstract void transformLeft(View view, float position);

    public abstract void transformRight(View view, float position);
}

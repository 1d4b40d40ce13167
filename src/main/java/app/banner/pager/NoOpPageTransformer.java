/*
 * A page transformer whose three position-range hooks do nothing, so pages keep their current view
 * properties while the pager scrolls.
 */
package app.banner.pager;

import android.view.View;

public class NoOpPageTransformer extends PageTransformerBase {
    public NoOpPageTransformer() {
    }

    @Override
    public void transformOffscreen(View view, float position) {
    }

    @Override
    public void transformLeft(View view, float position) {
    }

    @Override
    public void transformRight(View view, float position) {
    }
}

/*
 * Computes width-to-height ratios of the display or of a measured view, rounded to two decimals.
 * Both ratio getters pass pixel sizes into calcRatio, which returns 0.0 when either side is zero.
 */
package app.common.util;

import android.content.Context;
import android.view.View;

import java.math.BigDecimal;

public class ScreenUtils {
    /**
     * Reference ratios in the same width/height, two-decimal form that calcRatio returns.
     */
    public static final double RATIO_LOW = 0.49;
    public static final double RATIO_MID = 0.61;
    public static final double RATIO_HIGH = 0.75;

    public static double getScreenRatio(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int width = context.getResources().getDisplayMetrics().widthPixels;

        return calcRatio(width, height);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measured sizes stay 0 until the view has been measured, so this returns 0.0 before layout.
     */
    public static double getViewRatio(View view) {
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        return calcRatio(width, height);
    }

    /**
     * For example, 1080 by 2340 gives 0.4615..., which rounds half up to 0.46.
     */
    public static double calcRatio(int width, int height) {
        if (width == 0 || height == 0) return 0.0;

        BigDecimal heightDecimal = new BigDecimal(String.valueOf(height));
        BigDecimal widthDecimal = new BigDecimal(String.valueOf(width));
        return widthDecimal.divide(heightDecimal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double calcRatio(float width, float height) {
        if (width == 0 || height == 0) return 0.0;

        // String.valueOf gives the float's shortest decimal form, so 0.1f becomes exactly 0.1
        // rather than its binary expansion.
        BigDecimal heightDecimal = new BigDecimal(String.valueOf(height));
        BigDecimal widthDecimal = new BigDecimal(String.valueOf(width));
        return widthDecimal.divide(heightDecimal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

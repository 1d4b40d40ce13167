package evvitra.cn.base.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidthDip(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int px2dip(Context context, int px) {
        return DensityUtil.px2dip(context, px);
    }
}

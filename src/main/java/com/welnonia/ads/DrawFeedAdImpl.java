package com.welnonia.ads;

import android.content.Context;

public class DrawFeedAdImpl extends NativeAdImpl implements DrawFeedAd {
    public DrawFeedAdImpl(Context context, AdInfo ad, int type) {
        super(context, ad, type);
    }
}

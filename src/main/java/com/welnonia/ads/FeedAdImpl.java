package com.welnonia.ads;

import android.content.Context;

public class FeedAdImpl extends NativeAdImpl implements FeedAd {
    public FeedAdImpl(Context context, AdInfo ad, int type) {
        super(context, ad, type);
    }
}

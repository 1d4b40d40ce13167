package com.welnonia.ads;

/**
 * Parameter type of NativeAd.getDislikeDialog(DislikeParams), which gives no dialog.
 */
public class DislikeParams {
}

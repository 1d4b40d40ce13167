package com.welnonia.ads;

/**
 * Type of AdLoaderProvider.sdkCore, which nothing sets or reads.
 */
public class SdkCore {
}

package com.welnonia.ads;

/**
 * Whether an ad's material (its first image) could be fetched.
 */
public interface MaterialLoadListener {
    void onLoadFailed();

    void onLoadSuccess();
}

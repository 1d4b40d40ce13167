package com.welnonia.ads;

/**
 * The video ad that a VideoAdPlayer plays.
 */
public class VideoAdInfo {
}

package com.welnonia.ads;

/**
 * The settings of a VideoAdPlayer.
 */
public class VideoConfig {
}

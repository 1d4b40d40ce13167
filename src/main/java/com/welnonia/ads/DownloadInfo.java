package com.welnonia.ads;

/**
 * The state of one download, as DownloadInfoListener hears it.
 */
public class DownloadInfo {
}

/*
 * Wraps download failures as a checked exception, built from a message, a cause, or both.
 */
package com.welnonia.ads;

/**
 * 下载Exception，继承自Exception
 */
public class DownloadException extends Exception {

    /**
	 * 创建一个新的实例 DownloadException.
	 */
	public DownloadException(Exception e) {
		super(e);
	}
	
	public DownloadException(String message) {
		super(message);
	}

	public DownloadException(String message,Exception e) {
		super(message,e);
	}
}

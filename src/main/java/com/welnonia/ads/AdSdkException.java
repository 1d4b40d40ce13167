/*
 * Checked exception for this ad package, adding nothing beyond Exception itself.
 */
package com.welnonia.ads;

public class AdSdkException extends Exception {
}

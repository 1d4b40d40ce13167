package com.welnonia.ads;

/**
 * The buffer that a ByteSink takes its bytes from.
 */
public class SinkBuffer {
}

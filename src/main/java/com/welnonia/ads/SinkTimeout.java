package com.welnonia.ads;

/**
 * The time limit of a ByteSink's writes.
 */
public class SinkTimeout {
}

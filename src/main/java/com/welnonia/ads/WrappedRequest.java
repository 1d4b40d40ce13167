package com.welnonia.ads;

/**
 * A request that a RequestWrapper stands in for.
 */
public interface WrappedRequest {
}

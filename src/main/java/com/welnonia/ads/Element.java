package com.welnonia.ads;

/**
 * A child node of an ElementNode.
 */
public interface Element extends ElementNode {
}

package com.welnonia.ads;

/**
 * An HTTP authentication scheme, as AuthSchemeRegistry makes them.
 */
public interface AuthScheme {
}

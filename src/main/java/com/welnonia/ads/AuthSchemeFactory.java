package com.welnonia.ads;

import org.apache.http.params.HttpParams;

/**
 * Makes the AuthScheme of one name (AuthSchemeRegistry).
 */
public interface AuthSchemeFactory {
    AuthScheme newInstance(HttpParams params);
}

/* Stand-in for the ks (com.kwad) ad SDK's ad image (the stand-in's ads carry none). */
package com.kwad.sdk.api;

public interface KsImage {
    boolean isValid();

    String getImageUrl();
}

/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a shown ad reports when it is clicked. */
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}

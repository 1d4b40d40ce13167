/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a bound native ad reports when clicked. */
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdClicked();
}

/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): the SDK's core object, which the host only builds to see that the SDK is there. */
package com.meishu.sdk.core;

public class AdCore {
}

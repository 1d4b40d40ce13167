/* Stand-in for the tt (com.bytedance) ad SDK's constants. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    /** An ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}

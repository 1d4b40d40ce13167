/* Stand-in for the InMobi ad SDK (com.inmobi): the SDK's entry, which keeps the account id. */
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class InMobiSdk {
    private static String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /** Why a placement can't be served (no account id, or no placement), or null. */
    public static String check(long placementId) {
        if (TextUtils.isEmpty(accountId)) {
            return "InMobiSdk not initialised with an account id";
        }
        return placementId <= 0 ? "invalid placement id " + placementId : null;
    }
}

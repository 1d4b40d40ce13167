/* Stand-in for the InMobi ad SDK (com.inmobi): the SDK's entry, which keeps the account id. */
package com.inmobi.sdk;

import android.content.Context;

import standin.ads.AdPlaceholder;

public final class InMobiSdk {
    private static String accountId;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /** Why a placement can't be served (no account id, or no placement), or null. */
    public static String check(long placementId) {
        return AdPlaceholder.missing(accountId, placementId > 0 ? String.valueOf(placementId) : null);
    }
}

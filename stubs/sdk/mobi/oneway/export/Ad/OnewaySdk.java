/* Stand-in for the OneWay ad SDK (mobi.oneway.export): the SDK's entry, which keeps the publish id it was configured with. */
package mobi.oneway.export.Ad;

import android.content.Context;
import android.text.TextUtils;

import mobi.oneway.export.enums.OnewaySdkError;

public class OnewaySdk {
    private static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    /** Why a placement can't be served (not configured with a publish id, or no placement), or null. */
    static OnewaySdkError check(String placementId) {
        if (TextUtils.isEmpty(publishId)) {
            return OnewaySdkError.NOT_CONFIGURED;
        }
        return TextUtils.isEmpty(placementId) ? OnewaySdkError.EMPTY_PLACEMENT : null;
    }
}

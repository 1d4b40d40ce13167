/* Stand-in for the device-id SDK's (com.bun.miitmdid) loader: nothing to load here. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}

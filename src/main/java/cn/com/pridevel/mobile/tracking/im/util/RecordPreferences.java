package cn.com.pridevel.mobile.tracking.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The record tables: one SharedPreferences file each, keyed by the tracking record. The normal and
 * failed tables hold each record's expiry time (ms), the other table its count of failed uploads.
 */
public final class RecordPreferences {
    private RecordPreferences() {
    }

    public static SharedPreferences getPreferences(Context context, String table) {
        return context.getSharedPreferences(table, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String table, String key) {
        return getPreferences(context, table).getLong(key, 0L);
    }

    public static void putLong(Context context, String table, String key, long value) {
        getPreferences(context, table).edit().putLong(key, value).commit();
    }

    public static void remove(Context context, String table, String key) {
        getPreferences(context, table).edit().remove(key).commit();
    }
}

package cn.com.pridevel.mobile.tracking.im.util;

public final class RecordUtil {
    private RecordUtil() {
    }

    /** A record for the log: its URL without the query. */
    public static String describe(String track) {
        int query = track.indexOf('?');
        return query < 0 ? track : track.substring(0, query);
    }
}

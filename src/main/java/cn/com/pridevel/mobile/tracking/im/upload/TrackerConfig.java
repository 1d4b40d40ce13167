package cn.com.pridevel.mobile.tracking.im.upload;

/** Whether UploadThread announces each uploaded record with a broadcast, and the broadcast's action. */
public final class TrackerConfig {
    public static boolean broadcastEnabled = false;
    public static String broadcastAction = "cn.com.pridevel.mobile.tracking.im.RECORD_UPLOADED";

    private TrackerConfig() {
    }
}

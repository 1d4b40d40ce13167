/*
 * Holds shared, mutable tracking-upload defaults: connect and read timeouts, retry count, record
 * age in days, buffer, batch and record-count limits, and JSON content types.
 */
package cn.com.pridevel.mobile.tracking.im.upload;

public final class Constants {
    public static int status = 0;


    public static int connectTimeout = 15;

    public static int readTimeout = 15;
    public static int retryCount = 10;

    public static String defaultText = "";

    public static int maxAgeDays = 30;

    /**
     * 8 * 1024 gives 8192.
     */
    public static int bufferSize = 8 * 1024;

    public static int batchSize = 50;

    public static int maxRecords = 500;

    public static String jsonContentType = "application/json";

    public static String textJsonContentType = "text/json";
}

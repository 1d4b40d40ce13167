package cn.com.pridevel.mobile.tracking.im.util;

import cn.com.pridevel.mobile.tracking.im.upload.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends tracking records: each record is the URL that reports it, sent with a GET. */
public final class UploadRecordStore {
    private static final UploadRecordStore instance = new UploadRecordStore();

    private UploadRecordStore() {
    }

    public static UploadRecordStore getInstance() {
        return instance;
    }

    /** The collector's answer when it took the record (HTTP 2xx), else null. */
    public static String upload(String track) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(track).openConnection();
            connection.setConnectTimeout(Constants.connectTimeout * 1000);
            connection.setReadTimeout(Constants.readTimeout * 1000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[Constants.bufferSize];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.d("record [" + RecordUtil.describe(track) + "] upload failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

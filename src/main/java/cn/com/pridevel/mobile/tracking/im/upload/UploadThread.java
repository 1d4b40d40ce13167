/*
 * Runs as a background thread that makes one pass over the tracking records stored in one named
 * preferences table, uploading each unexpired record and recording the outcome. Each stored key is
 * a record and its long value is its expiry time. Successful records are deleted. When isNormal is
 * set, a failed record is moved into the failed table and given a retry count in the "other"
 * table; otherwise the failure raises that count until the record is dropped. The pass ends at the
 * first failure, on interrupt(), or when the network is down.
 */
package cn.com.pridevel.mobile.tracking.im.upload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.pridevel.mobile.tracking.im.util.Logger;
import cn.com.pridevel.mobile.tracking.im.util.NetworkUtil;
import cn.com.pridevel.mobile.tracking.im.util.RecordPreferences;
import cn.com.pridevel.mobile.tracking.im.util.RecordUtil;
import cn.com.pridevel.mobile.tracking.im.util.UploadRecordStore;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UploadThread extends Thread {
    private Context context = null;
    /**
     * Set by interrupt() and checked before each record, so a pass ends after the record in
     * progress.
     */
    private boolean stopped = false;
    private UploadRecordStore recordStore = null;
    private Object lock = null;
    private String tableName;
    /**
     * Keys being uploaded in this pass; meeting a key already listed ends the pass instead of
     * sending it twice.
     */
    private HashSet<String> uploadingKeys = null;
    /**
     * Chooses the failure handling: when true, failures move records to the failed table; when
     * false, failures raise the retry count.
     */
    private boolean isNormal;


    public UploadThread(String tableName, Context context, boolean isNormal) {
        super();
        this.tableName = tableName;
        this.context = context;
        this.isNormal=isNormal;
        uploadingKeys = new HashSet<String>();
        recordStore = UploadRecordStore.getInstance();
        lock = new Object();
    }

    @Override
    public final void interrupt() {
        // The loop checks this flag rather than the thread's interrupt status, so it must be set
        // here as well as interrupting.
        stopped = true;
        super.interrupt();
    }

    @Override
    public final void run() {
        uploadRecords();
    }

    /**
     * Holds both this thread's monitor and the private lock for the whole pass, so one instance
     * never runs two passes at once.
     */
    private synchronized void uploadRecords() {
        synchronized (lock) {
            // Iterates the key set of the table's full entry map, read once when the pass starts.
            Map settings = RecordPreferences.getPreferences(context, tableName).getAll();
            Set<String> keys = settings.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                // Checked before each key, so a lost connection leaves the remaining records
                // stored for a later pass.
                if (stopped || !NetworkUtil.isConnected(context))
                    break;
                try {
                    String track = iterator.next();
                    if (TextUtils.isEmpty(track)) {
                        continue;
                    }
                    // The value is compared with currentTimeMillis, so it is an expiry time in
                    // milliseconds. Example: a stored 1000 with the clock at 2000 means the record
                    // is removed unsent.
                    long timestamp = RecordPreferences.getLong(context, tableName, track);
                    long nowTimestamp = System.currentTimeMillis();
                    // expired records are dropped without being sent
                    if (timestamp <= nowTimestamp) {
                        RecordPreferences.remove(context, tableName, track);
                        continue;
                    }
                    if (uploadingKeys.contains(track)) break;
                    uploadingKeys.add(track);

                    // A non-null result from UploadRecordStore.upload counts as success, and null
                    // counts as failure.
                    if (null != UploadRecordStore.upload(track)) {
                        Logger.d("record ["
                                + RecordUtil.describe(track)
                                + "] upload succeed.");
                        RecordPreferences.remove(context, tableName, track);
                        // A record from the failed table also loses its retry count in the "other"
                        // table, so no orphan count remains.
                        if (!isNormal) {
                            RecordPreferences.remove(context, "cn.com.pridevel.mobile.tracking.im.other", track);
                        }
                        uploadingKeys.remove(track);
                        // One broadcast goes out per successful upload, only when broadcasting is
                        // enabled in TrackerConfig.
                        if (TrackerConfig.broadcastEnabled) {
                            Intent intent = new Intent(TrackerConfig.broadcastAction);
                            context.sendBroadcast(intent);
                        }
                    } else {

                        if (isNormal) {
                            // move the record to the failed store and start its retry count at 1
                            RecordPreferences.remove(context, "cn.com.pridevel.mobile.tracking.im.normal", track);
                            // The expiry time moves over unchanged, so entering the failed table
                            // does not lengthen the record's life.
                            RecordPreferences.putLong(context, "cn.com.pridevel.mobile.tracking.im.falied", track, timestamp);
                            RecordPreferences.putLong(context, "cn.com.pridevel.mobile.tracking.im.other", track, 1L);
                        } else {
                            // a failed record is discarded after more than three attempts
                            long times = RecordPreferences.getLong(context, "cn.com.pridevel.mobile.tracking.im.other", track) + 1;
                            // Example: the normal-table failure stores 1, and later failures store
                            // 2 and then 3. The next failure gives 4 and deletes the record, so
                            // the failed table gives it three attempts.
                            if (times > 3) {
                                RecordPreferences.remove(context, "cn.com.pridevel.mobile.tracking.im.falied", track);
                                RecordPreferences.remove(context, "cn.com.pridevel.mobile.tracking.im.other", track);
                            } else {
                                RecordPreferences.putLong(context, "cn.com.pridevel.mobile.tracking.im.other", track, times);
                            }

                        }
                        uploadingKeys.remove(track);
                        // Any failure ends the whole pass; later records wait for the next thread
                        // run.
                        break;
                    }
                } catch (Exception e) {
                    // An exception affects only the current record, and the loop goes on with the
                    // next key.
                    e.printStackTrace();
                }
            }
        }
    }

}

package evvitra.example.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.com.pridevel.mobile.tracking.im.upload.TrackerConfig;
import cn.com.pridevel.mobile.tracking.im.upload.UploadThread;
import cn.com.pridevel.mobile.tracking.im.util.RecordPreferences;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;
import standin.server.AdServer;

/**
 * The tracking uploader (cn.com.pridevel): stores four records (two for the collector, one expired,
 * one for an address the server does not collect at), then runs upload passes over the normal
 * table until it is empty and retry passes over the failed table until it is.
 */
public class TrackingJob implements Job {
    static final String NORMAL = "cn.com.pridevel.mobile.tracking.im.normal";
    static final String FAILED = "cn.com.pridevel.mobile.tracking.im.falied";
    static final String RETRIES = "cn.com.pridevel.mobile.tracking.im.other";

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        Context context = host.getApplicationContext();
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=impression&ad=1001", now + day);
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=click&ad=1001", now + day);
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=impression&ad=999", now - day);
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/gone?event=impression&ad=1001", now + day);
        TrackerConfig.broadcastEnabled = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("example: broadcast " + intent.getAction());
            }
        }, new IntentFilter(TrackerConfig.broadcastAction));
        for (int pass = 1; pass <= 8 && !RecordPreferences.getPreferences(context, NORMAL).getAll().isEmpty(); pass++) {
            upload(context, NORMAL, true, pass);
        }
        for (int pass = 1; pass <= 8 && !RecordPreferences.getPreferences(context, FAILED).getAll().isEmpty(); pass++) {
            upload(context, FAILED, false, pass);
        }
    }

    private static void upload(Context context, String table, boolean isNormal, int pass) throws InterruptedException {
        UploadThread thread = new UploadThread(table, context, isNormal);
        thread.start();
        thread.join();
        Ex.idle(50);
        System.out.println("example: " + (isNormal ? "normal" : "retry") + " pass " + pass + ": normal " + keys(context, NORMAL)
                + ", failed " + keys(context, FAILED) + ", retry counts " + RecordPreferences.getPreferences(context, RETRIES).getAll().values());
    }

    private static String keys(Context context, String table) {
        return RecordPreferences.getPreferences(context, table).getAll().keySet().toString().replace(AdServer.url(), "");
    }
}

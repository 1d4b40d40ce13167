package evvitra.cn.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import standin.server.AdServer;

/** An APK ad's download: the start tracker at the click, then DownloadManager, the install and their trackers. */
@RunWith(RobolectricTestRunner.class)
public class EvviTraReceiverTest {

    @Test
    public void apkDownloadInstallsAndReportsStartCompleteAndInstall() throws Exception {
        Ex.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // the receiver is registered once per process; each Robolectric test has a new Application
        java.lang.reflect.Field instance = EvvitraCnManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Ads.init(host);
        Ads.spot(host, "3001", Ex.print(EvvitraSpotViewListener.class));
        assertTrue(Ex.awaitCall("onSpotShowSuccess", 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Ex.await(() -> !AdServer.received("/evvitra/track/imp").isEmpty(), 10000));
        Ex.click(dialog.getWindow().getDecorView());
        assertTrue(Ex.await(() -> !AdServer.received("/evvitra/track/download").isEmpty(), 10000));

        // DownloadManager's part: the file at the request's destination, then its broadcast
        long id = PreferenceManager.getDefaultSharedPreferences(host).getLong("downId", -1);
        DownloadManager.Request request = shadowOf(host.getSystemService(DownloadManager.class)).getRequest(id);
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), AdServer.file("evvitra.apk"));
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Ex.idle(100);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://evvitra.cn.manager.fileprovider/evvitra_apk/evvitra.cn.manager/apk/evvitra.demo.app.apk",
                install.getData().toString());
        assertTrue(Ex.await(() -> !AdServer.received("/evvitra/track/downloaded").isEmpty(), 10000));

        // the installer's part
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:evvitra.demo.app")));
        assertTrue(Ex.await(() -> !AdServer.received("/evvitra/track/installed").isEmpty(), 10000));
        Ex.idle(300);
        assertEquals(1, AdServer.received("/evvitra/track/installed").size());
    }
}

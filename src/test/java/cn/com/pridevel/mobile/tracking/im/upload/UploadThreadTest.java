package cn.com.pridevel.mobile.tracking.im.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pridevel.mobile.tracking.im.util.RecordPreferences;
import evvitra.example.Ex;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class UploadThreadTest {
    private static final String NORMAL = "cn.com.pridevel.mobile.tracking.im.normal";
    private static final String FAILED = "cn.com.pridevel.mobile.tracking.im.falied";
    private static final String RETRIES = "cn.com.pridevel.mobile.tracking.im.other";
    private final Context context = RuntimeEnvironment.getApplication();
    private final long later = System.currentTimeMillis() + 3600 * 1000L;

    @Before
    public void setUp() {
        Ex.start();
    }

    private void pass(String table, boolean isNormal) throws InterruptedException {
        UploadThread thread = new UploadThread(table, context, isNormal);
        thread.start();
        thread.join();
    }

    @Test
    public void uploadsAndRemovesRecordsAndDropsExpiredOnes() throws Exception {
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=show", later);
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=click", later);
        RecordPreferences.putLong(context, NORMAL, AdServer.url() + "/pridevel/collect?event=old", System.currentTimeMillis() - 1);
        pass(NORMAL, true);
        assertTrue(RecordPreferences.getPreferences(context, NORMAL).getAll().isEmpty());
        assertEquals(2, AdServer.received("/pridevel/collect").size());
        for (AdServer.Request request : AdServer.received("/pridevel/collect")) {
            assertTrue(!request.param("event").equals("old"));
        }
    }

    @Test
    public void failedRecordIsRetriedThreeTimesThenDropped() throws Exception {
        String gone = AdServer.url() + "/pridevel/gone?event=show";
        RecordPreferences.putLong(context, NORMAL, gone, later);
        pass(NORMAL, true);
        assertEquals(later, RecordPreferences.getLong(context, FAILED, gone));
        for (long count = 1; count <= 3; count++) {
            assertEquals(count, RecordPreferences.getLong(context, RETRIES, gone));
            pass(FAILED, false);
        }
        assertTrue(RecordPreferences.getPreferences(context, FAILED).getAll().isEmpty());
        assertTrue(RecordPreferences.getPreferences(context, RETRIES).getAll().isEmpty());
        assertEquals(4, AdServer.received("/pridevel/gone").size());

        String back = AdServer.url() + "/pridevel/collect?event=click";
        RecordPreferences.putLong(context, FAILED, back, later);
        RecordPreferences.putLong(context, RETRIES, back, 2);
        pass(FAILED, false);
        assertTrue(RecordPreferences.getPreferences(context, FAILED).getAll().isEmpty());
        assertTrue(RecordPreferences.getPreferences(context, RETRIES).getAll().isEmpty());
    }
}

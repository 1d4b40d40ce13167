package com.welnonia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.welnonia.angel.SdkAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import evvitra.example.Ex;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigReporterTest {

    @Test
    public void initAsksTheAppsConfigWithTheDeviceAndItsAnswerSetsTheAdSwitch() throws Exception {
        Ex.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SdkAgent.getInstance(app).init(app, "5002", "welnonia-key");
        assertTrue(Ex.await(() -> !AdSwitch.isEnabled(), 5000));
        byte[] body = AdServer.received("/pango/config").get(0).body;
        JSONObject request = new JSONObject(new String(StreamUtil.readAll(
                new StreamTransformer.DecryptingInputStream(new ByteArrayInputStream(body), 120190326)), "UTF-8"));
        assertEquals("5002", request.getString("aid"));
        assertEquals("a1b2c3d4", request.getString("androidId"));
    }
}

package evvitra.example;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.AdServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the example host and the tests share: the servers, the host, printed listeners and the main looper. */
public final class Ex {

    /** Every callback that a printing listener received, as "name(args)". */
    public static final List<String> calls = new ArrayList<>();
    private static final Map<String, Object[]> lastArgs = new HashMap<>();
    private static HostActivity host;

    private Ex() {
    }

    /** Starts the stand-in servers and points the SDKs' server settings at them. */
    public static String start() {
        calls.clear();
        host = null;
        lastArgs.clear();
        // the app's own process, which a device always lists and Robolectric forgets after the first test
        android.app.Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((android.app.ActivityManager) application.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(
                Arrays.asList(new android.app.ActivityManager.RunningAppProcessInfo(application.getPackageName(), android.os.Process.myPid(), null)));
        String url = AdServer.start();
        // each SDK's server setting (one line each)
        evvitra.cn.base.network.api.HttpConfig.setServer(url);
        com.welnonia.ads.SdkConfig.setServer(url);
        com.pelridex.sdk.WNAdSdk.setServerUrl(url);
        app.ads.net.HttpClient.setServer(url);
        return url;
    }

    public static HostActivity host() {
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            host = Robolectric.buildActivity(HostActivity.class).setup().get();
        }
        return host;
    }

    /** A listener of the given interface that prints each callback with its arguments. */
    @SuppressWarnings("unchecked")
    public static <T> T print(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            String call = method.getName() + (args == null ? "()" : Arrays.deepToString(args).replaceFirst("^\\[(.*)]$", "($1)"));
            calls.add(call);
            lastArgs.put(method.getName(), args);
            System.out.println("callback " + type.getSimpleName() + "." + call);
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    /** The arguments of the last callback of that name that a printing listener received, or null. */
    public static Object[] args(String name) {
        return lastArgs.get(name);
    }

    /** The first view at or below root whose text starts with the prefix, or null. */
    public static View withText(View root, String prefix) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the callbacks that have come, in order. */
    public static List<String> names() {
        List<String> names = new ArrayList<>();
        for (String call : calls) {
            names.add(call.substring(0, call.indexOf('(')));
        }
        return names;
    }

    /** Whether a callback of that name has come. */
    public static boolean called(String name) {
        for (String call : calls) {
            if (call.startsWith(name + "(")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds or the real time runs out. */
    public static boolean await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static boolean awaitCall(String name, long millis) {
        return await(() -> called(name), millis);
    }

    /** Runs the main looper for that much real time. */
    public static void idle(long millis) {
        await(() -> false, millis);
    }

    /** Moves the main looper's clock on, running what falls due (countdowns, timeouts). */
    public static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the Activity that the SDK last asked for, as the system would, or returns null. */
    public static Activity launchStarted() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("example: starts " + type.getSimpleName() + " " + intent.getExtras());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("example: no such Activity " + intent);
            return null;
        }
    }

    /** Runs the Services that the SDK started, as the system would. */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("example: runs " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        }
    }

    /**
     * Lets the device's (Robolectric's) MediaPlayer play the mp4 files of a folder for their real length,
     * read from the file, after preparing for that long. It cannot open other files.
     */
    public static void playable(File folder, int prepareMillis) throws IOException {
        for (File file : folder.listFiles()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            int box = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            if (box > 0) {
                ByteBuffer header = ByteBuffer.wrap(bytes);
                int timescale = header.getInt(box + 16);
                long millis = timescale == 0 ? 0 : 1000L * header.getInt(box + 20) / timescale;
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) millis, prepareMillis));
            }
        }
    }

    /** Clicks the first clickable view below the given one, or the view itself. */
    public static boolean click(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

package evvitra.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.AdServer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the example host and the tests share: the servers, the host, printed listeners and the main looper. */
public final class Ex {

    /** Every callback that a printing listener received, as "name(args)". */
    public static final List<String> calls = new ArrayList<>();
    private static HostActivity host;

    private Ex() {
    }

    /** Starts the stand-in servers and points the SDKs' server settings at them. */
    public static String start() {
        calls.clear();
        String url = AdServer.start();
        // each SDK's server setting (one line each)
        evvitra.cn.base.network.api.HttpConfig.setServer(url);
        app.ads.net.HttpClient.setServer(url);
        return url;
    }

    public static HostActivity host() {
        if (host == null || host.isDestroyed()) {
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
            System.out.println("callback " + type.getSimpleName() + "." + call);
            return method.getReturnType() == boolean.class ? false : null;
        });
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

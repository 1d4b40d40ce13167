package evvitra.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the example host under Robolectric: {@code ExampleLauncher KIND [SCENE|SLOT ...]}.
 * The kind names a job class in evvitra.example.jobs ("splash" runs SplashJob, "jd-banner" JdBannerJob).
 */
public class ExampleLauncher {

    public static void main(String[] args) {
        System.setProperty("example.args", String.join(" ", args));
        Result result = new JUnitCore().run(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("example failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

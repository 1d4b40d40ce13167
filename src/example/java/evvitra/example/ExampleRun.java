package evvitra.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The example's one run: starts the stand-in servers and the host, then the job named on the command line. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("example.args", "").trim().split("\\s+");
        standin.server.AdServer.verbose = true;
        System.out.println("example: stand-in server at " + Ex.start());
        HostActivity host = Ex.host();
        Job job = Job.named(args[0]);
        System.out.println("example: " + args[0] + " " + Arrays.toString(Arrays.copyOfRange(args, 1, args.length)));
        job.run(host, Arrays.copyOfRange(args, 1, args.length));
        Ex.idle(500);
        System.out.println("example: done");
    }
}

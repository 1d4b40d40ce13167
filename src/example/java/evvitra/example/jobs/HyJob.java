package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/** hy KIND [failover]: the HyAdX network's ads through evvitra.cn.hy (NetworkAds; KIND: banner, splash, video). */
public class HyJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        NetworkAds.run(host, 62, args);
    }
}

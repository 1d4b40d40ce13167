package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/** inmobi KIND [failover]: the InMobi network's ads through evvitra.cn.inm (NetworkAds; KIND: splash, banner, spot, native, selfrender, video). */
public class InmobiJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        NetworkAds.run(host, 63, args);
    }
}

package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/** oneway KIND [failover]: the OneWay network's ads through cn.evvitra.evvitra_oneway (NetworkAds; KIND: splash, spot, video). */
public class OnewayJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        NetworkAds.run(host, 65, args);
    }
}

package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/** tc KIND [failover]: the Meishu network's ads through cn.evvitra.tc (NetworkAds; KIND: splash, banner, spot, native, video). */
public class TcJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        NetworkAds.run(host, 64, args);
    }
}

package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/** sig KIND [failover]: the Sigmob network's ads through evvitra.cn.sig (NetworkAds; KIND: splash, video). */
public class SigJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        NetworkAds.run(host, 61, args);
    }
}

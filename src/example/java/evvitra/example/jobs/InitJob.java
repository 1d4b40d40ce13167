package evvitra.example.jobs;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.example.Ads;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * init [APPID]: the host app's init, EvvitraMulAdManager.init(app).setAppid(id).setTid(..).setTcAppId(..)
 * .setJDAppId(..); waits for the scene rules, then prints the SDKs that AdSdkChecker found packaged and the tag id
 * of each scene and ad type.
 */
public class InitJob implements Job {
    static final int[] AD_TYPES = {0, 1, 2, 3, 14, 15, 17};

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host, args.length > 0 && !args[0].isEmpty() ? args[0] : Ads.APP_ID);
        EvvitraBaseADManager manager = EvvitraBaseADManager.getInstance();
        System.out.println("example: app " + manager.getAppId()
                + ", oaid " + EvvitraBaseADManager.getDeviceInfo().getOaid());
        System.out.println("example: packaged SDKs: ids " + manager.getExistString() + ", names " + manager.getThreeExistString());
        for (String scene : new String[]{"home", "level_end", "lobby", "no_such_scene"}) {
            StringBuilder line = new StringBuilder("example: checkRule(" + scene + ", MA, adType):");
            for (int adType : AD_TYPES) {
                line.append(' ').append(adType).append("->\"")
                        .append(manager.checkRule(scene, EvvitraBaseADManager.HttpMethodType.MA, adType)).append('"');
            }
            System.out.println(line);
        }
    }
}

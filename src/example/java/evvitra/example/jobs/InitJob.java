package evvitra.example.jobs;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.interfaces.LoadEvvitraRuleCallBack;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * init [APPID]: initialises the SDK as EvvitraMulAdManager.init(app).setAppid(id) does, waits for the scene
 * rules, then prints the tag id of each scene and ad type.
 */
public class InitJob implements Job {
    static final int[] AD_TYPES = {0, 1, 2, 3, 14, 15, 17};

    @Override
    public void run(HostActivity host, String[] args) {
        String appId = args.length > 0 && !args[0].isEmpty() ? args[0] : "evvitra-demo";
        EvvitraBaseADManager manager = EvvitraBaseADManager.getInstance();
        manager.setLoadEvvitraRuleCallBack(Ex.print(LoadEvvitraRuleCallBack.class));
        manager.init(host.getApplication()).setAppId(appId);
        Ex.await(() -> Ex.called("loadEvvitraRuleSuccess") || Ex.called("loadEvvitraRuleFail"), 10000);
        System.out.println("example: app " + manager.getAppId()
                + ", oaid " + EvvitraBaseADManager.getDeviceInfo().getOaid());
        for (String scene : new String[]{"home", "level_end", "no_such_scene"}) {
            StringBuilder line = new StringBuilder("example: checkRule(" + scene + ", MA, adType):");
            for (int adType : AD_TYPES) {
                line.append(' ').append(adType).append("->\"")
                        .append(manager.checkRule(scene, EvvitraBaseADManager.HttpMethodType.MA, adType)).append('"');
            }
            System.out.println(line);
        }
    }
}

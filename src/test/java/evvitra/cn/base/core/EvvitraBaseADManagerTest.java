package evvitra.cn.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evvitra.cn.base.interfaces.LoadEvvitraRuleCallBack;
import evvitra.example.Ex;

@RunWith(RobolectricTestRunner.class)
public class EvvitraBaseADManagerTest {

    @Test
    public void rulesLoadAndGiveEachSceneItsTagId() {
        Ex.start();
        EvvitraBaseADManager manager = EvvitraBaseADManager.getInstance();
        manager.setLoadEvvitraRuleCallBack(Ex.print(LoadEvvitraRuleCallBack.class));
        manager.init(RuntimeEnvironment.getApplication()).setAppId("evvitra-test");
        assertTrue(Ex.awaitCall("loadEvvitraRuleSuccess", 10000));
        EvvitraBaseADManager.HttpMethodType ma = EvvitraBaseADManager.HttpMethodType.MA;
        assertEquals("1002", manager.checkRule("home", ma, 2));
        assertEquals("2014", manager.checkRule("level_end", ma, 14));
        assertEquals("", manager.checkRule("level_end", ma, 0));
        assertEquals("", manager.checkRule("no_such_scene", ma, 2));
    }
}

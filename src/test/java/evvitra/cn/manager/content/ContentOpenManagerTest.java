package evvitra.cn.manager.content;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ContentOpenManagerTest {

    /** From the scene: the mammut entry's sub-list gives the page. */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        JobCheck.run("content scene lobby");
        JobCheck.inOrder("onContentViewLoad");
        // the page comes from the mammut entry's sub-list (content pages send no trackers)
        assertEquals("lobby-content-more", AdServer.received("/evvitra/mul/sub").get(0).param("tagid"));
    }

    /** The scene's network fails: the failure reaches the host (a content page tries no next network). */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("content scene fail");
        assertEquals("[onContentRequestFailed(K_0, 10, 广告位ID无效)]", Ex.calls.toString());
    }
}

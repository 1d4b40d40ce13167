package evvitra.cn.inter.javabean;

import java.io.Serializable;

/**
 * The answer of a click link that resolves to its landing page: ret 0 with the click id and the target.
 */
public class LdpBean implements Serializable {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String clickid;
        private String dstlink;

        public String getClickid() {
            return clickid;
        }

        public String getDstlink() {
            return dstlink;
        }
    }
}

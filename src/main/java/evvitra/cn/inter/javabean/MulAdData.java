package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's waterfall for one slot: the ad networks to try in order, each with its slot and trackers.
 * Status 0 is a list, 1 no list configured, 2 parameters rejected.
 */
public class MulAdData implements Serializable {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String sdkid;
        private String sdkname;
        private String slotid;
        private String appid;
        private String appkey;
        private List<String> req_tracking;
        private List<String> resp_tracking;
        private List<String> imp_tracking;
        private List<String> clk_tracking;

        public String getSdkid() {
            return sdkid;
        }

        public String getSdkname() {
            return sdkname;
        }

        public String getSlotid() {
            return slotid;
        }

        public String getAppid() {
            return appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public List<String> getReq_tracking() {
            return req_tracking;
        }

        public List<String> getResp_tracking() {
            return resp_tracking;
        }

        public List<String> getImp_tracking() {
            return imp_tracking;
        }

        public List<String> getClk_tracking() {
            return clk_tracking;
        }
    }
}

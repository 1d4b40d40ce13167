package evvitra.cn.base.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * The scene rules: for each scene (c) of the host, the tag id per ad type, plus the hippo and game values.
 */
public class EvvitraRuleJavabean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<HippoBean> hippo;
        private List<AdsBean> ads;
        private List<GameBean> game;

        public List<HippoBean> getHippo() {
            return hippo;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public List<GameBean> getGame() {
            return game;
        }

        public static class HippoBean implements Serializable {
            private String c;
            private String v;

            public String getC() {
                return c;
            }

            public String getV() {
                return v;
            }
        }

        public static class GameBean implements Serializable {
            private String c;
            private String v;

            public String getC() {
                return c;
            }

            public String getV() {
                return v;
            }
        }

        public static class AdsBean implements Serializable {
            private String c;
            private List<ListBean> list;

            public String getC() {
                return c;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String adt;
                private String tagid;

                public String getAdt() {
                    return adt;
                }

                public String getTagid() {
                    return tagid;
                }
            }
        }
    }
}

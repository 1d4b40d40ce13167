package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * One own ad as the ad server answers it. Status 0 and 101 carry an ad; ctype tells its creative: 1 web
 * (adm or dtask html), 2 image, 3 video. The native payload is T.
 */
public class BaseData<T> implements Serializable {
    private int status;
    private int w;
    private int h;
    private boolean is_gdt;
    private String tagid;
    private String adm;
    private int ctype;
    private int vtype;
    private int interact_type;
    private String imgurl;
    private String icon;
    private String ldp;
    private String deeplink;
    private List<String> imp_tracking;
    private List<String> clk_tracking;
    private List<String> dp_tracking;
    private List<DownloadAdData> conv_tracking;
    private T nativead;
    private DtaskBean dtask;
    private VideoBean video;

    public int getStatus() {
        return status;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public boolean isIs_gdt() {
        return is_gdt;
    }

    public String getTagid() {
        return tagid;
    }

    public String getAdm() {
        return adm;
    }

    public int getCtype() {
        return ctype;
    }

    public int getVtype() {
        return vtype;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public List<String> getDp_tracking() {
        return dp_tracking;
    }

    public List<DownloadAdData> getConv_tracking() {
        return conv_tracking;
    }

    public T getNativead() {
        return nativead;
    }

    public void setNativead(T nativead) {
        this.nativead = nativead;
    }

    public DtaskBean getDtask() {
        return dtask;
    }

    public VideoBean getVideo() {
        return video;
    }

    /** A conversion tracker of a download ad: track_type 5 start, 6 install, 7 complete, 9 app name. */
    public static class DownloadAdData implements Serializable {
        private int track_type;
        private String url;

        public int getTrack_type() {
            return track_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The html page of a web creative. */
    public static class DtaskBean implements Serializable {
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean implements Serializable {
            private String data;

            public String getData() {
                return data;
            }
        }
    }

    /** A video creative: its texts, end page and play trackers. */
    public static class VideoBean implements Serializable {
        private int keep;
        private String title;
        private String desc;
        private String logo;
        private String action_text;
        private String endpage_html;
        private List<String> vm_p_start;
        private List<String> vm_p_succ;
        private List<String> vm_p_fail;
        private List<String> vm_p_interrupt;
        private List<String> vm_p_mute;
        private List<String> vm_p_unmute;
        private List<PlayTrackingBean> vm_p_tracking;

        public int getKeep() {
            return keep;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLogo() {
            return logo;
        }

        public String getAction_text() {
            return action_text;
        }

        public String getEndpage_html() {
            return endpage_html;
        }

        public List<String> getVm_p_start() {
            return vm_p_start;
        }

        public List<String> getVm_p_succ() {
            return vm_p_succ;
        }

        public List<String> getVm_p_fail() {
            return vm_p_fail;
        }

        public List<String> getVm_p_interrupt() {
            return vm_p_interrupt;
        }

        public List<String> getVm_p_mute() {
            return vm_p_mute;
        }

        public List<String> getVm_p_unmute() {
            return vm_p_unmute;
        }

        public List<PlayTrackingBean> getVm_p_tracking() {
            return vm_p_tracking;
        }

        /** Trackers sent when the play reaches play_sec. */
        public static class PlayTrackingBean implements Serializable {
            private int play_sec;
            private List<String> list;

            public int getPlay_sec() {
                return play_sec;
            }

            public List<String> getList() {
                return list;
            }
        }
    }
}

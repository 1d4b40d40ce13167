package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * The native payload of an own or adapted native ad: texts, links, icon and images.
 */
public class NativeFeeds implements Serializable {
    private String title;
    private String desc;
    private String button;
    private String rating;
    private String ldp;
    private String appDownloadurl;
    private String deeplink;
    private String adLogoUrl;
    private String adPlatformLogoUrl;
    private List<IconBean> icon;
    private List<ImgBean> img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }

    public void setAppDownloadurl(String appDownloadurl) {
        this.appDownloadurl = appDownloadurl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public String getAdPlatformLogoUrl() {
        return adPlatformLogoUrl;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<IconBean> icon) {
        this.icon = icon;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public static class IconBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ImgBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

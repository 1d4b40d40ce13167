/*
 * Mutable holder for one web ad's behavior: how http links open, an optional deep link, and the
 * tracker URL lists that ADWebView fires on click, on deep-link launch and on page load. A null
 * list means there is nothing of that kind to fire, and downloadAdList has no setter, so only
 * direct field access can fill it.
 */
package evvitra.cn.ad.view.webview;

import java.util.List;

import evvitra.cn.inter.javabean.BaseData;

public class WebViewData {
    public int openType;// 0 = 跳转落地页 1= 下载
    /**
     * When this is non-null and some app can resolve it, ADWebView launches it instead of the
     * tapped link.
     */
    public String url;
    public List<String> pageTracking;
    public List<BaseData.DownloadAdData> downloadAdList;
    public List<String> clkTracking;// 点击上报链接;
    private List<String> dpTracking;// dplink监测链接

    public List<String> getDpTracking() {
        return dpTracking;
    }

    public void setDpTracking(List<String> dpTracking) {
        this.dpTracking = dpTracking;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public List<String> getPageTracking() {
        return pageTracking;
    }

    public void setPageTracking(List<String> pageTracking) {
        this.pageTracking = pageTracking;
    }

    public List<BaseData.DownloadAdData> getDownloadAdList() {
        return downloadAdList;
    }

    public List<String> getClkTracking() {
        return clkTracking;
    }

    public void setClkTracking(List<String> clkTracking) {
        this.clkTracking = clkTracking;
    }
}

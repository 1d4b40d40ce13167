/*
 * Serializable record of one ad click's download data. ObjectSaveUtil persists it under the
 * download id and later under "data", and both receivers read it back. The complete and install
 * tracking URLs are skipped when null.
 */
package evvitra.cn.ad.download;

import java.io.Serializable;

/**
 * 点击参数实体
 */
public class ClickInfo implements Serializable {
    // 下载的应用包名
    private String packageName = "";
    private String appName;
    // 下载地址
    private String url;
    /**
     * Base file name without ".apk"; the download destination and the post-download lookup are
     * both built from it, so the two must use the same value.
     */
    private String apkName;
    // 下载完成上报链接
    private String completeTrackUrl;
    // 安装成功上报链接
    private String installTrackUrl;
    // 开始下载上报链接
    private String startTrackUrl;


    /**
     * packageName defaults to "" and is filled from the APK archive after download; until then an
     * install check never matches.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCompleteTrackUrl() {
        return completeTrackUrl;
    }

    public void setCompleteTrackUrl(String completeTrackUrl) {
        this.completeTrackUrl = completeTrackUrl;
    }

    public String getInstallTrackUrl() {
        return installTrackUrl;
    }

    public void setInstallTrackUrl(String installTrackUrl) {
        this.installTrackUrl = installTrackUrl;
    }

    public String getStartTrackUrl() {
        return startTrackUrl;
    }

    public void setStartTrackUrl(String startTrackUrl) {
        this.startTrackUrl = startTrackUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}

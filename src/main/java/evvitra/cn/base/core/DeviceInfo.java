/*
 * Holds one device's description: OS, OS version, maker, model, identifiers, screen size, device
 * type and user agent. newInstance fills most fields from DeviceUtil at the moment it is called.
 * The rest of the class is plain getters and setters over mutable fields. Later code can therefore
 * update an instance that is already shared, as EvvitraBaseADManager's OAID listener does with
 * oaid.
 */
package evvitra.cn.base.core;

import android.content.Context;

import evvitra.cn.base.utils.DeviceUtil;

/**
 * 设备信息
 * 对应API里面的device对象
 */
public class DeviceInfo {

    /**
     * Private, so instances come only from newInstance.
     */
    private DeviceInfo() {
    }

    /**
     * Takes a snapshot at call time. Fields not set here (carrier, conn, ip, lon, lat) stay null
     * until a setter fills them. oaid and idfa start as "", and EvvitraBaseADManager may later
     * replace oaid from its asynchronous OAID callback.
     */
    public static DeviceInfo newInstance(Context context) {
        DeviceInfo info = new DeviceInfo();

        // newInstance always sets 1 here; the value 2 from the field comment is never set by it.
        info.setOs(1);
        info.setOsv(DeviceUtil.getOsVersion());
        info.setMake(DeviceUtil.getBrand());
        info.setModel(DeviceUtil.getModel());
        info.setImei(DeviceUtil.getImei(context));
        // Starts as an empty string rather than null, so getOaid returns a string even if no OAID
        // ever arrives.
        info.setOaid("");
        info.setIdfa("");
        info.setAnid(DeviceUtil.getAndroidId(context));
        info.setMac(DeviceUtil.getMacAddress(context));
        // getScreenSize is called once for each field: index 0 is the width and index 1 the
        // height, both in pixels.
        info.setSw(DeviceUtil.getScreenSize(context)[0]);
        info.setSh(DeviceUtil.getScreenSize(context)[1]);
        // Maps DeviceUtil.isTablet to the devicetype codes: a tablet gives 2 and anything else
        // gives 1.
        info.setDevicetype(DeviceUtil.isTablet(context) ? 2 : 1);
        info.setUserAgent(DeviceUtil.getUserAgent(context));

        return info;
    }

    // 操作系统 1 android ,2 Ios
    private int os;
    //操作系统版本
    private String osv;
    //运营商
    private String carrier;
    //网络类型
    private String conn;
    //ipv4
    private String ip;
    //硬件制造商(厂商)
    private String make;
    //设备型号
    private String model;
    //imei
    private String imei;
    //移动安全联盟 OAID, 只有安卓才有
    private String oaid;
    //idfa iOS Only
    private String idfa;
    //android Only
    private String anid;
    //mac
    private String mac;
    //经度
    private String lon;
    //纬度
    private String lat;
    //手机屏幕宽度 px
    private int sw;
    //手机屏幕高度 px
    private int sh;
    //设备类型, phone 1, pad 2
    private int devicetype;
    //user agent
    private String userAgent;

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getConn() {
        return conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Can be called after the instance is shared through EvvitraBaseADManager.getDeviceInfo.
     * Readers may see "" before the OAID arrives and the real value after.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getAnid() {
        return anid;
    }

    public void setAnid(String anid) {
        this.anid = anid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Width and height keep the values captured by newInstance unless setSw or setSh changes them.
     */
    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}

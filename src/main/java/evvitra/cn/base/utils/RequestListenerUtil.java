/*
 * Turns a server status into the error code and message shown to the client, and delivers it to
 * whichever ad-format listener was passed. setRequestListenerError tests the listener's runtime
 * type against each format interface in a fixed order. It calls only the first matching
 * onXxxRequestFailed. A null listener, or one of none of these types, receives nothing. Every
 * branch uses the ErrorInfo built by setListenerError.
 */
package evvitra.cn.base.utils;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.base.BaseRequestListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * 设置返回给客户的状态
 */
public class RequestListenerUtil {
    public static void setRequestListenerError(String adCode, int status, String message, BaseRequestListener requestListener) {
        if (requestListener == null)
            return;
        // If one object implements several listener interfaces, the first match in this chain
        // wins; a banner-and-spot listener hears only onBannerRequestFailed.
        if (requestListener instanceof EvvitraBannerViewListener) {
            EvvitraBannerViewListener listener = (EvvitraBannerViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            // setListenerError always returns a new ErrorInfo, so this check always passes.
            if (error != null)
                listener.onBannerRequestFailed(adCode, error.getCode(), error.getMessage());
        } else if (requestListener instanceof EvvitraSpotViewListener) {
            EvvitraSpotViewListener listener = (EvvitraSpotViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onSpotRequestFailed(adCode, error.getCode(), error.getMessage());
        } else if (requestListener instanceof EvvitraSplashViewListener) {
            EvvitraSplashViewListener listener = (EvvitraSplashViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onSplashRequestFailed(adCode, error.getCode(), error.getMessage());
        } else if (requestListener instanceof EvvitraNativeViewListener) {
            EvvitraNativeViewListener listener = (EvvitraNativeViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onNativeRequestFailed(adCode, error.getCode(), error.getMessage());
        } else if (requestListener instanceof EvvitraRewardViewListener) {
            EvvitraRewardViewListener listener = (EvvitraRewardViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onRewardVideoRequestFailed(adCode, error.getCode(), error.getMessage());
        } else if (requestListener instanceof EvvitraContentViewListener) {
            EvvitraContentViewListener listener = (EvvitraContentViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onContentRequestFailed(adCode, error.getCode(), error.getMessage());

        } else if (requestListener instanceof EvvitraDrawViewListener) {
            EvvitraDrawViewListener listener = (EvvitraDrawViewListener) requestListener;
            ErrorInfo error = setListenerError(status, message);
            if (error != null)
                listener.onDrawRequestFailed(adCode, error.getCode(), error.getMessage());
        }
    }


    /**
     * 将服务端状态码转换为返回给客户的错误码和错误信息
     */
    public static ErrorInfo setListenerError(int status, String errorMessage) {
        // Known statuses map to fixed codes and texts, some with new numbers: 105 becomes 10, 500
        // becomes 3 and 1003 becomes 0, while 102 keeps its number.
        ErrorInfo errorInfo = new ErrorInfo();
        switch (status) {
            case 1:
                errorInfo.setCodeAndMessage(13, "没有配置发送列表");
                break;
            case 2:
                errorInfo.setCodeAndMessage(14, "参数检查不通过，或广告位不是SDK对接");
                break;
            case 102:
                errorInfo.setCodeAndMessage(102, "暂无广告");
                break;
            case 105:
                errorInfo.setCodeAndMessage(10, "广告位ID无效");
                break;
            case 500:
                errorInfo.setCodeAndMessage(3, "频繁展示");
                break;
            case 1003:
                errorInfo.setCodeAndMessage(0, "网络异常");
                break;
            default:
                // Any other status passes through unchanged with the server message appended.
                // Status 7 with message "x" gives code 7 and a text ending in ":x", and a null
                // message appends the word null.
                errorInfo.setCodeAndMessage(status, "获取广告数据异常:" + errorMessage);
                break;
        }
        return errorInfo;
    }

    /**
     * Holds one code and message pair. setListenerError creates a new one on every call, so
     * instances are never shared between calls.
     */
    private static class ErrorInfo {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }


        public String getMessage() {
            return message;
        }


        public void setCodeAndMessage(int code, String message) {
            this.code = code;
            this.message = message;
        }

    }
}

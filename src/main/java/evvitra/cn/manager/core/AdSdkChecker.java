/*
 * Builds two comma-separated strings that describe which bundled ad libraries can be loaded: one
 * of numeric ids and one of short names. Each is...Available method touches one class from a
 * library inside a try block. Success means the class resolved; any RuntimeException or Error,
 * such as NoClassDefFoundError when the library is absent, yields false and a log line. The two
 * builders call their probes independently, so the probes that appear in both run twice when both
 * strings are built.
 */
package evvitra.cn.manager.core;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.AdView;
import com.welnonia.angel.AdConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.inmobi.ads.InMobiBanner;
import com.jd.ad.sdk.JadYunSdk;
import com.kwad.sdk.api.SdkConfig;
import com.meishu.sdk.core.AdCore;
import com.qq.e.ads.nativ.ADSize;
import com.sigmob.windad.WindAds;
import com.pelridex.sdk.WNAdConfig;

import mobi.oneway.export.Ad.OnewaySdk;

/**
 * This class probes which ad SDKs are packaged by touching one class from each. Its two list
 * strings are passed to EvvitraBaseADManager in EvvitraMulAdManager.init.
 */
public class AdSdkChecker {
    private static String LOG_TAG = "evvitra.cn.manager.core.a";
    /**
     * 存在的ID集合
     */
    public static String getExistIds(Context context) {
        // A null context yields an empty string without running any probe.
        if (context == null) return "";
        // Each passing probe adds its id followed by a comma, in the fixed order of this
        // expression. Example: if only the ADSize and SdkConfig probes pass, this is "40,145,".
        String isExistSdkId = (isGdtAvailable(context) ? "40," : "") +
                (isHyAvailable(context) ? "153," : "") +
                (isKsAvailable(context) ? "145," : "") +
                (isSigmobAvailable(context) ? "96," : "") +
                (isMintegralAvailable(context) ? "163," : "") +
                (isMeishuAvailable(context) ? "173," : "") +
                (isYlbAvailable(context) ? "199," : "") +
                (isOnewayAvailable(context) ? "200," : "") +
                (isJdAvailable(context) ? "191," : "") +
                (isSdkAgentAvailable(context) ? "171," : "");
        // Drops the final comma, giving "40,145" in that example; when no probe passes, the string
        // stays empty.
        if (isExistSdkId.endsWith(",")) {
            isExistSdkId = isExistSdkId.substring(0, isExistSdkId.length() - 1);
        }
        return isExistSdkId;
    }

    /**
     * 存在的SDK名称集合
     */
    public static String getThreeExistNames(Context context) {
        if (context == null) return "";
        // Unlike getExistIds, this adds "mammut" without a probe, so for any non-null context the
        // result is never empty.
        String isExistSdkName = (isBaiduAvailable(context) ? "baidu," : "") +
                (isGdtAvailable(context) ? "gdt," : "") +
                (isInmobiAvailable(context) ? "inmobi," : "") +
                (isKsAvailable(context) ? "ks," : "") +
                (isSigmobAvailable(context) ? "sigmob," : "") +
                (isCsjAvailable(context) ? "csj," : "") +
                (isYlbAvailable(context) ? "ylb," : "") +
                (isOnewayAvailable(context) ? "oneway," : "") +
                (isJdAvailable(context) ? "jd," : "") +
                "mammut," +
                (isMintegralAvailable(context) ? "mintegral," : "");
        // isMintegralAvailable always returns false, so "mammut," is in practice the last piece
        // and its comma is the one removed here. For example, with only the AdView and SdkConfig
        // probes passing, the result is "baidu,ks,mammut".
        if (isExistSdkName.endsWith(",")) {
            isExistSdkName = isExistSdkName.substring(0, isExistSdkName.length() - 1);
        }
        return isExistSdkName;
    }

    /*以下是相应的第三方判断工具*/

    /**
     * @description: 百度 判断sdk是否可用
     */
    public static boolean isBaiduAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // This is one of three probes that pass the context to the library, the others being
            // the HyAdXOpenSdk and InMobiBanner checks.
            AdView adView = new AdView(context, "");
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            // Both catch branches set false; the split only changes the log line.
            isAvailable = false;
            Log.e(LOG_TAG, "bd init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: 广点通 判断sdk是否可用
     */
    public static boolean isGdtAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Constructing ADSize with fixed dimensions is enough to force its class to load.
            ADSize adSize = new ADSize(-1, -2);
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "gdt init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: hy 判断sdk是否可用
     */
    public static boolean isHyAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Instead of only constructing an object, this probe calls the library's init with the
            // context and an empty id; any exception thrown by that call also counts as
            // unavailable.
            HyAdXOpenSdk.getInstance().init(context, "");
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "hy init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: inmobi 判断sdk是否可用
     */
    public static boolean isInmobiAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Passes the context and a zero placement to the constructor; an exception thrown by
            // the constructor itself also reports the library as missing.
            InMobiBanner inMobiBanner = new InMobiBanner(context, 0L);
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "imb init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: 快手KS 判断sdk是否可用
     */
    public static boolean isKsAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Only building the config is needed; the empty appId is not sent anywhere by this
            // method.
            SdkConfig ksConfig = new SdkConfig.Builder()
                    .appId("")
                    .build();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "ks init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: sigmob 判断sdk是否可用
     */
    public static boolean isSigmobAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Calls the static accessor rather than a constructor; the returned object is not
            // kept.
            WindAds windAds = WindAds.sharedAds();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "sig init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: 穿山甲csj 判断sdk是否可用
     */
    public static boolean isCsjAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Building an empty AdSlot loads both AdSlot and its Builder.
            AdSlot adSlot = new AdSlot.Builder().build();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "tt init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description: SdkAgent 判断sdk是否可用
     */
    public static boolean isSdkAgentAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Same pattern as the other builder probes: an empty build is enough to resolve
            // AdConfig.
            AdConfig adConfig = new AdConfig.Builder().build();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "SdkAgent init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description:美数 TC 判断sdk是否可用
     */
    public static boolean isMeishuAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // This and the next three probes each rely on a no-argument constructor.
            AdCore adCore = new AdCore();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "bd init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description:YLB 判断sdk是否可用
     */
    public static boolean isYlbAvailable(Context context) {
        boolean isAvailable = false;
        try {
            WNAdConfig wnAdConfig = new WNAdConfig();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "bd init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description:oneway OW 判断sdk是否可用
     */
    public static boolean isOnewayAvailable(Context context) {
        boolean isAvailable = false;
        try {
            OnewaySdk sdk = new OnewaySdk();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "bd init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }

    /**
     * @description:京东 JD 判断sdk是否可用
     */
    public static boolean isJdAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // This probe constructs JadYunSdk directly, whereas EvvitraMulAdManager.setJDAppId
            // uses its static init.
            JadYunSdk sdk = new JadYunSdk();
            isAvailable = true;
        } catch (RuntimeException runtimeException) {
            isAvailable = false;
            Log.e(LOG_TAG, "bd init Exception：" + runtimeException.toString());
        } catch (Throwable throwable) {
            isAvailable = false;
            Log.e(LOG_TAG, "Throwable+" + throwable.toString());
        }
        return isAvailable;
    }



    /**
     * @description:Mintegral 判断sdk是否可用，当前始终返回false
     */
    public static boolean isMintegralAvailable(Context context) {
        // Because the result is fixed, id "163" and name "mintegral" never appear in either
        // string.
        return false;
    }


}

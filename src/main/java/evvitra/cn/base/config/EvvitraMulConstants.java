/*
 * Gathers the SDK's shared constants in one class with no behaviour. These are the SDK version, a
 * lowercase string key for each ad source, integer ids for ad formats and patch positions,
 * numeric-string ids for ad sources on the hosted platform, and keys used to check whether a
 * source's classes are present. An int format id such as EVVITRA_NATIVE_ID (3) would match rule
 * entries whose adt is the text "3" in EvvitraBaseADManager.checkRule.
 */
package evvitra.cn.base.config;

/**
 * @Description: 聚合管理平台常量
 */
public class EvvitraMulConstants {
    /**
     * 版本号
     */
    public static final double EVVITRA_SDK_VERSION = 3.0;
    //配置文件里放标兵
    public static String EVVITRA_WHICH = "evvitra_native";

    /**
     * Each final String with a literal value is a compile-time constant, so other classes hold an
     * inlined copy and changing a value means recompiling every class that uses it. EVVITRA_WHICH
     * above is not final and can be reassigned at run time.
     */
    public final static String EVVITRA_BD_3000 = "baidu";
    public final static String EVVITRA_TT_3000 = "csj";
    public final static String EVVITRA_GDT_3000 = "gdt";
    public final static String EVVITRA_JD_3000 = "jd";
    public final static String EVVITRA_KS_3000 = "ks";
    public final static String EVVITRA_MV_3000 = "mintegral";
    public final static String EVVITRA_MAMMUT_3000 = "mammut";
    public final static String EVVITRA_IMB_3000 = "inmobi";
    public final static String EVVITRA_ONEWAY_3000 = "oneway";
    public final static String EVVITRA_SIG_3000 = "sigmob";
    public final static String EVVITRA_YLB_3000 = "ylb";

    //非聚合
    public final static String EVVITRA_NATIVE_3000 = "vl";


    /**
     * The int format ids that follow are not consecutive (0, 1, 2, 3, 11 to 15, 17, 20, 21), so
     * they cannot serve as array indexes without gaps.
     */
    public static final String EVVITRA_VIDEO_TYPE = "evvitra_video_type";
    /**
     * 开屏广告聚合id
     */
    public static final int EVVITRA_SPLASH_ID = 2;

    /**
     * 插屏广告聚合id
     */
    public static final int EVVITRA_SPOT_ID = 1;
    /**
     * 横幅广告聚合id
     */

    public static final int EVVITRA_BANNER_ID = 0;
    /**
     * Content广告聚合id
     */
    public static final int EVVITRA_Content_ID = 17;
    /**
     * 信息流广告聚合id
     */
    public static final int EVVITRA_NATIVE_ID = 3;

    /**
     * 绘制广告聚合id
     */
    public static final int EVVITRA_DRAW_ID = 15;
    /**
     * 激励视频广告聚合id
     */
    public static final int EVVITRA_VIDEO_ID = 14;
    /**
     * 游戏广告聚合id
     */
    public static final int EVVITRA_GAME_ID = 20;


    /**
     * 新类型广告聚合id
     */
    public static final int EVVITRA_NEW_ID = 21;

    /**
     * 前贴广告id
     */
    public static final int EVVITRA_FRONT_PATCH_ = 11;
    /**
     * 中贴广告id
     */
    public static final int EVVITRA_MIDDLE_PATCH = 12;
    /**
     * 后贴广告id
     */
    public static final int EVVITRA_BACK_PATCH = 13;

    //聚合管理平台ID
    public static final String EVVITRA_MUl_ID = "23447";
    //优量汇判断是否有优量汇类存在key
    public static final String EVVITRA_GDT_VIDEO = "evvitra_gdt_video";
    //穿山甲判断是否有穿山甲类存在key
    public static final String EVVITRA_TT_VIDEO = "evvitra_tt_video";
    //百度判断是否有百度的类存在key
    public static final String EVVITRA_BD_VIDEO = "evvitra_bd_video";
    //判断是否有对应类存在key
    public static final String EVVITRA_MI_VIDEO = "evvitra_mi_video";
    /*****     聚合托管平台-游戏内广告id     *****/
    //百度
    public static final String EVVITRA_BD = "87";
    //广点通
    public static final String EVVITRA_GDT = "40";
    //穿山甲
    public static final String EVVITRA_TT = "88";
    //magnset
    public static final String EVVITRA_Mg = "167";
    //快手
    public static final String EVVITRA_KS = "145";
    //汇源
    public static final String EVVITRA_HY = "153";
    //Mintegral
    public static final String EVVITRA_MV = "163";
    /**
     * These numeric ids are kept as String, so a comparison must use equals on the text, such as
     * "191", not an int value.
     */
    public static final String EVVITRA_JD = "191";
    //盈乐帮
    public static final String EVVITRA_YLB = "199";
    //ONE WAY
    public static final String EVVITRA_ONEWAY = "200";
    //InMobi
    public static final String EVVITRA_IMB = "109";
    //Sigmob
    public static final String EVVITRA_SIG = "96";

    public static final String EVVITRA_YDZX = "115";
    public static final String EVVITRA_BI = "171";
    public static final String EVVITRA_TC = "173";
    //非聚合
    public static final String EVVITRA_NATIVE = "0";

    public static final String EVVITRA_MI_APP_KEY = "fake_app_key";
    public static final String EVVITRA_MI_APP_TOKEN = "fake_app_token";

    private final static String EVVITRA_SMALL_IMAGE = "evvitra_small_image";
    private final static String EVVITRA_BIG_IMAGE = "evvitra_big_image";
    private final static String EVVITRA_GROUP = "evvitra_group";
}

package evvitra.cn.ad;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int background_color = 2130903095;

    public static final int border_color = 2130903105;

    public static final int border_width = 2130903107;

    public static final int text = 2130903535;

    public static final int text_color = 2130903563;

    public static final int text_size = 2130903564;
  }

  public static final class color {
    private color() {}

    public static final int evvitra_indicator_small_fontColor = 2131034413;
  }

  public static final class drawable {
    private drawable() {}

    public static final int gdt_ic_express_back_to_port = 2131165409;

    public static final int gdt_ic_express_close = 2131165410;

    public static final int gdt_ic_express_enter_fullscreen = 2131165411;

    public static final int gdt_ic_express_pause = 2131165412;

    public static final int gdt_ic_express_play = 2131165413;

    public static final int gdt_ic_express_volume_off = 2131165414;

    public static final int gdt_ic_express_volume_on = 2131165415;

    public static final int evvitra_ad_close = 2131165884;

    public static final int evvitra_ad_close_bg = 2131165885;

    public static final int evvitra_back = 2131165887;

    public static final int evvitra_bg_jump = 2131165888;

    public static final int evvitra_bg_video_volume = 2131165889;

    public static final int evvitra_load_error = 2131165890;

    public static final int evvitra_volume_close = 2131165899;

    public static final int evvitra_volume_open = 2131165900;
  }

  public static final class id {
    private id() {}

    public static final int adVideoView = 2131230751;

    public static final int click = 2131230816;

    public static final int desc = 2131230839;

    public static final int icon = 2131230880;

    public static final int imageBig = 2131230886;

    public static final int imageOne = 2131230887;

    public static final int imageThree = 2131230888;

    public static final int imageTwo = 2131230889;

    public static final int iv_adlogo = 2131230913;

    public static final int iv_plat_logo = 2131230922;

    public static final int iv_evvitra_reward_closed = 2131230923;

    public static final int iv_evvitra_reward_end_image = 2131230924;

    public static final int iv_evvitra_reward_icon = 2131230925;

    public static final int ll_big_image = 2131231413;

    public static final int ll_group_image = 2131231414;

    public static final int ll_evvitra_reward_bottom = 2131231424;

    public static final int nativeLayout = 2131231486;

    public static final int rating = 2131231522;

    public static final int rl_image = 2131231556;

    public static final int rl_evvitra_reward_closed = 2131231557;

    public static final int title = 2131231639;

    public static final int topLayout = 2131231645;

    public static final int tv_evvitra_reward_action = 2131231827;

    public static final int tv_evvitra_reward_des = 2131231828;

    public static final int tv_evvitra_reward_title = 2131231829;

    public static final int evvitra_container = 2131231854;

    public static final int evvitra_desc = 2131231855;

    public static final int evvitra_icon = 2131231856;

    public static final int evvitra_img = 2131231857;

    public static final int evvitra_title = 2131231859;

    public static final int evvitra_topLayout = 2131231860;
  }

  public static final class layout {
    private layout() {}

    public static final int evvitra_native = 2131427693;

    public static final int evvitra_native_view = 2131427694;

    public static final int evvitra_reward_video = 2131427695;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131624015;
  }

  public static final class style {
    private style() {}

    public static final int Evvitra_Dialog_Style = 2131689857;

    public static final int dialog_style = 2131689994;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] CountDownView = {
      2130903095, 2130903105, 2130903107, 2130903535, 2130903563, 2130903564
    };

    public static final int CountDownView_background_color = 0;

    public static final int CountDownView_border_color = 1;

    public static final int CountDownView_border_width = 2;

    public static final int CountDownView_text = 3;

    public static final int CountDownView_text_color = 4;

    public static final int CountDownView_text_size = 5;
  }
}

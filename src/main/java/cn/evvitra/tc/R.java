package cn.evvitra.tc;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int click = 2131230816;
        public static final int desc = 2131230839;
        public static final int icon = 2131230880;
        public static final int imageBig = 2131230886;
        public static final int imageOne = 2131230887;
        public static final int imageThree = 2131230888;
        public static final int imageTwo = 2131230889;
        public static final int iv_adlogo = 2131230913;
        public static final int iv_plat_logo = 2131230922;
        public static final int ll_big_image = 2131231413;
        public static final int ll_group_image = 2131231414;
        public static final int nativeLayout = 2131231486;
        public static final int rating = 2131231522;
        public static final int rl_image = 2131231556;
        public static final int title = 2131231639;
        public static final int topLayout = 2131231645;

        private id() {
        }
    }

    public static final class layout {
        public static final int evvitra_native_view = 2131427694;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624015;

        private string() {
        }
    }
}

package evvitra.cn.inm;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624015;

        private string() {
        }
    }

    public static final class attr {
        public static final int background_color = 2130903095;
        public static final int border_color = 2130903105;
        public static final int border_width = 2130903107;
        public static final int text = 2130903535;
        public static final int text_color = 2130903563;
        public static final int text_size = 2130903564;

        private attr() {
        }
    }

    public static final class layout {
        public static final int evvitra_native = 2131427693;
        public static final int evvitra_splash;

        static {
            evvitra_splash = 2131427696;
        }

        private layout() {
        }
    }

    public static final class id {
        public static final int countDownView;
        public static final int fullscreen_view;
        public static final int evvitra_container = 2131231854;
        public static final int evvitra_desc = 2131231855;
        public static final int evvitra_icon = 2131231856;
        public static final int evvitra_img = 2131231857;
        public static final int evvitra_title = 2131231859;
        public static final int evvitra_topLayout = 2131231860;

        private id() {
        }

        static {
            countDownView = 2131230832;
            fullscreen_view = 2131230872;
        }
    }

    public static final class styleable {
        public static final int[] CountDownView = {2130903095, 2130903105, 2130903107, 2130903535, 2130903563, 2130903564};
        public static final int CountDownView_background_color = 0;
        public static final int CountDownView_border_color = 1;
        public static final int CountDownView_border_width = 2;
        public static final int CountDownView_text = 3;
        public static final int CountDownView_text_color = 4;
        public static final int CountDownView_text_size = 5;

        private styleable() {
        }
    }
}

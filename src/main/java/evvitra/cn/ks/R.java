package evvitra.cn.ks;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int evvitra_splash_fl;

        static {
            evvitra_splash_fl = 2131231858;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int evvitra_splash_fragment;

        static {
            evvitra_splash_fragment = 2131427697;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624015;

        private string() {
        }
    }
}

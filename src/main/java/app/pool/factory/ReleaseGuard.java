/*
 * Tracks whether a pooled object has been released so that later use can be caught with
 * throwIfReleased. create picks the implementation from the ENABLED constant: ThrowingGuard keeps
 * a stack trace from the release, and FlagGuard keeps only a flag. With ENABLED false, create
 * always returns FlagGuard. FactoryPools sets the state on acquire and on release.
 */
package app.pool.factory;

/**
 * 一种检测对象是否不正确地回收并被使用的方法。
 */
public abstract class ReleaseGuard {

    /**
     * 创建一个新的guard。
     *创建返回一个启用{@link ThrowingGuard}的guard以捕获问题的修复。
     */
    public static ReleaseGuard create() {
        // ThrowingGuard allocates an exception on each release, which lets it show where the
        // release happened.
        if(ENABLED){
            return new ThrowingGuard();
        }else {
            return new FlagGuard();
        }
    }
    public static final boolean ENABLED = false;

    public ReleaseGuard() {
    }

    /**
     * The token is not read; both subclasses call this constructor with null.
     */
    public ReleaseGuard(EmptyToken token) {
    }

    /** 将资源标记为已释放或已重新引用。 */
    public abstract void setReleased(boolean released);
    /** 如果已标记为已释放，则抛出。 */
    public abstract void throwIfReleased();
    /**
     *简单地保持一个布尔标志，以跟踪释放后是否使用的guard实现。
     */
    private static class FlagGuard extends ReleaseGuard {

        /**
         * Volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean released;

        public FlagGuard() {
            super(null);
        }

        @Override public void setReleased(boolean released) {
            this.released = released;
        }

        @Override public void throwIfReleased() {
            if (released) {
               throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * 跟踪已释放状态和捕获释放堆栈的guard实现。
     */
    private static class ThrowingGuard extends ReleaseGuard {
        public volatile RuntimeException releaseTrace;

        public ThrowingGuard() {
            super(null);
        }

        /**
         * {@inheritDoc}
         * <p>
         *     如果released为true，则将当前堆栈跟踪存储在releaseTrace中，否则清除该字段。
         *     </p>
         *@param released
         */
        @Override public void setReleased(boolean released) {
            if (released) {
                // Creating the exception captures the releasing thread's stack, which is later
                // attached as the cause of the IllegalStateException.
                releaseTrace = new RuntimeException("Released");
            } else {
                releaseTrace = null;
            }
        }

        @Override public void throwIfReleased() {
            if (releaseTrace != null) {
                throw new IllegalStateException("Already released", releaseTrace);
            }
        }
    }


}

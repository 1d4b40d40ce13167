/*
 * Builds pools on the support library's Pools that create objects on demand and clean them when
 * they come back. Every factory method ends in FactoryPool, which wraps an inner pool. Its acquire
 * takes a pooled object or makes one with the Factory, and its release resets the object and
 * offers it back. For Poolable objects the wrapper also updates each object's ReleaseGuard,
 * clearing it on acquire and setting it on release, so use after release can be caught. List pools
 * reuse ArrayLists and clear them on release, while the other helpers reset nothing.
 */
package app.pool.factory;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.List;

/**
 * Provides a few interesting {@link Pools.Pool} implementations.
 */
public final class FactoryPools  {
    public static final String TAG = "FactoryPools";
    /**
     * Capacity used by defaultListPool.
     */
    public static final int MAX_POOL_SIZE = 20;
    /**
     * One shared instance serves every type through noOpResetter's cast, because it never touches
     * its argument.
     */
    public static final Resetter<Object> NOOP_RESETTER = new NoOpResetter();

    /**
     * 实现了可以通过实现此接口来检测对象是否在回收后被使用。
     */
    public interface Poolable {
        /**返回此可释放资源的ReleaseGuard。 */
        ReleaseGuard getReleaseGuard();
    }
    public interface Factory<T> {
        /** 创建一个资源实例 */
        T create();
    }


    public interface Resetter<T> {
        /**资源释放回池中时，对资源进行重置。 */
        void reset(T object);
    }


    /**
     * 返回一个包装给定池的{@link Pools.Pool}，用{@link Factory}创建对象，并在释放时用{@link Resetter}重置。
     *
     * @param pool 被包装的池。
     * @param factory 创建对象的工厂。
     * @param resetter 在释放到池时重置对象的重置器。
     */
    public static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory,
            Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }
    /**
     * 返回一个包装给定池的{@link Pools.Pool}，用{@link Factory}创建对象，释放时不做重置。
     *
     * @param pool 被包装的池。
     * @param factory 创建对象的工厂。
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }
    /**
     * 返回一个基于 {@link android.support.v4.util.Pools.SimplePool} 的池。*/
    public static <T extends Poolable> Pools.Pool<T> simplePool(int size,
            Factory<T> factory) {
        return createPool(new Pools.SimplePool<T>(size), factory);
    }


    /**
     * 返回一个基于 {@link android.support.v4.util.Pools.SynchronizedPool} 的池。
     */
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int size,
            Factory<T> factory) {
        return createPool(new Pools.SynchronizedPool<T>(size), factory);
    }


    /**
     * 一个返回ArrayList的默认Pool.Pool的实现。 该池是同步的。
     *
     * @param <T> Type of item stored in the list.
     */
    public static <T> Pools.Pool<List<T>> listPool(int size) {
        // A synchronized inner pool lets this list pool be shared across threads.
        return createPool(new Pools.SynchronizedPool<List<T>>(size), new ListFactory<T>(), new ListResetter<T>());
    }


    /** 返回默认容量的 {@link #listPool(int)} */
    public static <T> Pools.Pool<List<T>> defaultListPool() {
        return listPool(MAX_POOL_SIZE);
    }



    /** 通过工厂创建对象、并在释放时重置对象的池包装。 */
    private static final  class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override public T acquire() {
            // An empty inner pool yields null, which falls through to the factory, so an empty
            // pool still hands out an object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Creation is logged only when verbose logging is enabled for TAG.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // A reused or newly made Poolable is marked live before it is returned.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseGuard().setReleased(false /*released*/);
            }
            return result;
        }

        @Override public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().setReleased(true /*released*/);
            }
            // The guard is marked first, and the reset runs even when the inner pool then declines
            // the instance, for example because it is full.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast works for any T because NoOpResetter never reads its argument.
        return (Resetter<T>) NOOP_RESETTER;
    }
}

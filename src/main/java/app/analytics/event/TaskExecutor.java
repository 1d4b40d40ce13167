/*
 * Runs event work on one shared scheduled pool of 30 core threads. It remembers the future of each
 * scheduled task so that cancelTask can stop it later when given the same Runnable.
 */
package app.analytics.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static final ScheduledThreadPoolExecutor EXECUTOR;

    private static final Map<Runnable, ScheduledFuture<?>> FUTURES = new ConcurrentHashMap<>();

    static {
        EXECUTOR = new ScheduledThreadPoolExecutor(30);
        EXECUTOR.setKeepAliveTime(60L, TimeUnit.SECONDS);
        EXECUTOR.setRejectedExecutionHandler(new LoggingRejectionHandler());
    }

    public static ScheduledFuture<?> scheduleFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        return track(task, EXECUTOR.scheduleWithFixedDelay(task, initialDelay, delay, unit));
    }

    public static void cancelTask(Runnable task) {
        // Tasks passed to execute are never tracked, so for them only the queue removal below
        // applies; cancel(false) lets a run already in progress finish.
        ScheduledFuture<?> future = task == null ? null : FUTURES.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        EXECUTOR.remove(task);
    }

    private static ScheduledFuture<?> track(Runnable task, ScheduledFuture<?> future) {
        // Finished futures are pruned on every new schedule, and scheduling the same Runnable
        // again replaces its earlier entry.
        FUTURES.values().removeIf(ScheduledFuture::isDone);
        FUTURES.put(task, future);
        return future;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return track(task, EXECUTOR.schedule(task, delay, unit));
    }
}

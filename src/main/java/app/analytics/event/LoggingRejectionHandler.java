/*
 * Logs and drops tasks the executor refuses: the task never runs and the submitting caller gets no
 * exception.
 */
package app.analytics.event;

import app.common.util.AdLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingRejectionHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        AdLog.error("execute rejected");
    }
}

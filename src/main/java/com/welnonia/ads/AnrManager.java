package com.welnonia.ads;

/**
 * Told by AnrTraceObserver of each ANR trace file written.
 */
public interface AnrManager {
    void handleTraceFile(int delayMs, String path);
}

/*
 * Declares a closeable, flushable destination that is written from a SinkBuffer with a byte count
 * and exposes its own SinkTimeout.
 */
package com.welnonia.ads;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink extends Closeable, Flushable {
    void write(SinkBuffer source, long byteCount) throws IOException;

    @Override
    void close() throws IOException;

    SinkTimeout timeout();

    @Override
    void flush() throws IOException;
}

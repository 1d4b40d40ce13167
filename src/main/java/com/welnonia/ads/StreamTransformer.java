package com.welnonia.ads;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * The cipher of the config request and its answer: each byte is XORed with the next byte of a key
 * stream that the int key seeds (java.util.Random), so the same key turns either way. Bytes pass
 * through at once; nothing is buffered.
 */
public class StreamTransformer {

    public static class EncryptingOutputStream extends FilterOutputStream {
        private final Random keyStream;

        public EncryptingOutputStream(OutputStream out, int key) {
            super(out);
            keyStream = new Random(key);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b ^ keyStream.nextInt(256));
        }
    }

    public static class DecryptingInputStream extends FilterInputStream {
        private final Random keyStream;

        public DecryptingInputStream(InputStream in, int key) {
            super(in);
            keyStream = new Random(key);
        }

        @Override
        public int read() throws IOException {
            int b = in.read();
            return b < 0 ? b : (b ^ keyStream.nextInt(256)) & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = in.read(buffer, offset, length);
            for (int i = offset; i < offset + n; i++) {
                buffer[i] ^= keyStream.nextInt(256);
            }
            return n;
        }
    }
}

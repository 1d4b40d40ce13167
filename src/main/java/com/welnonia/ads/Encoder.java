package com.welnonia.ads;

/**
 * Encodes bytes (BitStringCodec).
 */
public interface Encoder {
    Object encode(Object input) throws EncodingException;

    byte[] encodeBytes(byte[] data);
}

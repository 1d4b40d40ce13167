package com.welnonia.ads;

/**
 * Decodes what an Encoder made (BitStringCodec).
 */
public interface Decoder {
    byte[] decode(byte[] data);

    Object decodeObject(Object input) throws DecodingException;
}

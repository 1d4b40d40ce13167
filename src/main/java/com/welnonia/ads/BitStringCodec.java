/*
 * Watches a directory through FileObserver and, when a file whose name contains "trace" is closed
 * after writing, hands its full path under /data/anr/ to the AnrManager. Nothing is reported until
 * the caller invokes startWatching.
 */
package com.welnonia.ads;

public class BitStringCodec implements Encoder, Decoder {

    /**
     * These shared zero-length arrays are returned for null or empty input instead of allocating
     * new ones.
     */
    public static final char[] EMPTY_CHARS=new char[0];
    public static final byte[] EMPTY_BYTES=new byte[0];

    public static final int BIT_0 = 0x01;
    public static final int BIT_1 = 0x02;
    public static final int BIT_2 = 0x04;
    public static final int BIT_3 = 0x08;
    public static final int BIT_4 = 0x10;
    public static final int BIT_5 = 0x20;
    public static final int BIT_6 = 0x40;
    public static final int BIT_7 = 0x80;
    /**
     * The index into this table is the bit position, so BIT_MASKS[i] equals 1 << i.
     */
    public static final int[] BIT_MASKS = { BIT_0, BIT_1, BIT_2, BIT_3, BIT_4, BIT_5, BIT_6, BIT_7 };

    
    /**
     * Any symbol other than '1' counts as a zero bit, and leftover leading symbols beyond a
     * multiple of eight are ignored. For example, "1000000000000001" gives {0x01, 0x80}, and "101"
     * gives an empty array.
     */
    public static byte[] fromBinaryChars(final char[] bytes) {
        if(bytes==null||bytes.length==0){
            return EMPTY_BYTES;
        }
        // Integer division by eight, so a length of 11 makes one byte and the first three symbols
        // are never read.
        final byte[] data = new byte[bytes.length >> 3];
        // Reading starts at the last symbol because data[0] comes from the rightmost group of
        // eight.
        int stringIndex = bytes.length - 1;
        for (int dataIndex = 0; dataIndex < data.length; dataIndex++) {
            for (int maskIndex = 0; maskIndex < BIT_MASKS.length; maskIndex++) {
                // Offset maskIndex counts leftward from the group's right end, so offset 0 is bit
                // 0 and offset 7 is bit 7.
                if (bytes[stringIndex - maskIndex]=='1') {
                    data[dataIndex] |= BIT_MASKS[maskIndex];
                }
            }
            stringIndex -= BIT_MASKS.length;
        }
        return data;
    }
    /**
     * Works like fromBinaryChars but each input byte is compared with the ASCII code of '1'.
     */
    public static byte[] fromBinaryBytes(final byte[] bytes) {
        if(bytes==null||bytes.length==0){
            return EMPTY_BYTES;
        }
        final byte[] data = new byte[bytes.length >> 3];
        int stringIndex = bytes.length - 1;
        for (int dataIndex = 0; dataIndex < data.length; dataIndex++) {
            for (int maskIndex = 0; maskIndex < BIT_MASKS.length; maskIndex++) {
                if (bytes[stringIndex - maskIndex]=='1') {
                    data[dataIndex] |= BIT_MASKS[maskIndex];
                }
            }
            stringIndex -= BIT_MASKS.length;
        }
        return data;
    }

    /**
     * Produces ASCII '0' and '1' codes, eight per input byte, in the same right-to-left layout as
     * toBinaryChars.
     */
    public static byte[] toBinaryBytes(byte[] data) {
        if(data==null||data.length==0){
            return EMPTY_BYTES;
        }
        // Each input byte expands to eight output bytes, so the result is eight times the input
        // length.
        byte[] bytes=new byte[data.length << 3];
        int stringIndex = bytes.length - 1;
        for (int dataIndex = 0; dataIndex < data.length; dataIndex++) {
            for (int maskIndex = 0; maskIndex < BIT_MASKS.length; maskIndex++) {
                if ((data[dataIndex] & BIT_MASKS[maskIndex]) == 0) {
                    bytes[stringIndex - maskIndex] = '0';
                } else {
                    bytes[stringIndex - maskIndex] = '1';
                }
            }
            stringIndex -= BIT_MASKS.length;
        }
        return bytes;
    }

    /**
     * For example, {0x01, 0x80} gives "1000000000000001": data[0] fills the last eight places as
     * 00000001 and data[1] fills the first eight as 10000000.
     */
    public static char[] toBinaryChars(byte[] data) {
        if(data==null||data.length==0){
            return EMPTY_CHARS;
        }
        char[] chars=new char[data.length << 3];
        int stringIndex = chars.length - 1;
        for (int dataIndex = 0; dataIndex < data.length; dataIndex++) {
            for (int maskIndex = 0; maskIndex < BIT_MASKS.length; maskIndex++) {
                if ((data[dataIndex] & BIT_MASKS[maskIndex]) == 0) {
                    chars[stringIndex - maskIndex] = '0';
                } else {
                    chars[stringIndex - maskIndex] = '1';
                }
            }
            stringIndex -= BIT_MASKS.length;
        }
        return chars;
    }

    /**
     * Null or empty input yields an empty String through EMPTY_CHARS.
     */
    public static String toBinaryString(byte[] data) {
        return new String(toBinaryChars(data));
    }

    @Override
    public Object encode(Object input) throws EncodingException {
        // A null input also fails this check and is rejected rather than returned as empty.
        if (!(input instanceof byte[])) {
            throw new EncodingException("argument not a byte array");
        }
        return toBinaryChars((byte[]) input);
    }

    /**
     * Null gives an empty array, the same as empty text.
     */
    public byte[] fromBinaryString(String str) {
        if(str==null){
            return EMPTY_BYTES;
        }
        return fromBinaryChars(str.toCharArray());
    }

    @Override
    public byte[] decode(byte[] data) {
        return fromBinaryBytes(data);
    }

    @Override
    public Object decodeObject(Object input) throws DecodingException {
        // Null input yields the shared empty array rather than an exception.
        if(input==null){
            return EMPTY_BYTES;
        }
        if(input instanceof  byte[]){
            return fromBinaryBytes((byte[]) input);
        }
        if(input instanceof  char[]){
            return fromBinaryChars((char[]) input);
        }
        if(input instanceof  String){
            return  fromBinaryChars(((String) input).toCharArray()) ;
        }
        // Any input that is not a byte array, char array or String ends here.
        throw new DecodingException("argument not a byte array");
    }

    @Override
    public byte[] encodeBytes(byte[] data) {
        return toBinaryBytes(data);
    }
}
